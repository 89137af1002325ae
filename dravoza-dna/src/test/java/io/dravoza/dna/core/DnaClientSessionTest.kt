/*
 * Runs a full client session under Robolectric against a local DravozaBackend and StreamOrigin.
 * Each test builds the client through startClient, polls its state with waitFor, then fetches the
 * proxied manifest, playlists and segments with a plain OkHttp client. setUp starts both servers
 * before each test. tearDown closes the client, then the origin, then the backend, so a test that
 * swaps the backend must assign the new one to the field to have it closed. Besides byte-for-byte
 * playback, the tests cover stats and bandwidth callbacks, analytics posts, the bypass and
 * loading-failure states, shutdown and raw keep-alive handling.
 */
package io.dravoza.dna.core

import android.net.Uri
import android.os.Looper
import io.dravoza.dna.utils.stats.StreamStatsManager
import java.io.ByteArrayOutputStream
import java.net.Socket
import java.net.URLEncoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import local.stubs.dravoza.DravozaBackend
import local.stubs.dravoza.StreamOrigin
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A session against the local backend stand-in, playing a local HLS stream through the proxy.
 */
@RunWith(RobolectricTestRunner::class)
class DnaClientSessionTest {

    private lateinit var backend: DravozaBackend
    private lateinit var origin: StreamOrigin
    /**
     * Nullable so tearDown closes only a client that a test actually started; startClient stores
     * every client it builds here.
     */
    private var client: DnaClient? = null
    /**
     * The ten-second read timeout bounds each proxied fetch, so a stalled proxy fails the test
     * instead of hanging it.
     */
    private val http = OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build()

    /**
     * Minimal player: no looper, position 0, no buffered ranges and a fixed 30-second buffer
     * target; setBufferTarget ignores the value it gets.
     */
    private val player = object : PlayerInteractor {
        override fun looper(): Looper? = null
        override fun playbackTime(): Long = 0L
        override fun loadedTimeRanges(): List<TimeRange> = emptyList()
        override fun bufferTarget(): Double = 30.0
        override fun setBufferTarget(bufferTarget: Double) = Unit
    }

    @Before
    fun setUp() {
        // The backend accepts only KEY. The options map passes ANALYTICS_DELAY as 200 and
        // ENABLE_WATCHDOG as false, and the analytics waits in the first test run under these
        // settings.
        backend = DravozaBackend(setOf(KEY), mapOf("ANALYTICS_DELAY" to 200, "ENABLE_WATCHDOG" to false)).start()
        origin = StreamOrigin().start()
    }

    @After
    fun tearDown() {
        client?.close()
        origin.close()
        backend.close()
    }

    /**
     * With no listener, the builder gets no bandwidth listener. The client is stored in the field
     * as it is returned, so tearDown closes it even if the test fails afterwards.
     */
    private fun startClient(key: String, listener: BandwidthListener? = null): DnaClient {
        val builder = DnaClient.newBuilder()
                .context(RuntimeEnvironment.getApplication())
                .playerInteractor(player)
                .dravozaKey(key)
                .backendUrl(backend.url())
        listener?.let { builder.bandwidthListener(it) }
        return builder.start(Uri.parse(origin.url("/hls/main.m3u8"))).also { client = it }
    }

    /**
     * Polls condition every 20 ms for up to 15 seconds and throws AssertionError on timeout. It
     * idles the Robolectric main looper each round so tasks posted to the main thread, such as
     * callbacks, get to run.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > deadline) throw AssertionError("Timed out")
            Thread.sleep(20)
        }
    }

    /**
     * Synchronous GET that returns the open Response; every caller closes it through use or close.
     */
    private fun get(url: HttpUrl) = http.newCall(Request.Builder().url(url).build()).execute()

