/*
 * Sends control analytics: a snapshot from analyticsHandler is handed to every reporter to append
 * to, serialized with toString, and posted as JSON to the /stats/control path under klaraUrl
 * through callFactory, using retryDelaySequence for retries. Errors inside the try go to
 * handleException instead of propagating.
 */
package io.dravoza.dna.core.analytics

import android.util.Log

import io.dravoza.dna.core.http.circuitbreaker.executeHttpRequest
import io.dravoza.dna.core.log.Logger
import io.dravoza.dna.core.utils.handleException
import io.dravoza.dna.core.utils.buildDnaDeliveryUrl

import kotlinx.coroutines.CoroutineScope

import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.RequestBody

internal suspend fun AnalyticsModule.sendControlAnalytics(scope: CoroutineScope) {
    // Taken outside the try, so an exception from the handler reaches the caller.
    val controlAnalytics = analyticsHandler.getControlAnalytics()
    try {
        val klaraUri: HttpUrl = buildDnaDeliveryUrl(klaraUrl, "/stats/control")
        analyticsReporters.forEach {
            // Each reporter is guarded on its own, so one failure neither skips the remaining
            // reporters nor stops the send.
            try {
                it.appendControlAnalytics(controlAnalytics)
            } catch (e: Exception) {
                handleException(e)
            }
        }
        val content = controlAnalytics.toString()
        // verbose level
        if (Logger.LOG_LEVEL.level <= 2) {
            Log.v("[DNA]", "[ANALYTICS] Analytics payload -> targetUrl:/stats/control content:$content")
        }
        val body = RequestBody.create(AnalyticsModule.JSON, content)
        val request: Request = Request.Builder().post(body).url(klaraUri).build()
        // debug level
        if (Logger.LOG_LEVEL.level <= 3) {
            Log.d("[DNA]", "[ANALYTICS] Analytics request -> $request")
        }
        callFactory.executeHttpRequest(retryDelaySequence, request, executeAnalyticsRequest("/stats/control"))
    } catch (e: Exception) {
        handleException(e)
    }
}
