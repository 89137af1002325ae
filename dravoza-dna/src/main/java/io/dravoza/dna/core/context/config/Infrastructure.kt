/*
 * Groups the backend base URL with its service paths, and derives klaraUrl from backendUrl and
 * klaraPath through buildDnaDeliveryUrl.
 */
package io.dravoza.dna.core.context.config

import io.dravoza.dna.core.utils.buildDnaDeliveryUrl
import okhttp3.HttpUrl

class Infrastructure(
    val backendUrl: HttpUrl,
    val signalingPath: String,
    val trackerPath: String,
    val klaraPath: String
) {

    /**
     * Built on first access, then reused.
     */
    val klaraUrl: HttpUrl by lazy {
        buildDnaDeliveryUrl(backendUrl, klaraPath)
    }

}
