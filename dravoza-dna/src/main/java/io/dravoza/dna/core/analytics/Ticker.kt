/*
 * Paces a repeating loop: each tick takes the next delay from the sequence and sleeps only the
 * time left until a running deadline, so a late caller catches up.
 */
package io.dravoza.dna.core.analytics

import io.dravoza.dna.core.utils.Clock
import io.dravoza.dna.core.utils.SystemClock

import kotlinx.coroutines.delay

class Ticker(
    delay: Sequence<Long>,
    private val clock: Clock = SystemClock,
    private val block: suspend (Long) -> Unit = { delay(it) },
) {
    private val delayIterator = delay.iterator()
    private var deadline: Long = clock.currentTimeMillis()

    suspend fun tick(): Boolean {
        val now = clock.currentTimeMillis()
        val lateness = (now - deadline).coerceAtLeast(0)
        val delay = delayIterator.next()
        var sleep = (delay - lateness).coerceAtLeast(0)
        // Missed by more than a period, e.g. deadline 1000, now 1250, delay 100: sleep = 100 - 250
        // % 100 = 50, deadline becomes 1300, then 1400.
        if (sleep == 0L && delay != 0L) {
            // The deadline has been missed, so shift it to the next period boundary
            sleep = delay - ((now - deadline) % delay)
            deadline = now + sleep
        }
        block.invoke(sleep)
        deadline += delay
        // Callers should stop on false, since next() on an exhausted iterator throws.
        return delayIterator.hasNext()
    }
}
