/*
 * Bridges JavaScript calls from a WebView to a tracker backend. Each of the three
 * JavaScript-exposed methods posts the caller's JSON string to one tracker path (/init, /sources
 * or /bye) in a coroutine launched on GlobalScope with the injected context. The request for each
 * availability zone is built by buildTrackerRequest and sent through executeZonedHttpRequest, and
 * the outcome is reported to TrackerHandler. One Job field per endpoint holds the latest launched
 * request. A new call cancels the previous job of the same kind, and close cancels all three.
 */
package io.dravoza.dna.core.tracker

import android.util.Log
import android.webkit.JavascriptInterface

import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.http.circuitbreaker.UnexpectedResponseCodeException
import io.dravoza.dna.core.http.circuitbreaker.executeZonedHttpRequest
import io.dravoza.dna.core.js.PanamaInteractor
import io.dravoza.dna.core.log.Logger
import io.dravoza.dna.core.utils.buildDnaDeliveryUrl
import io.dravoza.dna.core.utils.loadBodyString

import kotlin.coroutines.CoroutineContext
import kotlin.sequences.Sequence
import kotlin.sequences.emptySequence

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import okhttp3.Call
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Its collaborators are all injected through the constructor. delaySequence is used for /init and
 * /sources, while /bye always gets an empty sequence.
 */
@DnaBean
class TrackerInteractor(
        internal val callFactory: Call.Factory,
        internal val trackerHandler: TrackerHandler,
        internal val delaySequence: Sequence<Long>,
        private val context: CoroutineContext,
        private val backendUrl: HttpUrl,
        private val trackerPath: String
) : PanamaInteractor, AutoCloseable {

    /**
     * Media type attached to every tracker POST body.
     */
    private val JSON = MediaType.parse("application/json")

    /**
     * Each field is null until its endpoint is first called, then holds the most recently launched
     * job.
     */
    private var trackerConnectionRequest: Job? = null
    private var askPeerRequest: Job? = null
    private var closeRequest: Job? = null

    @JavascriptInterface
    fun createConnection(requestBody: String) {
        // Request bodies are logged only at the verbose level.
        if (Logger.LOG_LEVEL.level <= Log.VERBOSE) {
            Log.v("[DNA]", "[TRACKER] /init $requestBody")
        }
        // Cancelling before relaunching means a repeated createConnection supersedes the earlier
        // one instead of running alongside it.
        trackerConnectionRequest?.cancel()
        trackerConnectionRequest = GlobalScope.launch(context) {
            // The attempt is reported with the raw body length before any zone is tried; for
            // example, a 42-character body reports 42.
            trackerHandler.requestAttempt(requestBody.length)

            callFactory.executeZonedHttpRequest(
                    delaySequence,
                    { availabilityZone -> buildTrackerRequest(availabilityZone, "/init", requestBody) },
                    { response ->
                        if (Logger.LOG_LEVEL.level <= Log.VERBOSE) {
                            Log.v("[DNA]", "[TRACKER] /init $response")
                        }
                        // Any code other than 200, including 401, counts as a failure here, unlike
                        // /sources.
                        if (response.code() != 200) {
                            trackerHandler.requestFailure()
                            // After the failure is reported, the exception carries the response
                            // and the original body out of the handler lambda.
                            throw UnexpectedResponseCodeException(message = "$response -> requestBody: $requestBody")
                        } else {
                            val trackerResponse = response.loadBodyString()
                            if (Logger.LOG_LEVEL.level <= Log.VERBOSE) {
                                Log.v("[DNA]", "[TRACKER] /init $trackerResponse")
                            }
                            trackerHandler.connectionCreated(trackerResponse)
                        }
                    }
            )
        }
    }


    @JavascriptInterface
    fun askPeer(requestBody: String) {
        if (Logger.LOG_LEVEL.level <= Log.VERBOSE) {
            Log.v("[DNA]", "[TRACKER] /sources $requestBody")
        }
        askPeerRequest?.cancel()
        askPeerRequest = GlobalScope.launch(context) {
            trackerHandler.requestAttempt(requestBody.length)

            callFactory.executeZonedHttpRequest(
                    delaySequence,
                    { availabilityZone -> buildTrackerRequest(availabilityZone, "/sources", requestBody) },
                    { response ->
                        if (Logger.LOG_LEVEL.level <= Log.VERBOSE) {
                            Log.v("[DNA]", "[TRACKER] /sources $response")
                        }
                        // Outcomes split three ways. A 200 passes the body to askPeerSuccess. A
                        // 401 calls askPeerFailure and returns normally without throwing. Anything
                        // else, e.g. 500, calls requestFailure and then throws.
                        when (response.code()) {
                            200 -> {
                                val trackerResponse = response.loadBodyString()
                                if (Logger.LOG_LEVEL.level <= Log.VERBOSE) {
                                    Log.v("[DNA]", "[TRACKER] /sources $trackerResponse")
                                }
                                trackerHandler.askPeerSuccess(trackerResponse)
                            }
                            401 -> {
                                trackerHandler.askPeerFailure()
                            }
                            else -> {
                                trackerHandler.requestFailure()
                                throw UnexpectedResponseCodeException(message = "$response -> requestBody: $requestBody")
                            }
                        }
                    }
            )
        }
    }

    @JavascriptInterface
    fun closeConnection(requestBody: String) {
        if (Logger.LOG_LEVEL.level <= Log.VERBOSE) {
            Log.v("[DNA]", "[TRACKER] /bye $requestBody")
        }
        // Closing cancels any pending /sources job and any earlier /bye job, but leaves the /init
        // job running.
        askPeerRequest?.cancel()
        closeRequest?.cancel()
        closeRequest = GlobalScope.launch(context) {
            trackerHandler.requestAttempt(requestBody.length)

            // No retry delays for the goodbye request
            callFactory.executeZonedHttpRequest(
                    emptySequence<Long>(),
                    { availabilityZone -> buildTrackerRequest(availabilityZone, "/bye", requestBody) },
                    { response ->
                        if (Logger.LOG_LEVEL.level <= Log.VERBOSE) {
                            Log.v("[DNA]", "[TRACKER] /bye $response")
                        }
                        response.closeConnectionResponseHandler(requestBody)
                    }
            )
        }
    }

    /**
     * The URL is composed from backendUrl, the given zone, trackerPath and the endpoint path. The
     * body string is sent unchanged as a POST.
     */
    internal fun buildTrackerRequest(availabilityZone: String, path: String, requestBody: String): Request {
        val url = buildDnaDeliveryUrl(backendUrl, availabilityZone, trackerPath, path)
        return Request.Builder()
                .post(RequestBody.create(JSON, requestBody))
                .url(url)
                .build()
    }

    /**
     * Cancels whichever of the three jobs exist; null fields are skipped.
     */
    override fun close() {
        trackerConnectionRequest?.cancel()
        askPeerRequest?.cancel()
        closeRequest?.cancel()
    }

    /**
     * Fixed identifier returned through the PanamaInteractor contract.
     */
    override fun name(): String = "TrackerInteractor"
}
