/*
 * Exposes the current NetworkType and NetworkMetrics of the connection.
 */
package io.dravoza.dna.core.system

interface NetworkObserver {
    val networkType: NetworkType
    val networkMetrics: NetworkMetrics
}
