package com.zalvilin.model

import androidx.annotation.Keep

/**
 * What the cast receiver is told about the item it plays: the resource (type and id), the token it
 * authorises with, and the analytics settings to report under. Sent as JSON inside CustomData.
 */
@Keep
class SourceDescription {
    var resourceType: String? = null
    var resourceId: Int? = null
    var accessToken: String? = null
    var analytics: List<Analytic>? = null
}
