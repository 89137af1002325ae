package io.dravoza.dna.core.monitoring

import io.dravoza.dna.core.analytics.AnalyticsReporter

/**
 * One resource check of the watchdog.
 */
interface Watcher : AnalyticsReporter {
    fun watch(): ThreatLevel
}
