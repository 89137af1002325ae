package io.dravoza.dna.core

/**
 * A buffered range of the player, in milliseconds.
 */
data class TimeRange(val start: Long, val duration: Long)
