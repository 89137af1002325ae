/*
 * Posts stats analytics the same way as the control sender, but uses the snapshot from
 * getStatsAnalytics, the appendStatsAnalytics reporter hook and the /stats path. Reporters change
 * the snapshot before it is serialized, so their additions are in the posted body.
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

internal suspend fun AnalyticsModule.sendStatsAnalytics(scope: CoroutineScope) {
    // Read before the try, so a failure here is not caught by handleException below.
    val statsAnalytics = analyticsHandler.getStatsAnalytics()
    try {
        val klaraUri: HttpUrl = buildDnaDeliveryUrl(klaraUrl, "/stats")
        analyticsReporters.forEach {
            try {
                it.appendStatsAnalytics(statsAnalytics)
            } catch (e: Exception) {
                handleException(e)
            }
        }
        val content = statsAnalytics.toString()
        // verbose level
        if (Logger.LOG_LEVEL.level <= 2) {
            Log.v("[DNA]", "[ANALYTICS] Analytics payload -> targetUrl:/stats content:$content")
        }
        val body = RequestBody.create(AnalyticsModule.JSON, content)
        val request: Request = Request.Builder().post(body).url(klaraUri).build()
        // debug level
        if (Logger.LOG_LEVEL.level <= 3) {
            Log.d("[DNA]", "[ANALYTICS] Analytics request -> $request")
        }
        callFactory.executeHttpRequest(retryDelaySequence, request, executeAnalyticsRequest("/stats"))
    } catch (e: Exception) {
        handleException(e)
    }
}
