/*
 * Carries a nullable keywords string and supports Java serialization.
 */
package com.fentatix.commons.model

import java.io.Serializable

data class ChildMetaData(
        val keywords: String?
) : Serializable
