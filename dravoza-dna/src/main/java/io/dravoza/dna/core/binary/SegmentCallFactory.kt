package io.dravoza.dna.core.binary

import okhttp3.HttpUrl

/**
 * Requests for the same URL share the id, so the agent serves a repeated request once.
 */
class SegmentCallFactory(private val segmentHandler: SegmentHandler) {

    fun newCall(url: HttpUrl, headers: Map<String, String>): SegmentCall =
            SegmentCall(SegmentCall.SegmentRequest(url.toString(), url, headers), segmentHandler)
}
