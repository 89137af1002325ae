/*
 * On each tick, works out which analytics kinds are due and launches one coroutine per due kind in
 * the given scope. Stats and control go to their own senders. Connection analytics are built here,
 * passed to every reporter, logged, and posted as JSON to the delivery server's connection stats
 * path. The kinds run independently of each other.
 */
package io.dravoza.dna.core.analytics

import android.util.Log
import io.dravoza.dna.core.http.circuitbreaker.executeHttpRequest
import io.dravoza.dna.core.log.Logger
import io.dravoza.dna.core.utils.buildDnaDeliveryUrl
import io.dravoza.dna.core.utils.handleException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.Request
import okhttp3.RequestBody

private class AnalyticsModuleSendAnalytics(private val module: AnalyticsModule, private val tickCount: Int) {
    internal suspend operator fun invoke(scope: CoroutineScope) {
        // A kind is due when tickCount is a multiple of its period. For example, tick 12 with a
        // stats period of 4 sends stats. Each period must be nonzero, since modulo by zero throws.
        if (module.isStatsSender && (tickCount % module.statsPayloadTickCount == 0)) {
            scope.launch { AnalyticsModuleSendAnalyticsStats(module, this) }
        }
        // QoS testers never send control or connection analytics, whatever their sender flags say.
        if (!module.isQosTester && module.isControlSender && (tickCount % module.controlPayloadTickCount == 0)) {
            scope.launch { AnalyticsModuleSendAnalyticsControl(module, this) }
        }
        if (!module.isQosTester && module.isConnectionSender && (tickCount % module.connectionPayloadTickCount == 0)) {
            scope.launch {
                val payload = module.analyticsHandler.getConnectionAnalytics()
                val targetUrl = "/stats/connections"
                try {
                    val url = buildDnaDeliveryUrl(module.klaraUrl, targetUrl)
                    // A failing reporter is reported without aborting the send
                    module.analyticsReporters.forEach {
                        try {
                            it.appendConnectionAnalytics(payload)
                        } catch (e: Exception) {
                            handleException(e)
                        }
                    }
                    // The payload is serialized once, after every reporter has been called, and
                    // the same text is used for the log and the body.
                    val rawPayload = payload.toString()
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

                    // The call factory, retry delays and a path-tagged result handler go to the
                    // shared request helper.
                    executeHttpRequest(
                            module.callFactory,
                            module.retryDelaySequence,
                            request,
                            AnalyticsModuleExecuteAnalyticsRequest(targetUrl)
                    )
                } catch (e: Exception) {
                    // Errors from building or sending are handled here, so the launched coroutine
                    // ends without throwing into the scope.
                    handleException(e)
                }
            }
        }
    }
}
