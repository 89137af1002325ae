/*
 * Runs the periodic analytics loop on the caller's scope and then sends one final stats report,
 * however the loop ends. The loop first starts a monitor coroutine. It then waits on a Ticker
 * built from sendingSequence and calls sendAnalytics with a running count after each tick. The
 * final report gathers JSON from every analytics reporter and posts it to the stats endpoint
 * through callFactory.
 */
package io.dravoza.dna.core.analytics

import android.util.Log
import io.dravoza.dna.core.http.circuitbreaker.executeHttpRequest
import io.dravoza.dna.core.log.Logger
import io.dravoza.dna.core.utils.buildDnaDeliveryUrl
import io.dravoza.dna.core.utils.handleException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject

internal suspend fun AnalyticsModule.runAnalyticsJob(scope: CoroutineScope) {

    try {
        scope.launch(block = analyticsMonitorBlock())

        val ticker = Ticker(sendingSequence)

        // Wait for the next tick, send, and keep going while active and the ticker has more ticks
        var count = 0
        do {
            // The tick comes before the send, so the first send (count 1) waits for a tick. The
            // tick's result is checked only after sending, so the last tick still triggers a send.
            val hasNext = ticker.tick()
            count++
            sendAnalytics(count)
        } while (scope.isActive && hasNext)
    } finally {
        // Final stats report, sent whether the loop ended normally or failed
        GlobalScope.launch(CoroutineExceptionHandler { _, _ -> }) {
            // Launched on GlobalScope so the report is not cancelled together with scope.
            try {
                val targetUrl = "/stats"
                // This is non-null, so the elvis below passes this empty sequence instead of
                // retryDelaySequence.
                val targetDelay: Sequence<Long>? = emptySequence()

                val json = JSONObject()

                val targetEndpoint = buildDnaDeliveryUrl(klaraUrl, "/stats")

                for (reporter in analyticsReporters) {
                    // A failing reporter is handled and skipped, so the other reporters still add
                    // their entries.
                    try {
                        reporter.appendStatsAnalytics(json)
                    } catch (e: Exception) {
                        e.handleException()
                    }
                }

                val jsonAsString = json.toString()

                if (Logger.LOG_LEVEL.level <= 2) {
                    Log.v("[DNA]", "[ANALYTICS] Analytics payload -> targetUrl:$targetUrl content:$jsonAsString")
                }

                val requestBody = RequestBody.create(AnalyticsModule.JSON, jsonAsString)

                val request: Request = Request.Builder()
                        .post(requestBody)
                        .url(targetEndpoint)
                        .build()

                if (Logger.LOG_LEVEL.level <= 3) {
                    Log.d("[DNA]", "[ANALYTICS] Analytics request -> $request")
                }

                callFactory.executeHttpRequest(targetDelay ?: retryDelaySequence, request) { response: Response ->
                    if (Logger.LOG_LEVEL.level <= 3) {
                        Log.d("[DNA]", "[ANALYTICS] Analytics request sent on $targetUrl. Response code:${response.code()}")
                    }
                }

            } catch (e: Exception) {
                e.handleException()
            }
        }
    }
}
