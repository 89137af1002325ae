/*
 * Turns OkHttp's callback-based asynchronous calls into suspending functions. executeCancellably
 * enqueues the call and resumes the coroutine with an ExecutionResult holding either a success or
 * a failure, and it cancels the HTTP call if the coroutine is cancelled. Both public functions
 * read the whole body as text into LoadedStringResponse. loadStringCancellably passes the result
 * through getOrThrow, while await returns the ExecutionResult as is.
 */
package io.dravoza.dna.core.utils

import android.util.Log
import io.dravoza.dna.core.http.circuitbreaker.ExecutionResult
import io.dravoza.dna.core.log.Logger
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

suspend fun Call.loadStringCancellably(): LoadedStringResponse =
        executeCancellably {
            LoadedStringResponse(
                    it.request().url(),
                    it.code(),
                    it.headers(),
                    it.body()?.contentType(),
                    it.body()?.string()
            )
        }.getOrThrow()


@Suppress("BlockingMethodInNonBlockingContext")
private suspend inline fun <T> Call.executeCancellably(crossinline block: (Response) -> T): ExecutionResult<T> {
    if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
        Log.d("[DNA]", "[HTTP] Request -> ${request()}")
    }

    return suspendCancellableCoroutine { cont ->
        cont.invokeOnCancellation {
            try {
                if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
                    Log.d("[DNA]", "[HTTP] Cancelling request -> ${request()}")
                }
                cancel()
            } catch (ex: Exception) {}
        }

        enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
                    Log.d("[DNA]", "[HTTP] Exception while executing request -> ${call.request()}", e)
                }
                // After cancel(), OkHttp still reports a failure here. Resuming an already
                // cancelled continuation is ignored.
                cont.resume(ExecutionResult.failure(e))
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
                        Log.d("[DNA]", "[HTTP] Successful response -> $response")
                    }
                    // The block runs on OkHttp's callback thread, and use closes the response even
                    // if the block throws. Such exceptions fall into the catch below and are
                    // returned as failures.
                    cont.resume(ExecutionResult.success(response.use(block)))
                } catch (e: Exception) {
                    if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
                        Log.d("[DNA]", "[HTTP] Exception while processing response -> $response", e)
                    }
                    cont.resume(ExecutionResult.failure(e))
                }
            }
        })
    }
}

/**
 * Runs the call without blocking; the response, with its body read as text, or the failure.
 */
suspend fun Call.await(): ExecutionResult<LoadedStringResponse> =
        executeCancellably {
            LoadedStringResponse(
                    it.request().url(),
                    it.code(),
                    it.headers(),
                    it.body()?.contentType(),
                    it.body()?.string()
            )
        }
