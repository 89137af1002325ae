/*
 * Results of a watcher check, each with a lowercase prettyName.
 */
package io.dravoza.dna.core.monitoring

enum class ThreatLevel(val prettyName: String) {
    LOW("low"), HIGH("high"), CRITICAL("critical"), UNKNOWN("unknown")
}
