/*
 * Form envelope; defaults give id 78, isLead false and validated true.
 */
package com.fentatix.channel.android.didomi.models

data class Form(
    val id: Int = 78,
    val data: FormData,
    val isLead: Boolean = false,
    val validated: Boolean = true
)
