/*
 * Polls the player once per refresh period on a coroutine started in GlobalScope with the given
 * context, and turns each sample of playback position and buffered ranges into a PlaybackState.
 * Only transitions are reported through playbackStateChange; the previous state and position carry
 * over between iterations as loop-local variables. A failure in one poll is wrapped in
 * QosModuleException and passed to the context's CoroutineExceptionHandler, and polling goes on.
 * close cancels the job.
 */
package io.dravoza.dna.core.media

import io.dravoza.dna.core.PlaybackState
import io.dravoza.dna.core.QosModule
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

internal class DefaultQosModule(private val player: PlayerWrapper, context: CoroutineContext) : QosModule(), AutoCloseable {

    companion object {
        private const val refreshDelayInMs: Long = 1000
        private const val ERROR_MARGIN_RATIO = 0.5
    }

    private val qosJob = GlobalScope.launch(context) {
        // Largest position advance per refresh that still counts as regular playback
        val maxPositionDelta = (refreshDelayInMs * (1 + ERROR_MARGIN_RATIO)).toInt()
        var state: PlaybackState = PlaybackState.IDLE
        var previousPosition = player.getPlaybackPosition()

        while (isActive) {
            try {
                val playbackPosition = player.getPlaybackPosition()
                // With the 1500 ms limit, moving from 10000 to 11600, or back to 9000, counts as
                // SEEKING, while 10000 to 11000 is PLAYING.
                val newPlaybackState = if (playbackPosition < previousPosition || playbackPosition > previousPosition + maxPositionDelta) {
                    PlaybackState.SEEKING
                } else {
                    if (playbackPosition == previousPosition) {
                        val bufferedTimeRanges = player.getTimeRanges()
                        // Range ends are inclusive, so a position exactly at start + duration
                        // still counts as buffered.
                        val isBuffered = bufferedTimeRanges.any { it.start <= playbackPosition && it.start + it.duration >= playbackPosition }
                        if (isBuffered) {
                            PlaybackState.PAUSING
                        } else {
                            PlaybackState.BUFFERING
                        }
                    } else {
                        PlaybackState.PLAYING
                    }
                }

                // State starts as IDLE and no branch yields IDLE, so the first successful poll
                // always reports.
                if (newPlaybackState != state) {
                    playbackStateChange(newPlaybackState)
                }

                state = newPlaybackState
                previousPosition = playbackPosition

            } catch (e: Exception) {
                coroutineContext[CoroutineExceptionHandler]?.handleException(coroutineContext, QosModuleException("Default qos module exception", cause = e))
            }
            delay(refreshDelayInMs)
        }
    }

    override fun close() {
        qosJob.cancel()
    }
}
