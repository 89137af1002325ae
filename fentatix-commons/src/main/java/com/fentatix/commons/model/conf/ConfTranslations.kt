/*
 * Holds one optional text per country code, each read by Gson from the upper-case JSON key given
 * in its annotation.
 */
package com.fentatix.commons.model.conf

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ConfTranslations(
    @SerializedName("AT") val at: String?,
    @SerializedName("BE") val be: String?,
    @SerializedName("DE") val de: String?,
    @SerializedName("GB") val gb: String?,
    @SerializedName("FR") val fr: String?,
    @SerializedName("ES") val es: String?
)
