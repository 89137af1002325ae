/*
 * Samples playback position and loaded time ranges from the player wrapper and passes them to the
 * media element handler. It does this once right away, then after every refreshDelayInMs, in a
 * coroutine launched in GlobalScope with the given context. start() replaces the stored job, and
 * close() cancels it.
 */
package io.dravoza.dna.core.media

import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.utils.handleException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

@DnaBean
internal class MediaWatcher(
        private val context: CoroutineContext,
        private val handler: MediaElementHandler,
        private val playerWrapper: PlayerWrapper,
        private val refreshDelayInMs: Long
) : AutoCloseable {

    private var mediaWatcherJob: Job? = null

    fun start() {
        // Cancelling first means a repeated start() does not leave the earlier loop running beside
        // the new one.
        mediaWatcherJob?.cancel()
        mediaWatcherJob = mediaWatcherJob()
    }

    /**
     * Polls the player every [refreshDelayInMs] and forwards the playback state to the handler.
     */
    internal fun mediaWatcherJob() = GlobalScope.launch(context) {
        if (!isActive)
            return@launch

        updateMediaElement()

        while (true) {
            delay(refreshDelayInMs)

            if (!isActive)
                return@launch

            updateMediaElement()
        }
    }

    internal suspend fun updateMediaElement() {
        // A failed sample is reported and swallowed, so the loop keeps polling on the next tick.
        try {
            val playbackInformation = playerWrapper.getPlaybackInformation()
            handler.updateMediaElement(playbackInformation.playbackPosition, playbackInformation.timeRanges)
        } catch (e: Exception) {
            handleException(MediaWatcherException("Media watcher gathering error", cause = e))
        }
    }

    override fun close() {
        mediaWatcherJob?.cancel()
    }

}