    @Test
    fun sessionPlaysTheStreamThroughTheProxyAndReportsStats() {
        val bandwidths = CopyOnWriteArrayList<Long>()
        val client = startClient(KEY, object : BandwidthListener {
            override fun onBandwidthChange(estimatedBandwidth: Long) {
                bandwidths.add(estimatedBandwidth)
            }
        })
        // Either state lets the test go on once access is granted, whether or not the agent has
        // already moved to LOADING.
        waitFor { client.state == State.DNA_ACCESS_GRANTED || client.state == State.LOADING }

        // The player gets a local manifest whose media playlist URL points at the proxy.
        val localManifest = HttpUrl.parse(client.manifestUrl.toString())!!
        assertEquals("localhost", localManifest.host())
        val main = get(localManifest).use { it.body()!!.string() }
        // The first non-empty line that is not a tag is the first variant URI of the main
        // manifest. The proxy must have rewritten it to a relative path carrying dnaOrigin.
        val playlistLine = main.lines().first { it.isNotEmpty() && !it.startsWith("#") }
        assertTrue(playlistLine, playlistLine.startsWith("/hls/video/playlist.m3u8?dnaOrigin="))

        // resolve keeps the proxy's host and port, so the playlist request goes back through the
        // proxy.
        val playlistUrl = localManifest.resolve(playlistLine)!!
        val playlist = get(playlistUrl).use { it.body()!!.string() }
        val segmentLines = playlist.lines().filter { it.isNotEmpty() && !it.startsWith("#") }
        // Every segment line of the origin's playlist must survive the rewrite.
        assertEquals(StreamOrigin.SEGMENT_COUNT, segmentLines.size)

        // Segments come from the origin through the proxy, byte for byte.
        val segment = get(localManifest.resolve(segmentLines[1])!!).use {
            assertEquals(200, it.code())
            it.body()!!.bytes()
        }
        assertArrayEquals(StreamOrigin.segment(1), segment)
        // A single request at the origin shows the proxy fetched segment 1 exactly once and that
        // nothing had asked the origin for a segment before.
        assertEquals(1, origin.segmentRequests())

        // The CDN bytes reach the app's stats callback through the stats manager.
        // The manager holds the callback weakly, as the app's view holds it: the test keeps it.
        val callback = object : InformationCallback {
            val received = CopyOnWriteArrayList<Long>()
            override fun onInformation(state: State, cdnBytes: Long, p2pBytes: Long, uploadBytes: Long, connectedPeerCount: Int) {
                received.add(cdnBytes)
            }
        }
        // The manager gets 50L, the client and the callback. stop is called before the assertion
        // so no later report can change the list while it is checked.
        val statsManager = StreamStatsManager(50L, client, callback)
        waitFor { callback.received.isNotEmpty() }
        statsManager.stop()
        // Only one segment was fetched, so the latest CDN byte count equals one segment's size.
        assertEquals(StreamOrigin.SEGMENT_SIZE.toLong(), callback.received.last())

        // The bandwidth estimate of the segment download reaches the app.
        waitFor { bandwidths.isNotEmpty() }
        assertTrue(bandwidths.first() > 0)

        // Analytics: the support payload once, then the traffic stats with the CDN bytes.
        waitFor { backend.analytics("/stats").any { it.contains("\"cdn\":${StreamOrigin.SEGMENT_SIZE}") } }
        // Exactly one support post has been sent by the time the stats carry the CDN bytes.
        assertEquals(1, backend.analytics("/support").size)
    }

    @Test
    fun unknownKeyIsBypassedAndTheStreamStillPlaysFromTheCdn() {
        val client = startClient("unknown-key")
        // An unknown key ends in DISABLED_BY_BYPASS, but manifestUrl still points at the local
        // proxy.
        waitFor { client.state == State.DISABLED_BY_BYPASS }

        val localManifest = HttpUrl.parse(client.manifestUrl.toString())!!
        // The playlist path is requested directly rather than read from the main manifest. Its
        // segments still carry dnaOrigin, so the proxy keeps rewriting while bypassed.
        val playlist = get(localManifest.resolve("/hls/video/playlist.m3u8")!!).use { it.body()!!.string() }
        assertTrue(playlist.contains("segment0.ts?dnaOrigin="))
        // A bypassed session sends no support analytics.
        assertFalse(backend.analytics("/support").isNotEmpty())
    }

