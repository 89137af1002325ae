package io.dravoza.dna.core.binary

import io.dravoza.dna.core.binary.store.BinaryData
import io.dravoza.dna.core.http.circuitbreaker.ExecutionResult
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.HttpUrl

/**
 * One segment asked of the peer agent for the player. The agent answers through
 * SegmentRequestInteractor, which resumes the call with the data or a failure code.
 */
class SegmentCall(val segmentRequest: SegmentRequest, private val segmentHandler: SegmentHandler) {

    class SegmentRequest(val id: String, val url: HttpUrl, val headers: Map<String, String>) {
        override fun toString() = "SegmentRequest(id=$id, url=$url)"
    }

    class Result(val code: Int, val binaryData: BinaryData?)

    private val continuation = AtomicReference<CancellableContinuation<ExecutionResult<Result>>?>(null)

    /**
     * Sends the request to the agent and waits for its answer; cancelling the coroutine aborts it.
     */
    suspend fun executeCancellably(): ExecutionResult<Result> = suspendCancellableCoroutine { cont ->
        continuation.set(cont)
        cont.invokeOnCancellation {
            if (continuation.getAndSet(null) != null) segmentHandler.abortGetSegment(this)
        }
        segmentHandler.executeGetSegment(this)
    }

    fun resume(code: Int = 200, binaryData: BinaryData?) {
        continuation.getAndSet(null)?.resume(ExecutionResult.success(Result(code, binaryData)))
    }

    /**
     * A newer call took this request's place in the store: this one gets no data from the agent
     * and is answered by the CDN.
     */
    fun override() {
        resume(SegmentProxyEndpoint.NO_RESPONSE, null)
    }

    fun cancel() {
        continuation.getAndSet(null)?.resume(ExecutionResult.failure(CancellationException("Segment call cancelled")))
    }

    override fun toString() = "SegmentCall($segmentRequest)"
}
