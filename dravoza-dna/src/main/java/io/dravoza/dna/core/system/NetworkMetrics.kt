/*
 * Carries a network duration for each state, each zero unless given.
 */
package io.dravoza.dna.core.system

data class NetworkMetrics(
        val timeSpentOnCellularNetwork: Long = 0,
        val timeSpentOnWifiAndEthernetNetwork: Long = 0,
        val timeSpentWithoutNetwork: Long = 0
)
