/*
 * Tracking payload; layer and method default to "1" and "request", while page and idendityId stay
 * null unless given.
 */
package com.fentatix.channel.android.didomi.models

data class Datas(
    val carrierId: Int,
    val form: Form,
    val ip: String,
    val siteId: Int,
    val visitToken: String,
    val xForwardedFor: List<String>,
    val layer: String = "1",
    val method: String = "request",
    val page: String? = null,
    val idendityId: String? = null
)
