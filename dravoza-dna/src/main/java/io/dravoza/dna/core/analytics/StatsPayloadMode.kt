/*
 * Chooses whether a stats payload carries only traffic figures or the full stats.
 */
package io.dravoza.dna.core.analytics

enum class StatsPayloadMode {
    TRAFFIC_ONLY, ALL
}
