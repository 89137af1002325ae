package io.dravoza.dna.core

import android.os.Looper

/**
 * Implemented by the app: gives the SDK read access to its player. When [looper] returns a looper,
 * every call is made on it.
 */
interface PlayerInteractor {
    fun looper(): Looper?

    /** Current playback position in milliseconds. */
    fun playbackTime(): Long

    /** Buffered ranges in milliseconds. */
    fun loadedTimeRanges(): List<TimeRange>

    /** Buffer target in seconds. */
    fun bufferTarget(): Double

    fun setBufferTarget(bufferTarget: Double)
}
