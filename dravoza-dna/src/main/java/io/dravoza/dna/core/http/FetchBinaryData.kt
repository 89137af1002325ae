/*
 * Fetches one resource with a GET request and stores the loaded body in the binary data store. It
 * bridges OkHttp's asynchronous callback into a suspending result and reports the outcome to the
 * request handler under the request id. Failures are sorted by type. Cancellation is silent. An
 * unexpected status code reports its own code and body, a timeout reports 504 and any other
 * exception reports 502. Each non-cancellation failure is also passed to the context's
 * CoroutineExceptionHandler when one is installed. Whatever happens, the request id is removed
 * from interactor.store once the attempt ends.
 */
package io.dravoza.dna.core.http

import android.util.Log
import io.dravoza.dna.core.binary.store.BinaryData
import io.dravoza.dna.core.http.circuitbreaker.ExecutionResult
import io.dravoza.dna.core.log.Logger
import io.dravoza.dna.core.proxy.server.codeDescription
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.io.use
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal suspend fun CoroutineScope.fetchBinaryData(
        interactor: HttpRequestInteractor,
        url: String,
        encodedHeaders: String,
        requestId: String
) {
    val request = interactor.requestFactory.buildGetRequest(url, encodedHeaders)

    try {
        try {
            val call = interactor.callFactory.newCall(request)

            if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
                Log.d("[DNA]", "[HTTP] Request -> ${call.request()}")
            }

            // The coroutine suspends until one of the callbacks resumes it with a success or a
            // failure value. Errors from the OkHttp thread therefore arrive as data and are
            // rethrown on the coroutine side by getOrThrow.
            val responseResult = suspendCancellableCoroutine<ExecutionResult<BinaryData>> { cont ->
                cont.invokeOnCancellation {
                    try {
                        if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
                            Log.d("[DNA]", "[HTTP] Cancelling request -> ${call.request()}")
                        }
                        call.cancel()
                    } catch (exception: Exception) {
                        // ignore
                    }
                }
                call.enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
                            Log.d("[DNA]", "[HTTP] Exception while executing request -> ${call.request()}", e)
                        }
                        cont.resume(ExecutionResult.failure(e))
                    }

                    override fun onResponse(call: Call, response: Response) {
                        try {
                            if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
                                Log.d("[DNA]", "[HTTP] Successful response -> ${response}")
                            }
                            // use closes the response on every path, including the throw for a
                            // non-success code.
                            val binaryData = response.use { resp ->
                                when (resp.code()) {
                                    // Only 200 and 206 are accepted. For example, a 404 throws
                                    // with the body text as its message, or with the code
                                    // description when the body is null.
                                    HttpURLConnection.HTTP_OK, HttpURLConnection.HTTP_PARTIAL -> {}
                                    else -> {
                                        throw UnexpectedCdnResponseCodeException(
                                                resp.request(),
                                                resp.code(),
                                                resp.body()?.string() ?: resp.code().codeDescription()
                                        )
                                    }
                                }

                                val responseBody = resp.body()!!
                                val buffer = interactor.loadResponseBody(responseBody)

                                // Size is the byte count read, so a body of unknown length
                                // (chunked or decompressed) still gets its real size.
                                BinaryData(
                                        chunks = buffer,
                                        size = buffer.sumOf { it?.remaining() ?: 0 }
                                )
                            }
                            cont.resume(ExecutionResult.success(binaryData))
                        } catch (exception: Exception) {
                            if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
                                Log.d("[DNA]", "[HTTP] Exception while processing response -> ${response}", exception)
                            }
                            cont.resume(ExecutionResult.failure(exception))
                        }
                    }
                })
            }
            // A failure captured in either callback is rethrown here, so the catch blocks below
            // decide how it is reported.
            val binaryData = responseResult.getOrThrow()

            interactor.binaryDataStore.add(binaryData)

            // The id reported is the one carried by the data that was just added to the store.
            interactor.httpRequestHandler.successfulResponse(requestId, binaryData.id, binaryData.size)
        } catch (e: CancellationException) {
            // nothing to do, cancelled
        } catch (e: UnexpectedCdnResponseCodeException) {
            // The exception handler may be absent from the context. In that case only the
            // unsuccessful-response report below takes place.
            coroutineContext[CoroutineExceptionHandler]?.handleException(
                    coroutineContext,
                    e
            )

            interactor.httpRequestHandler.unsuccessfulResponse(requestId, e.code, e.body)
        } catch (e: SocketTimeoutException) {
            coroutineContext[CoroutineExceptionHandler]?.handleException(
                    coroutineContext,
                    CdnRequestException(
                            "CDN request exception",
                            "Request:" + request,
                            e
                    )
            )

            // A timeout is reported as 504, with the exception class name, a colon and the
            // exception message as the body. This catch must stay ahead of the generic Exception
            // catch, because SocketTimeoutException is an IOException.
            interactor.httpRequestHandler.unsuccessfulResponse(requestId, HttpURLConnection.HTTP_GATEWAY_TIMEOUT,
                    e::class.java.name + ": " + e.message)
        } catch (e: Exception) {
            coroutineContext[CoroutineExceptionHandler]?.handleException(
                    coroutineContext,
                    CdnRequestException(
                            "CDN request exception",
                            "Request:" + request,
                            e
                    )
            )

            // Every other failure maps to 502, including IOExceptions from onFailure and errors
            // thrown by the store or the body loader.
            interactor.httpRequestHandler.unsuccessfulResponse(requestId, HttpURLConnection.HTTP_BAD_GATEWAY,
                    e::class.java.name + ": " + e.message)
        }
    } finally {
        // This runs on every exit, including cancellation. The request id entry is therefore
        // cleared even when no outcome is reported.
        interactor.store.remove(requestId)
    }
}
