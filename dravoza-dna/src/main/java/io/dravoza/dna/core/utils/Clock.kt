/*
 * Abstracts wall-clock time; SystemClock reads System.currentTimeMillis.
 */
package io.dravoza.dna.core.utils

interface Clock {
    fun currentTimeMillis(): Long
}

object SystemClock : Clock {
    override fun currentTimeMillis(): Long = System.currentTimeMillis()
}
