/*
 * Top-level request body, typed "tracking/form" by default, wrapping the Datas payload.
 */
package com.fentatix.channel.android.didomi.models

data class DidomiBody(
    val type: String = "tracking/form",
    val datas: Datas
)
