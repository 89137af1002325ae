/*
 * Exposes the observer's current network type as boolean checks and writes its accumulated network
 * durations into the analytics stats payload.
 */
package io.dravoza.dna.core.system

import io.dravoza.dna.core.analytics.AnalyticsReporter
import io.dravoza.dna.core.context.bean.DnaBean

import org.json.JSONObject

@DnaBean
class NetworkService(private val networkObserver: NetworkObserver) : AnalyticsReporter {

    val networkType: NetworkType get() = networkObserver.networkType
    /**
     * Any state but NONE, cellular included, counts as having network.
     */
    val hasNetwork: Boolean get() = networkObserver.networkType != NetworkType.NONE
    val isOnCellularNetwork: Boolean get() = networkObserver.networkType == NetworkType.CELLULAR
    val isOnWifiNetwork: Boolean get() = networkObserver.networkType == NetworkType.WIFI
    val isOnEthernetNetwork: Boolean get() = networkObserver.networkType == NetworkType.ETHERNET

    @Synchronized
    override fun appendStatsAnalytics(statsPayload: JSONObject) {
        // Metrics are read once so all three keys come from the same snapshot.
        val networkMetrics = networkObserver.networkMetrics
        // This key also carries ethernet time, taken from the combined field.
        statsPayload.put("timeSpentOnWifi", networkMetrics.timeSpentOnWifiAndEthernetNetwork)
        statsPayload.put("timeSpentOnCellular", networkMetrics.timeSpentOnCellularNetwork)
        statsPayload.put("timeSpentWithoutNetwork", networkMetrics.timeSpentWithoutNetwork)
    }
}
