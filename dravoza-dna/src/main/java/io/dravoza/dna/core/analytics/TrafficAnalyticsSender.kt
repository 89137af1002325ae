package io.dravoza.dna.core.analytics

import android.util.Log
import io.dravoza.dna.core.http.circuitbreaker.executeHttpRequest
import io.dravoza.dna.core.log.Logger
import io.dravoza.dna.core.utils.buildDnaDeliveryUrl
import io.dravoza.dna.core.utils.handleException
import kotlinx.coroutines.CoroutineScope
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Class letting us send [AnalyticsModule.analyticsHandler] traffic analytics to
 * the Delivery server.
 *
 * @param module The [AnalyticsModule] to retrieve the data and the call factory from.
 */
private class TrafficAnalyticsSender(private val module: AnalyticsModule) {

    /**
     * Sends the traffic analytics once.
     *
     * @param scope the scope the sending runs in
     */
    internal suspend operator fun invoke(scope: CoroutineScope) {
        // Read outside the try, so an exception from the handler reaches the caller instead of
        // handleException.
        val payload = module.analyticsHandler.getTrafficAnalytics()
        val targetUrl = "/traffic-v2"
        try {
            val url = buildDnaDeliveryUrl(module.klaraUrl, targetUrl)

            // A failing reporter is reported without aborting the send
            module.analyticsReporters.forEach {
                try {
                    it.appendTrafficAnalytics(payload)
                } catch (e: Exception) {
                    handleException(e)
                }
            }

            // Serialized after all reporters have run, so the body is the payload as it stands at
            // that point.
            val rawPayload = payload.toString()

            // The level check skips building the payload log string unless verbose logging is
            // enabled.
            if (Logger.LOG_LEVEL.level <= Log.VERBOSE) {
                Log.v("[DNA]", "[ANALYTICS] Analytics payload -> targetUrl:$targetUrl content:$rawPayload")
            }

            val body = RequestBody.create(AnalyticsModule.JSON, rawPayload)

            val request = Request.Builder()
                    .post(body)
                    .url(url)
                    .build()

            if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
                Log.d("[DNA]", "[ANALYTICS] Analytics request -> $request")
            }

            // Retries follow module.retryDelaySequence. Any exception from here or from building
            // the URL goes to handleException and is not thrown.
            executeHttpRequest(
                    module.callFactory,
                    module.retryDelaySequence,
                    request,
                    AnalyticsModuleExecuteAnalyticsRequest(targetUrl)
            )
        } catch (e: Exception) {
            handleException(e)
        }
    }
}
