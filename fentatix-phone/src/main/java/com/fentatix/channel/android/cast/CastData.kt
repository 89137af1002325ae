/*
 * Mutable cast session settings: online flag, streaming endpoint, diffusion type defaulting to
 * "hls", optional visit token and order id, and site id.
 */
package com.fentatix.channel.android.cast

class CastData {

    class CustomData(
        val title: String, val playerId: String, val category: String, val subCategory: String, val show: String,
        val customPlay1: String, val viewerId: String
    )

    var online: Boolean = false
    var endpoint = "http://api.example/Services/Rest/server/service/Video/method/streamingDeliveryActions/packageName/"
    var diffusionType: String = "hls"
    var visitToken: String? = null
    var orderId: String? = null
    var siteId: Int = 0
    /**
     * Null until assigned; CustomData needs all seven strings at construction and none can later
     * change.
     */
    var customData: CustomData? = null
}
