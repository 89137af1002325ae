/*
 * Forwards each suspending call straight to the app's player, without switching thread.
 */
package io.dravoza.dna.core.media

import io.dravoza.dna.core.PlayerInteractor

/**
 * Calls the player on the caller's thread (used when the player gives no looper).
 */
internal class DefaultPlayerWrapper(private val playerInteractor: PlayerInteractor) : PlayerWrapper {

    override suspend fun getPlaybackPosition() = playerInteractor.playbackTime()

    override suspend fun getTimeRanges() = playerInteractor.loadedTimeRanges()

    override suspend fun getBufferTarget() = playerInteractor.bufferTarget()

    override suspend fun setBufferTarget(bufferTarget: Double) = playerInteractor.setBufferTarget(bufferTarget)

    /**
     * Reads position and ranges in two separate calls, so the player may move between them.
     */
    override suspend fun getPlaybackInformation() =
            PlaybackInformation(playerInteractor.playbackTime(), playerInteractor.loadedTimeRanges())
}
