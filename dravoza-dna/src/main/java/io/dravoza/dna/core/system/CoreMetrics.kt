package io.dravoza.dna.core.system

/**
 * One core's line of /proc/stat, in clock ticks.
 */
data class CoreMetrics(
        val user: Long,
        val nice: Long,
        val system: Long,
        val idle: Long,
        val iowait: Long,
        val irq: Long,
        val softirq: Long,
        val steal: Long,
        val guest: Long,
        val guestNice: Long
)
