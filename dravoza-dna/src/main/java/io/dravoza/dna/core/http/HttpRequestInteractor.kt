/*
 * Runs the CDN fetches that the peer agent asks for by id. request launches a coroutine under a
 * shared supervisor and records its job in the store; abort cancels that job. Bodies are copied
 * into chunks borrowed from the pool. close cancels the supervisor, which stops every running
 * fetch, and then empties the store.
 */
package io.dravoza.dna.core.http

import android.webkit.JavascriptInterface
import io.dravoza.dna.core.binary.store.BinaryDataStore
import io.dravoza.dna.core.binary.store.ChunkPool
import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.js.PanamaInteractor
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.ResponseBody

/**
 * CDN requests of the peer agent: the body goes into pool chunks of the binary store and the agent
 * gets its id.
 */
@DnaBean
internal class HttpRequestInteractor(
        val callFactory: OkHttpClient,
        val httpRequestHandler: HttpRequestHandler,
        val binaryDataStore: BinaryDataStore,
        val requestFactory: RequestFactory,
        private val context: CoroutineContext,
        private val chunkPool: ChunkPool
) : PanamaInteractor, AutoCloseable {

    /** Running requests by request id. */
    val store: MutableMap<String, Job> = ConcurrentHashMap()

    /**
     * One failing fetch does not cancel its siblings, and cancelling this job cancels all of them.
     */
    private val supervisor = SupervisorJob()

    @JavascriptInterface
    fun request(requestId: String, url: String, encodedHeaders: String) {
        val job = GlobalScope.launch(context + supervisor) {
            fetchBinaryData(this@HttpRequestInteractor, url, encodedHeaders, requestId)
        }
        // A repeated id replaces the older job and cancels it.
        store.put(requestId, job)?.cancel()
        // A fetch that ends before the put would leave a stale entry; removing with the job drops
        // only this one, never a newer job for the same id.
        if (job.isCompleted) store.remove(requestId, job)
    }

    @JavascriptInterface
    fun abort(requestId: String) {
        store.remove(requestId)?.cancel()
    }

    /**
     * Reads the whole body into chunks borrowed from the pool.
     */
    fun loadResponseBody(responseBody: ResponseBody): Array<ByteBuffer?> {
        val chunks = ArrayList<ByteBuffer?>()
        responseBody.byteStream().use { input ->
            var chunk = chunkPool.borrow()
            while (true) {
                // Reads straight into the chunk's backing array at its position: a 16-byte chunk
                // at position 10 takes at most 6 bytes.
                val read = input.read(chunk.array(), chunk.arrayOffset() + chunk.position(), chunk.remaining())
                if (read == -1) break
                chunk.position(chunk.position() + read)
                if (!chunk.hasRemaining()) {
                    // Flipped so the chunk reads from 0 up to the bytes written.
                    chunk.flip()
                    chunks.add(chunk)
                    chunk = chunkPool.borrow()
                }
            }
            if (chunk.position() > 0) {
                chunk.flip()
                chunks.add(chunk)
            } else {
                // An empty last chunk goes back to the pool, so an empty body gives no chunks.
                chunkPool.recycle(chunk)
            }
        }
        return chunks.toTypedArray()
    }

    override fun close() {
        supervisor.cancel()
        store.clear()
    }

    override fun name() = "HttpRequestInteractor"
}
