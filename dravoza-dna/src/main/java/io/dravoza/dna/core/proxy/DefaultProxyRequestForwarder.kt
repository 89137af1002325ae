/*
 * Forwards one player request upstream through OkHttp and streams the response back, turning
 * OkHttp's asynchronous callback into a suspending call. The request comes from the factory's
 * regular path and is enqueued. The coroutine stays suspended until one of the two callbacks
 * resumes it with an ExecutionResult, and getOrThrow then turns that into the keep-alive flag from
 * forwarding.
 */
package io.dravoza.dna.core.proxy

import android.util.Log

import io.dravoza.dna.core.analytics.CdnAnalyticsReporter
import io.dravoza.dna.core.http.circuitbreaker.ExecutionResult
import io.dravoza.dna.core.log.Logger
import io.dravoza.dna.core.proxy.server.ProxyRequest
import io.dravoza.dna.core.proxy.server.forward
import io.dravoza.dna.core.proxy.server.keepAlive
import io.dravoza.dna.core.utils.contentLength

import java.io.IOException
import java.io.OutputStream

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class DefaultProxyRequestForwarder(
    private val cdnAnalyticsReporter: CdnAnalyticsReporter,
    private val callFactory: Call.Factory,
    private val proxyRequestFactory: ProxyRequestFactory
) : ProxyRequestForwarder {

    override suspend fun execute(proxyRequest: ProxyRequest, outputStream: OutputStream): Boolean {
        val request = proxyRequestFactory.buildRegularRequest(proxyRequest)
        val call = callFactory.newCall(request)
        if (Logger.LOG_LEVEL.level <= Log.DEBUG) Log.d("[DNA]", "[HTTP] Request -> ${call.request()}")
        return suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation {
                try {
                    if (Logger.LOG_LEVEL.level <= Log.DEBUG) Log.d("[DNA]", "[HTTP] Cancelling request -> ${call.request()}")
                    call.cancel()
                } catch (ignored: Exception) {
                }
            }
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    if (Logger.LOG_LEVEL.level <= Log.DEBUG) Log.d("[DNA]", "[HTTP] Exception while executing request -> ${call.request()}", e)
                    continuation.resume(ExecutionResult.failure(e))
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        if (Logger.LOG_LEVEL.level <= Log.DEBUG) Log.d("[DNA]", "[HTTP] Successful response -> $response")
                        // use closes the response even when forwarding throws. The transfer size
                        // is reported before the body is written, so it is counted even if
                        // forwarding then fails.
                        val forwarded = response.use {
                            cdnAnalyticsReporter.addTransfer(it.contentLength())
                            outputStream.forward(proxyRequest.keepAlive(), it)
                        }
                        continuation.resume(ExecutionResult.success(forwarded))
                    } catch (e: Exception) {
                        if (Logger.LOG_LEVEL.level <= Log.DEBUG) Log.d("[DNA]", "[HTTP] Exception while processing response -> $response", e)
                        continuation.resume(ExecutionResult.failure(e))
                    }
                }
            })
        }.getOrThrow()
    }
}
