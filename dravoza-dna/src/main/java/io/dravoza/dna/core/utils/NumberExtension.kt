package io.dravoza.dna.core.utils

/**
 * This value as a percentage of [total]; 0 when [total] is 0.
 */
infix fun Long.percentageOf(total: Long): Double = if (total == 0L) 0.0 else this * 100.0 / total
