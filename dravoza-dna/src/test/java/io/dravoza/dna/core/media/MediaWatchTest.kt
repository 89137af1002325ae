/*
 * Tests the media watchers with a Player fake whose position and ranges can change between calls.
 * MediaWatcher turns them into an updateMediaElement call for the agent. BufferHealthWatcher
 * samples buffered seconds and reports them under qos in the stats payload. A QosModule with
 * QosAnalyticsReporter sums the time spent in each playback state. Positions and ranges are given
 * in milliseconds and come out in seconds.
 */
package io.dravoza.dna.core.media

import android.webkit.ValueCallback
import io.dravoza.dna.core.PlaybackState
import io.dravoza.dna.core.QosModule
import io.dravoza.dna.core.TimeRange
import io.dravoza.dna.core.js.CallExecutor
import io.dravoza.dna.core.js.JavaScriptInterpreter
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The player figures the SDK reads and passes on: media element updates to the agent, buffer
 * health and QoS in the analytics.
 */
@RunWith(RobolectricTestRunner::class)
class MediaWatchTest {

    private val calls = CopyOnWriteArrayList<String>()
    private val executor = object : CallExecutor {
        override fun register(javaScriptInterpreter: JavaScriptInterpreter) = Unit
        override fun execute(call: String) {
            calls.add(call)
        }
        override suspend fun executeString(call: String): String? = null
        override fun postString(call: String, resultCallback: ValueCallback<String>) = Unit
        override fun close() = Unit
    }

    /**
     * position and ranges are var so a test can change them between watcher calls.
     */
    private class Player(var position: Long, var ranges: List<TimeRange>) : PlayerWrapper {
        override suspend fun getPlaybackPosition() = position
        override suspend fun getTimeRanges() = ranges
        override suspend fun getBufferTarget() = 30.0
        override suspend fun setBufferTarget(bufferTarget: Double) = Unit
        override suspend fun getPlaybackInformation() = PlaybackInformation(position, ranges)
    }

    @Test
    fun playerPositionAndBufferReachTheAgent() = runBlocking {
        // TimeRange takes a start and a length in ms. 10_000 + 4_000 gives "10.0-14.0", 20_000 +
        // 1_000 gives "20.0-21.0", and 12_500 ms becomes 12.5.
        val player = Player(12_500L, listOf(TimeRange(10_000L, 4_000L), TimeRange(20_000L, 1_000L)))
        val watcher = MediaWatcher(Dispatchers.Default, MediaElementHandler(executor), player, 1000L)

        watcher.updateMediaElement()
        player.ranges = emptyList()
        // With no ranges, the call still carries a single "0.0-0.0" range.
        watcher.updateMediaElement()

        assertEquals("Panama.updateMediaElement(12.5,\"10.0-14.0\",\"20.0-21.0\");", calls[0])
        assertEquals("Panama.updateMediaElement(12.5,\"0.0-0.0\");", calls[1])
    }

    @Test
    fun bufferHealthIsAveragedBetweenReports() = runBlocking {
        val player = Player(0L, listOf(TimeRange(0L, 4_000L)))
        val watcher = BufferHealthWatcher(Dispatchers.Default, player, 1000L)
        // The first sample has 4 s buffered.
        watcher.watch()
        // The two ranges add up to 2 s. The average over both samples is (4 + 2) / 2 = 3.0, and
        // the sampled value is the latest one, 2.0.
        player.ranges = listOf(TimeRange(0L, 1_000L), TimeRange(5_000L, 1_000L))
        watcher.watch()

        val payload = JSONObject()
        watcher.appendStatsAnalytics(payload)
        assertEquals(3.0, payload.getJSONObject("qos").getDouble("averageBufferHealth"), 0.001)
        assertEquals(2.0, payload.getJSONObject("qos").getDouble("sampledBufferHealth"), 0.001)

        val next = JSONObject()
        // A report with no new samples gives an average of 0, so each report starts the samples
        // over.
        watcher.appendStatsAnalytics(next)
        assertEquals(0.0, next.getJSONObject("qos").getDouble("averageBufferHealth"), 0.001)
    }

    @Test
    fun timeIsSummedPerPlaybackState() {
        val qos = object : QosModule() {}
        // About 60 ms playing, then about 30 ms buffering; switching back to PLAYING closes the
        // buffering period.
        qos.playbackStateChange(PlaybackState.PLAYING)
        Thread.sleep(60)
        qos.playbackStateChange(PlaybackState.BUFFERING)
        Thread.sleep(30)
        qos.playbackStateChange(PlaybackState.PLAYING)

        val payload = JSONObject()
        // false is passed as the second argument; the stats and traffic parts write to the same
        // payload.
        QosAnalyticsReporter(qos, false).apply {
            appendStatsAnalytics(payload)
            appendTrafficAnalytics(payload)
        }
        val stats = payload.getJSONObject("qos")
        assertTrue(stats.getLong("timeSpentPlaying") >= 60)
        // Rebuffering must cover at least the 30 ms slept and stay under 60 ms.
        assertTrue(stats.getLong("timeSpentRebuffering") in 30..59)
        // One rebuffering period within the played time gives a positive count per minute.
        assertTrue(stats.getDouble("rebufferingCPM") > 0)
        // The traffic summary counts the same period separately from the stats.
        assertTrue(payload.getLong("played") >= 60)
        assertTrue(payload.getLong("buffered") >= 30)
    }
}
