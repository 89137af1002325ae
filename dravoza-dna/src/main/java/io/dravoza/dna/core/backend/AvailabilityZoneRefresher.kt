/*
 * Polls a backend endpoint for the current availability zone and writes each parsed result into
 * the DnaCoroutineContext element of the coroutine context it was given. Polling starts as soon as
 * the object is constructed, because the job is launched in GlobalScope from a property
 * initializer. One prebuilt POST request is reused for every poll. Failures go to the context's
 * CoroutineExceptionHandler. close() cancels the loop.
 */
package io.dravoza.dna.core.backend

import android.util.Log

import io.dravoza.dna.core.context.DnaCoroutineContext
import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.context.loader.parseAvailabilityZone
import io.dravoza.dna.core.http.circuitbreaker.InvalidResponseBodyException
import io.dravoza.dna.core.http.circuitbreaker.UnexpectedResponseCodeException
import io.dravoza.dna.core.http.circuitbreaker.executeHttpRequest
import io.dravoza.dna.core.log.Logger
import io.dravoza.dna.core.utils.buildDnaDeliveryUrl
import io.dravoza.dna.core.utils.loadBodyString

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import okhttp3.Call
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody

import org.json.JSONObject

@DnaBean
class AvailabilityZoneRefresher(
    private val callFactory: Call.Factory,
    private val refreshTime: Long,
    private val delaySequence: Sequence<Long>,
    private val backendUrl: HttpUrl,
    private val dravozaKey: String,
    private val contentId: String,
    context: CoroutineContext
) : AutoCloseable {

    /**
     * Must stay declared before refresherJob, because the launched coroutine may read it before
     * later initializers run.
     */
    private val request = buildAvailabilityZoneRequest()

    /**
     * Starts polling at construction and repeats until close() cancels the job.
     */
    private val refresherJob: Job = GlobalScope.launch(context) {
        while (isActive) {
            // delaySequence is passed through unchanged on each call. The block's return value or
            // thrown exception becomes the success or failure of result.
            val result = callFactory.executeHttpRequest(delaySequence, request) { response ->
                if (response.code() != 200) throw UnexpectedResponseCodeException(response = response.toString())
                val body = response.loadBodyString()
                try {
                    parseAvailabilityZone(JSONObject(body))
                } catch (e: Exception) {
                    // Keeps the raw body in the message so unparseable responses can be diagnosed.
                    throw InvalidResponseBodyException(response = "${response}, body=${body}", cause = e)
                }
            }

            // A failure is handed to the context's exception handler, if any, and polling
            // continues.
            if (result.isFailure) {
                result.exceptionOrNull()?.let {
                    // If the context holds no CoroutineExceptionHandler, the failure is dropped
                    // without logging.
                    coroutineContext[CoroutineExceptionHandler]?.handleException(coroutineContext, it)
                }
            } else {
                // The line is logged only when the configured level is DEBUG or more verbose,
                // since lower Log constants mean more verbose levels.
                if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
                    Log.d("[DNA]", "[BACKEND] AvailabilityZone -> ${result.orNull}")
                }
                // With no DnaCoroutineContext element in the context, the parsed zone is
                // discarded.
                coroutineContext[DnaCoroutineContext]?.availabilityZone = result.getOrThrow()
            }

            // The wait applies after both success and failure.
            delay(refreshTime)
        }
    }

    override fun close() {
        // Cancellation is cooperative, so it takes effect at the next delay or isActive check.
        refresherJob.cancel()
    }

    /**
     * Called once during construction, so dravozaKey and contentId are fixed for the object's
     * lifetime.
     */
    private fun buildAvailabilityZoneRequest(): Request {
        val body = JSONObject()
            .put("dravozaKey", dravozaKey)
            .put("content", contentId)
            .toString()

        val url = buildDnaDeliveryUrl(backendUrl, "router/az")

        return Request.Builder()
            .post(RequestBody.create(MediaType.parse("application/json"), body))
            .url(url)
            .build()
    }

}