    @Test
    fun closingTheClientStopsTheProxy() {
        val client = startClient(KEY)
        val localManifest = HttpUrl.parse(client.manifestUrl.toString())!!
        get(localManifest).close()

        // close sets TERMINATED at once, but the listening socket may shut later, so the refusal
        // check polls until a GET throws IOException.
        client.close()
        assertEquals(State.TERMINATED, client.state)
        waitFor {
            try {
                get(localManifest).close()
                false
            } catch (e: java.io.IOException) {
                true
            }
        }
    }

    @Test
    fun agentThatNeverLoadsEndsAsLoadingFailedWhilePlaybackGoesOn() {
        // Replaces the setUp backend with one given DNA_LOADING_TIMEOUT 100. Assigning the field
        // keeps tearDown closing the new backend.
        backend.close()
        backend = DravozaBackend(setOf(KEY), mapOf("DNA_LOADING_TIMEOUT" to 100)).start()
        val client = startClient(KEY)
        waitFor { client.state == State.LOADING_FAILED }

        val localManifest = HttpUrl.parse(client.manifestUrl.toString())!!
        // Segment 3 is requested without dnaOrigin, so the proxy must pick the origin host from
        // the manifest it loaded, and the bytes must still match.
        val segment = get(localManifest.resolve("/hls/video/segment3.ts")!!).use { it.body()!!.bytes() }
        assertArrayEquals(StreamOrigin.segment(3), segment)
    }

    @Test
    fun chunkedOriginResponseReachesThePlayerWithItsLength() {
        val client = startClient(KEY)
        MockWebServer().use { chunkedOrigin ->
            chunkedOrigin.enqueue(MockResponse().setChunkedBody(Buffer().write(StreamOrigin.segment(2)), 512))
            chunkedOrigin.start()
            // The URL-encoded mock origin goes into dnaOrigin, so the proxy forwards /keys/key.bin
            // to the mock server instead of the stream origin.
            val originParam = URLEncoder.encode("http://${chunkedOrigin.hostName}:${chunkedOrigin.port}", "UTF-8")
            val localManifest = HttpUrl.parse(client.manifestUrl.toString())!!
            get(localManifest.resolve("/keys/key.bin?dnaOrigin=$originParam")!!).use {
                // Even though the origin sent chunks, the proxy must answer with a Content-Length
                // equal to the full SEGMENT_SIZE.
                assertEquals(StreamOrigin.SEGMENT_SIZE.toString(), it.header("Content-Length"))
                assertArrayEquals(StreamOrigin.segment(2), it.body()!!.bytes())
            }
        }
    }

    @Test
    fun clientClosingAKeepAliveConnectionGetsNoFurtherAnswer() {
        val client = startClient(KEY)
        val localManifest = HttpUrl.parse(client.manifestUrl.toString())!!
        // A raw socket lets the test send one HTTP/1.1 request and then half-close with
        // shutdownOutput, which OkHttp would not do.
        Socket(localManifest.host(), localManifest.port()).use { socket ->
            socket.soTimeout = 10_000
            socket.getOutputStream().write("GET ${localManifest.encodedPath()} HTTP/1.1\r\nHost: localhost\r\n\r\n".toByteArray())
            socket.shutdownOutput()
            val input = socket.getInputStream()
            val head = ByteArrayOutputStream()
            // Reads one byte at a time until the blank line that ends the header. Each read must
            // not hit end of stream first.
            while (!head.toString("UTF-8").endsWith("\r\n\r\n")) head.write(input.read().also { assertTrue(it >= 0) })
            assertTrue(head.toString("UTF-8"), head.toString("UTF-8").startsWith("HTTP/1.1 200"))
            // The header name is matched in lower case only, so the match needs the proxy to write
            // content-length in lower case.
            val length = Regex("content-length: (\\d+)").find(head.toString("UTF-8"))!!.groupValues[1].toInt()
            // Drains exactly the body, so the next read lands just after the first response.
            repeat(length) { input.read() }
            // The client has closed its side: the proxy ends the session instead of answering again.
            assertEquals(-1, input.read())
        }
    }

    companion object {
        private const val KEY = "test-key"
    }
}
