package io.dravoza.dna.core.media

import io.dravoza.dna.core.TimeRange

/**
 * The SDK's suspending view of the app's player.
 */
interface PlayerWrapper {
    suspend fun getPlaybackPosition(): Long
    suspend fun getTimeRanges(): List<TimeRange>
    suspend fun getBufferTarget(): Double
    suspend fun setBufferTarget(bufferTarget: Double)
    suspend fun getPlaybackInformation(): PlaybackInformation
}
