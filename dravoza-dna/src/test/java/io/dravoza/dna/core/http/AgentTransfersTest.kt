/*
 * Exercises the SDK side of the agent bridge with no JavaScript engine. RecordingExecutor captures
 * each call string the handlers emit, and the tests wait for call prefixes to learn when
 * asynchronous work has finished. Downloads go from HttpRequestInteractor into a BinaryDataStore
 * backed by a HeapChunkPool. HashInteractor then hashes the stored data and reports the digest
 * through the executor. Signaling reconnection and the availability zone refresh run against
 * MockWebServer and the local backend.
 */
package io.dravoza.dna.core.http

import android.webkit.ValueCallback
import io.dravoza.dna.core.backend.AvailabilityZoneRefresher
import io.dravoza.dna.core.binary.hash.HashHandler
import io.dravoza.dna.core.binary.hash.HashInteractor
import io.dravoza.dna.core.binary.store.BinaryDataStore
import io.dravoza.dna.core.binary.store.HeapChunkPool
import io.dravoza.dna.core.context.DnaCoroutineContext
import io.dravoza.dna.core.js.CallExecutor
import io.dravoza.dna.core.error.ErrorAggregator
import io.dravoza.dna.core.js.JavaScriptInterpreter
import io.dravoza.dna.core.peer.signaling.MessageSerializer
import io.dravoza.dna.core.peer.signaling.SdpEncoder
import io.dravoza.dna.core.peer.signaling.SignalingConnection
import io.dravoza.dna.core.peer.signaling.SignalingHandler
import io.dravoza.dna.core.peer.signaling.SignalingListener
import java.security.MessageDigest
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import local.stubs.dravoza.DravozaBackend
import local.stubs.dravoza.StreamOrigin
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * What the SDK does for the peer agent: CDN downloads into the binary store, hashing, and the
 * availability zone refresh.
 */
@RunWith(RobolectricTestRunner::class)
class AgentTransfersTest {

    /** Records the calls made to the agent. */
    private class RecordingExecutor : CallExecutor {
        /**
         * Calls arrive from IO coroutines while the test thread reads them, hence the
         * copy-on-write list.
         */
        val calls = CopyOnWriteArrayList<String>()
        override fun register(javaScriptInterpreter: JavaScriptInterpreter) = Unit
        override fun execute(call: String) {
            calls.add(call)
        }
        /**
         * executeString returns null, and postString hands null to its callback at once, so the
         * code under test never gets a value back from the agent.
         */
        override suspend fun executeString(call: String): String? = null
        override fun postString(call: String, resultCallback: ValueCallback<String>) = resultCallback.onReceiveValue(null)
        override fun close() = Unit
    }

