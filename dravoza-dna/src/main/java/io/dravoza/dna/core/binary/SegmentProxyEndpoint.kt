/*
 * Serves segment URLs through the proxy while DNA is running. It rebuilds the target URL from the
 * request and runs a SegmentCall with the request headers. It then either writes the returned
 * binary data to the client stream or, on the NO_RESPONSE code, forwards the original request
 * unchanged.
 */
package io.dravoza.dna.core.binary

import io.dravoza.dna.core.context.config.StreamFormat
import io.dravoza.dna.core.context.state.StateManager
import io.dravoza.dna.core.proxy.ProxyEndpoint
import io.dravoza.dna.core.proxy.ProxyRequestForwarder
import io.dravoza.dna.core.proxy.TargetUrlManager
import io.dravoza.dna.core.proxy.server.ProxyRequest
import io.dravoza.dna.core.proxy.server.keepAlive
import io.dravoza.dna.core.proxy.server.sendSegment

import java.io.OutputStream

class SegmentProxyEndpoint(private val stateManager: StateManager,
                           private val segmentCallFactory: SegmentCallFactory,
                           private val targetUrlManager: TargetUrlManager,
                           private val requestForwarder: ProxyRequestForwarder,
                           private val streamFormat: StreamFormat) : ProxyEndpoint {

    override fun accept(url: String): Boolean = stateManager.isDnaRunning() &&
            streamFormat.isSegmentUrl(url)


    /**
     * getOrThrow rethrows a failed call's exception to the proxy caller. For a successful call the
     * code picks the path: 644 falls back to forwarding, and any other code sends binaryData using
     * the request's keep-alive flag. The method returns whatever the chosen sender returns.
     */
    override suspend fun execute(request: ProxyRequest, stream: OutputStream): Boolean {
        val url = targetUrlManager.forgeTargetUrl(request.uri, request.queryParameterString)
        val segmentCall = segmentCallFactory.newCall(url, request.headers)
        with(segmentCall.executeCancellably().getOrThrow()) {
            return if (code != NO_RESPONSE) {
                stream.sendSegment(request.keepAlive(), binaryData)
            } else {
                requestForwarder.execute(request, stream)
            }
        }
    }

    companion object {
        // Response code for which the original request is forwarded instead
        const val NO_RESPONSE = 644
    }
}
