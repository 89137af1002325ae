/*
 * Schedules JSON analytics reports and posts them over HTTP on coroutines. start launches two
 * jobs: one sends a single support report, and the other walks sendingSequence, waiting each delay
 * and then calling sendAnalytics with an increasing tick. On each tick a traffic-only stats report
 * is sent and awaited first. Full stats, control plane and connection metric reports then follow
 * in turn when their flags allow it and the tick is a multiple of their tick count. Each report is
 * filled by every reporter writing into one shared JSONObject and is posted through callFactory
 * with a retry delay sequence, while close cancels both jobs.
 */
package io.dravoza.dna.core.analytics

import android.util.Log
import io.dravoza.dna.core.context.bean.AutoStartable
import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.http.circuitbreaker.executeHttpRequest
import io.dravoza.dna.core.log.Logger
import io.dravoza.dna.core.utils.buildDnaDeliveryUrl
import io.dravoza.dna.core.utils.handleException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import okhttp3.Call
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject

@DnaBean
class AnalyticsModule(
    internal val callFactory: Call.Factory,
    private val analyticsHandler: AnalyticsHandler,
    internal val analyticsReporters: List<AnalyticsReporter>,
    private val context: CoroutineContext,
    internal val klaraUrl: HttpUrl,
    internal val sendingSequence: Sequence<Long>,
    private val trafficSendingSequence: Sequence<Long>,
    internal val retryDelaySequence: Sequence<Long>,
    private val statsPayloadTickCount: Int,
    private val controlPayloadTickCount: Int,
    private val connectionPayloadTickCount: Int,
    private val isQosTester: Boolean,
    private val isStatsSender: Boolean,
    private val isControlSender: Boolean,
    private val isConnectionSender: Boolean
) : AutoStartable, AutoCloseable {

    companion object {
        /**
         * Media type given to every request body built here.
         */
        internal val JSON = MediaType.parse("application/json")
    }

    /**
     * Set by start and read by close; while it is still null, close does nothing for it.
     */
    private var analyticsJob: Job? = null
    private var trafficAnalyticsJob: Job? = null

    override fun close() {
        trafficAnalyticsJob?.cancel()
        analyticsJob?.cancel()
    }

    override fun start() {
        analyticsJob = analyticsJob()
        trafficAnalyticsJob = trafficAnalyticsJob()
    }

    /**
     * The tick starts at 0, so the first send passes every modulo check below, and the loop ends
     * only when sendingSequence runs out.
     */
    internal fun trafficAnalyticsJob(): Job = GlobalScope.launch(context) {
        var currentTick = 0
        for (delayMillis in sendingSequence) {
            delay(delayMillis)
            sendAnalytics(currentTick++)
        }
    }

    /**
     * The inner launch is a child of the returned job, so cancelling analyticsJob in close also
     * cancels the support request; it retries with retryDelaySequence, because no sequence is
     * passed.
     */
    internal fun analyticsJob(): Job = GlobalScope.launch(context) {
        launch {
            executeAnalyticsRequest(
                    path = "/support",
                    block = { body, reporter -> reporter.appendSupportAnalytics(body) }
            )
        }
    }

    /**
     * Inside supervisorScope, a failing async child does not cancel the scope, so the extra
     * reports can still run after the traffic report.
     */
    internal suspend fun sendAnalytics(currentTick: Int) = supervisorScope {

        //Parallel traffic delivery
        val trafficJob = async { executeAnalyticsRequest(
                path = "/stats",
                sequence = trafficSendingSequence,
                block = { body, reporter -> reporter.appendAnalytics(body, currentTick, StatsPayloadMode.TRAFFIC_ONLY) }
        )}

        //Wait for Traffic request to be performed (or to fail) before trying to perform extras requests
        trafficJob.await()

        // Full stats go out only on ticks that are multiples of statsPayloadTickCount, never for a
        // QoS tester; with a count of 3, tick 6 sends and tick 7 skips.
        if (!isQosTester && isStatsSender && currentTick % statsPayloadTickCount == 0) executeAnalyticsRequest(
                path = "/stats",
                payload = JSONObject(),
                sequence = retryDelaySequence,
                block = { body, reporter -> reporter.appendAnalytics(body, currentTick, StatsPayloadMode.ALL) }
        )

        if (isControlSender && currentTick % controlPayloadTickCount == 0) {
            executeAnalyticsRequest(
                    path = "/controlPlane",
                    block = { body, reporter -> reporter.appendControlPlaneAnalytics(body) }
            )
        }

        if (isConnectionSender && currentTick % connectionPayloadTickCount == 0) {
            executeAnalyticsRequest(
                    path = "/connectionMetrics",
                    block = { body, reporter -> reporter.appendConnectionMetricsAnalytics(body) }
            )
        }
    }

    /**
     * Because the default payload is evaluated on each call, every request starts from a fresh
     * JSONObject that all reporters write into.
     */
    private suspend inline fun executeAnalyticsRequest(
        path: String,
        payload: JSONObject = JSONObject(),
        sequence: Sequence<Long>? = null,
        block: (JSONObject, AnalyticsReporter) -> Unit
    ) {
        try {
            val url = buildDnaDeliveryUrl(klaraUrl, path)

            analyticsReporters.forEach {
                // A failing reporter is handled on its own, so the reporters after it still add
                // their data.
                try {
                    block(payload, it)
                } catch(e: Exception) {
                    e.handleException()
                }
            }

            // The payload is serialized only after every reporter has run, so the body holds all
            // of their additions.
            val json = payload.toString()
            // The full payload is logged only at verbose.
            if (Logger.LOG_LEVEL.level <= Log.VERBOSE) {
                Log.v("[DNA]", "[ANALYTICS] Analytics payload -> targetUrl:$path content:$json")
            }
            val requestBody = RequestBody.create(JSON, json)
            val request = Request.Builder().post(requestBody).url(url).build()
            if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
                Log.d("[DNA]", "[ANALYTICS] Analytics request -> $request")
            }
            // A null sequence falls back to retryDelaySequence, and the callback only logs the
            // response.
            callFactory.executeHttpRequest(sequence ?: retryDelaySequence, request) {
                if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
                    Log.d("[DNA]", "[ANALYTICS] Analytics response -> targetUrl:$path response:$it")
                }
            }

        } catch (e: Exception) {
            // Any failure in building the URL or sending the request ends here, so the calling
            // loop goes on to its next step.
            e.handleException()
        }
    }

    /**
     * Goes through the same steps as executeAnalyticsRequest up to the built Request but does not
     * send it, and an exception from URL building is passed on to the caller.
     */
    private suspend inline fun buildAnalyticsRequest(
            path: String,
            payload: JSONObject = JSONObject(),
            block: (JSONObject, AnalyticsReporter) -> Unit
    ): Request {
        val url = buildDnaDeliveryUrl(klaraUrl, path)

        analyticsReporters.forEach {
            try {
                block(payload, it)
            } catch(e: Exception) {
                e.handleException()
            }
        }

        val json = payload.toString()
        if (Logger.LOG_LEVEL.level <= Log.VERBOSE) {
            Log.v("[DNA]", "[ANALYTICS] Analytics payload -> targetUrl:$path content:$json")
        }
        val requestBody = RequestBody.create(JSON, json)
        val request = Request.Builder().post(requestBody).url(url).build()
        if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
            Log.d("[DNA]", "[ANALYTICS] Analytics request -> $request")
        }
        return request

    }

}
