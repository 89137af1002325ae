package io.dravoza.dna.core.http.bandwidth

import io.dravoza.dna.core.context.config.StreamFormat
import io.dravoza.dna.core.context.state.StateManager
import io.dravoza.dna.core.utils.contentLength
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Measures the segment downloads made for the player while no peer agent runs (the agent reports
 * its own transfers to the meter).
 */
internal class BandwidthNetworkInterceptor(
        private val stateManager: StateManager,
        private val bandwidthMeter: BandwidthMeter,
        private val streamFormat: StreamFormat
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val start = System.currentTimeMillis()
        val response = chain.proceed(chain.request())
        if (!stateManager.isDnaRunning() && streamFormat.isSegmentUrl(chain.request().url().encodedPath())) {
            val length = response.contentLength()
            if (length > 0) {
                response.body()?.source()?.request(length)
                bandwidthMeter.onTransferEnd(length, start)
            }
        }
        return response
    }
}