    /**
     * Polls every 10 ms for up to 10 seconds. Unlike the session test it never idles a looper, so
     * nothing tested here may depend on the main thread.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("Timed out")
            Thread.sleep(10)
        }
    }

    @Test
    fun cdnDownloadIsStoredInChunksAndHashed() {
        val executor = RecordingExecutor()
        // Chunks of 1024 bytes, which the chunk count below relies on. The same pool goes to both
        // the store and the interactor.
        val pool = HeapChunkPool(16, 1024)
        val store = BinaryDataStore(pool)
        val context = DnaCoroutineContext() + Dispatchers.IO
        val interactor = HttpRequestInteractor(OkHttpClient(), HttpRequestHandler(executor), store, RequestFactory(), context, pool)

        StreamOrigin().start().use { origin ->
            interactor.request("r1", origin.url("/hls/video/segment2.ts"), "{\"Accept\":\"*/*\"}")
            waitFor { executor.calls.any { it.startsWith("Panama.successfulResponse(") } }
            // The origin has no segment9, so this request ends in unsuccessfulResponse carrying
            // 404.
            interactor.request("r2", origin.url("/hls/video/segment9.ts"), "")
            waitFor { executor.calls.any { it.startsWith("Panama.unsuccessfulResponse(") } }
        }
        assertTrue(executor.calls.last(), executor.calls.last().contains("404"))

        val success = executor.calls.first { it.startsWith("Panama.successfulResponse(") }
        // The binary data id is the first quoted run of 36 hex digits and dashes in the success
        // call.
        val binaryDataId = store.let { s -> Regex("\"([0-9a-f-]{36})\"").find(success)!!.groupValues[1] }
        val data = store.get(binaryDataId)!!
        assertEquals(StreamOrigin.SEGMENT_SIZE, data.size)
        // 3000 bytes over 1024-byte chunks: three chunks.
        assertEquals(3, data.chunks.size)
        // Each chunk is read through a duplicate so its own position is unchanged. Joined, the
        // chunks give 1024 + 1024 + 952 = 3000 bytes.
        val bytes = data.chunks.flatMap { chunk -> ByteArray(chunk!!.remaining()).also { chunk.duplicate().get(it) }.toList() }
        assertArrayEquals(StreamOrigin.segment(2), bytes.toByteArray())
        // interactor.store must be empty once both requests have completed.
        assertTrue(interactor.store.isEmpty())

        // Hashes the stored data by id and size. The hasherCallback call must contain the
        // lowercase hex SHA-1 of segment 2.
        HashInteractor(HashHandler(executor), store, context).forge(binaryDataId, StreamOrigin.SEGMENT_SIZE)
        waitFor { executor.calls.any { it.startsWith("Panama.hasherCallback(") } }
        // Two lowercase hex digits per byte, since the callback is matched by substring.
        val expected = MessageDigest.getInstance("SHA-1").digest(StreamOrigin.segment(2)).joinToString("") { "%02x".format(it) }
        assertTrue(executor.calls.first { it.startsWith("Panama.hasherCallback(") }.contains(expected))
    }

    @Test
    fun chunkedCdnDownloadIsStoredWithItsSize() {
        val executor = RecordingExecutor()
        val pool = HeapChunkPool(16, 1024)
        val store = BinaryDataStore(pool)
        val interactor = HttpRequestInteractor(OkHttpClient(), HttpRequestHandler(executor), store, RequestFactory(),
                DnaCoroutineContext() + Dispatchers.IO, pool)

        MockWebServer().use { cdn ->
            cdn.enqueue(MockResponse().setChunkedBody(Buffer().write(StreamOrigin.segment(1)), 512))
            cdn.start()
            interactor.request("r1", cdn.url("/segment1.ts").toString(), "")
            waitFor { executor.calls.any { it.startsWith("Panama.successfulResponse(") } }
        }
        val success = executor.calls.first { it.startsWith("Panama.successfulResponse(") }
        assertEquals(StreamOrigin.SEGMENT_SIZE, store.get(Regex("\"([0-9a-f-]{36})\"").find(success)!!.groupValues[1])!!.size)
    }

    @Test
    fun signalingReconnectsAfterTheServerClosesTheSocket() {
        val executor = RecordingExecutor()
        MockWebServer().use { server ->
            server.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: Response) {
                    webSocket.close(1001, "restart")
                }
            }))
            // The second upgrade answers the client's close with 1000, so connection.close can
            // finish its close handshake.
            server.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
                override fun onClosing(webSocket: WebSocket, code: Int, reason: String?) {
                    webSocket.close(1000, null)
                }
            }))
            server.start()
            val connection = SignalingConnection(OkHttpClient(), SignalingHandler(executor), MessageSerializer(SdpEncoder()),
                    ErrorAggregator(), object : SignalingListener {
                        override fun onOfferReceived(peerId: String, connectionId: String, sessionDescription: String?) = Unit
                        override fun onAnswerReceived(peerId: String, connectionId: String, accepted: Boolean, sessionDescription: String?) = Unit
                    }, DnaCoroutineContext() + Dispatchers.IO, generateSequence(10L) { it }, server.url("/signaling/?id=p1"), "p1")
            // Two connect calls and two server requests: one for each upgrade, the second after
            // the server-side close.
            waitFor { executor.calls.count { it == "Panama.onSignalingConnect();" } == 2 }
            assertEquals(2, server.requestCount)
            connection.close()
        }
    }

    @Test
    fun availabilityZoneIsRefreshedIntoTheSessionContext() {
        DravozaBackend(setOf("key"), emptyMap()).start().use { backend ->
            val dnaContext = DnaCoroutineContext().apply { availabilityZone = "old" }
            // generateSequence { 10L } also yields 10 endlessly, and 60_000L is passed as given.
            // The key "key" is the only one the backend accepts.
            val refresher = AvailabilityZoneRefresher(OkHttpClient(), 60_000L, generateSequence { 10L },
                    HttpUrl.parse(backend.url())!!, "key", "content", dnaContext + Dispatchers.IO)
            // The refresher must replace "old" with the backend's AVAILABILITY_ZONE in the shared
            // context.
            waitFor { dnaContext.availabilityZone == DravozaBackend.AVAILABILITY_ZONE }
            refresher.close()
        }
    }
}
