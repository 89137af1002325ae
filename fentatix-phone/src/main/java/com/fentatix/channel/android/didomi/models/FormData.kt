/*
 * Gson writes userId under the key user_id; source defaults to "auto-init".
 */
package com.fentatix.channel.android.didomi.models

import com.google.gson.annotations.SerializedName

data class FormData(
    @SerializedName("user_id") val userId: String,
    val consents: List<Consent>,
    val source: String = "auto-init"
)
