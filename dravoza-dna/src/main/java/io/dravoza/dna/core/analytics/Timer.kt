/*
 * Measures the milliseconds between successive elapseMillis calls, the first counted from
 * construction.
 */
package io.dravoza.dna.core.analytics

import io.dravoza.dna.core.utils.Clock
import io.dravoza.dna.core.utils.SystemClock

class Timer(private val clock: Clock = SystemClock) {
    @Volatile
    private var lastTime: Long

    init {
        lastTime = clock.currentTimeMillis()
    }

    /**
     * Reading and resetting happen as one step, so concurrent callers get intervals that do not
     * overlap.
     */
    @Synchronized
    fun elapseMillis(): Long {
        val last = lastTime
        lastTime = clock.currentTimeMillis()
        return lastTime - last
    }
}
