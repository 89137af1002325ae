/*
 * Pairs a numeric consent id with whether that consent is required.
 */
package com.fentatix.commons.model.conf

import androidx.annotation.Keep

@Keep
data class                 Consent (val id: Int, val required: Boolean)
