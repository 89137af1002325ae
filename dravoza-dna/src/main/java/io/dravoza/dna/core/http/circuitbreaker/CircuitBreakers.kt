/*
 * Runs an OkHttp request with retries: executeCancellably turns OkHttp's callback into a
 * suspending ExecutionResult, and each retry loop either returns that result, gives up, or waits
 * the next delay from the schedule and tries again. The zoned variant builds the request from the
 * availability zone in DnaCoroutineContext. After every wait it rebuilds the request and restarts
 * the schedule if that zone has changed.
 */
package io.dravoza.dna.core.http.circuitbreaker

import android.util.Log
import io.dravoza.dna.core.context.DnaCoroutineContext
import io.dravoza.dna.core.log.Logger
import java.io.IOException
import javax.net.ssl.SSLException
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

internal suspend fun <T> Call.Factory.executeHttpRequest(
    retrySchedule: Sequence<Long>,
    request: Request,
    block: (Response) -> T
): ExecutionResult<T> {

    // The schedule gives one delay in milliseconds per retry, so a three-element sequence allows
    // up to four attempts; an empty sequence ends the loop at the first retryable failure.
    val scheduleIterator = retrySchedule.iterator()

    while (true) {
        val result = executeCancellably(request, block)
        // A retryable failure with no delays left is wrapped in RetryExhaustedException, keeping
        // the last exception as its cause.
        when {
            result.isSuccess -> return result
            result.shouldNotRetry -> return result
            result.shouldRetry && !scheduleIterator.hasNext() -> {
                return ExecutionResult.failure(RetryExhaustedException(message = request.toString(), cause = result.exceptionOrNull()))
            }
        }
        // Reports the retryable failure to the context's handler, if one is present, without
        // ending the loop.
        result.exceptionOrNull()?.let { coroutineContext[CoroutineExceptionHandler]?.handleException(coroutineContext, it) }
        delay(scheduleIterator.next())

        // When the coroutine is no longer active the loop stops, and the returned failure carries
        // no cause.
        if (!coroutineContext.isActive) {
            break
        }
    }

    return ExecutionResult.failure(RetryExhaustedException(message = request.toString()))
}

internal suspend fun <T> Call.Factory.executeZonedHttpRequest(
    retrySchedule: Sequence<Long>,
    requestFactory: (String) -> Request,
    block: (Response) -> T
): ExecutionResult<T> {

    // Precondition: the coroutine context must hold DnaCoroutineContext, or this throws before any
    // request is made.
    val backendContext = coroutineContext[DnaCoroutineContext.Key] ?: throw IllegalArgumentException("You tried to execute a Zoned http request but the backend context was missing")

    var availabilityZone = backendContext.availabilityZone
    var request = requestFactory(availabilityZone)

    var scheduleIterator = retrySchedule.iterator()

    while (true) {


        val result = executeCancellably(request, block)
        when {
            result.isSuccess -> return result
            result.shouldNotRetry -> return result
            result.shouldRetry && !scheduleIterator.hasNext() -> {
                return ExecutionResult.failure(RetryExhaustedException(message = request.toString(), cause = result.exceptionOrNull()))
            }
        }
        result.exceptionOrNull()?.let { coroutineContext[CoroutineExceptionHandler]?.handleException(coroutineContext, it) }
        delay(scheduleIterator.next())

        if (coroutineContext.isActive) {
            // The zone may have changed while waiting: rebuild the request and restart the schedule
            val ctxAvailabilityZone = backendContext.availabilityZone
            // Restarting the iterator gives the new zone the full schedule: with two delays, a
            // zone change seen after the second wait allows three more attempts.
            if (availabilityZone != ctxAvailabilityZone) {
                scheduleIterator = retrySchedule.iterator()
                availabilityZone = ctxAvailabilityZone
                request = requestFactory(availabilityZone)
            }
        } else {
            return ExecutionResult.failure(RetryExhaustedException(message = request.toString()))
        }
    }
}

/**
 * Suspends until OkHttp invokes one of its callbacks, which resumes with a success or failure
 * result.
 */
private suspend fun <T> Call.Factory.executeCancellably(request: Request, block: (Response) -> T): ExecutionResult<T> {
    return suspendCancellableCoroutine { cont ->


        val call = newCall(request)
        if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
            Log.d("[DNA]", "[BACKEND] Request -> $request")
        }

        // Cancelling the coroutine cancels the OkHttp call; any exception from cancel is ignored.
        cont.invokeOnCancellation {
            try {
                if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
                    Log.d("[DNA]", "[BACKEND] Cancelling request -> $request")
                }
                call.cancel()
            } catch (e: Exception) {
            }
        }

        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
                    Log.d("[DNA]", "[BACKEND] Exception while executing request -> ${call.request()}", e)
                }
                // SSL errors become BackendSslException carrying only the request URL; other
                // IOExceptions pass through unchanged and are retryable.
                if (e is SSLException) {
                    cont.resume(ExecutionResult.failure(BackendSslException(message = "Url: $request")))
                } else {
                    cont.resume(ExecutionResult.failure(e))
                }
            }

            override fun onResponse(call: Call, response: Response) {

                try {
                    if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
                        Log.d("[DNA]", "[BACKEND] Successful response -> $response")
                    }
                    // use closes the response after block returns or throws, so block must read
                    // the body here; an exception from block becomes a failure.
                    cont.resume(ExecutionResult.success(response.use { block(it) }))
                } catch (e: Exception) {
                    if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
                        Log.d("[DNA]", "[BACKEND] Exception while processing response -> $response", e)
                    }
                    cont.resume(ExecutionResult.failure(e))
                }
            }
        })
    }
}
