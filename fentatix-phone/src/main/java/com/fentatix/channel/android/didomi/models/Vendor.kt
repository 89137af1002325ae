/*
 * A vendor id with its boolean status inside a Consent.
 */
package com.fentatix.channel.android.didomi.models

data class Vendor(
    val id: String,
    val status: Boolean
)
