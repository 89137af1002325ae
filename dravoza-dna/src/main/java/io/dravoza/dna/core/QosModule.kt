package io.dravoza.dna.core

/**
 * Follows the player's playback state and sums the time spent in each one. The SDK's own module
 * feeds it from the player position; an app may give its own subclass to the builder.
 */
abstract class QosModule {

    class Details(
            val totalPlaybackErrorCount: Int,
            val playbackErrorCount: Int,
            val timePlaying: Long,
            val timeBuffering: Long,
            val timePausing: Long,
            val timeSeeking: Long,
            val timeEnding: Long,
            val trackSwitchCountPerMinute: Double,
            val bufferingCountPerMinute: Double,
            val dropFrameCountPerMinute: Double,
            val dropFrameEventCountPerMinute: Double,
            val timeDropFraming: Long
    )

    class Summary(val timePlaying: Long, val timeBuffering: Long)

    private val lock = Any()
    private var currentState = PlaybackState.IDLE
    private var stateStart = System.currentTimeMillis()
    private var periodStart = stateStart
    private val periodTimes = LongArray(PlaybackState.values().size)
    private val summaryTimes = LongArray(PlaybackState.values().size)
    private var bufferingCount = 0

    fun playbackStateChange(newState: PlaybackState) {
        synchronized(lock) {
            account(System.currentTimeMillis())
            if (newState == PlaybackState.BUFFERING && currentState != PlaybackState.BUFFERING) {
                bufferingCount++
            }
            currentState = newState
        }
    }

    /**
     * Times since the last call; the counters restart after each call.
     */
    val details: Details
        get() = synchronized(lock) {
            val now = System.currentTimeMillis()
            account(now)
            val minutes = (now - periodStart) / 60000.0
            val perMinute = { count: Int -> if (minutes > 0) count / minutes else 0.0 }
            // Playback errors, track switches and dropped frames are not seen from the position.
            val details = Details(0, 0,
                    periodTimes[PlaybackState.PLAYING.ordinal], periodTimes[PlaybackState.BUFFERING.ordinal],
                    periodTimes[PlaybackState.PAUSING.ordinal], periodTimes[PlaybackState.SEEKING.ordinal],
                    periodTimes[PlaybackState.IDLE.ordinal], 0.0, perMinute(bufferingCount), 0.0, 0.0, 0L)
            periodTimes.fill(0L)
            bufferingCount = 0
            periodStart = now
            details
        }

    /**
     * Times since the last call to [summary].
     */
    val summary: Summary
        get() = synchronized(lock) {
            account(System.currentTimeMillis())
            val summary = Summary(summaryTimes[PlaybackState.PLAYING.ordinal], summaryTimes[PlaybackState.BUFFERING.ordinal])
            summaryTimes.fill(0L)
            summary
        }

    private fun account(now: Long) {
        val elapsed = now - stateStart
        periodTimes[currentState.ordinal] += elapsed
        summaryTimes[currentState.ordinal] += elapsed
        stateStart = now
    }
}
