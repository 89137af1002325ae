/*
 * Implements PlayerWrapper by wrapping each PlayerInteractor call in withContext on a single
 * player context, so those calls run there whatever context the caller suspends on. That context
 * is a Handler dispatcher on the given looper, or else the supplied context. Passing neither
 * throws NullPointerException at construction.
 */
package io.dravoza.dna.core.media

import android.os.Handler
import android.os.Looper
import io.dravoza.dna.core.PlayerInteractor
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

internal class SingleThreadPlayerWrapper(
        private val playerInteractor: PlayerInteractor,
        looper: Looper? = null,
        playerContext: CoroutineContext? = null
) : PlayerWrapper {

    // A given looper takes precedence over the supplied context
    private val playerContext: CoroutineContext = looper?.let { Handler(it).asCoroutineDispatcher("playerContext") }
            ?: playerContext!!

    override suspend fun getPlaybackPosition() = withContext(playerContext) {
        playerInteractor.playbackTime()
    }

    override suspend fun getTimeRanges() = withContext(playerContext) {
        playerInteractor.loadedTimeRanges()
    }

    override suspend fun getBufferTarget() = withContext(playerContext) {
        playerInteractor.bufferTarget()
    }

    override suspend fun setBufferTarget(bufferTarget: Double) = withContext(playerContext) {
        playerInteractor.setBufferTarget(bufferTarget)
    }

    /**
     * Both values are read within one switch to the player context, so position and ranges come
     * from the same hop, not two.
     */
    override suspend fun getPlaybackInformation(): PlaybackInformation = withContext(playerContext) {
        PlaybackInformation(playerInteractor.playbackTime(), playerInteractor.loadedTimeRanges())
    }

}
