/*
 * Pairs plugged and unplugged durations, both required at construction.
 */
package io.dravoza.dna.core.system

data class PowerMetrics(
        val timeSpentPlugged: Long,
        val timeSpentUnplugged: Long
)
