/*
 * Tracks how long the device stays on Wi-Fi or Ethernet, on cellular, or on any other network
 * type. networkChange charges the timer's elapsed time to the type that was active until now, then
 * stores the new one. networkMetrics flushes the running interval the same way, converts each
 * bucket to seconds and zeroes it, so each read covers only the time since the previous one.
 */
package io.dravoza.dna.core.system

import io.dravoza.dna.core.analytics.Timer
import java.util.concurrent.TimeUnit

class BaseNetworkObserver(private val networkHandler: NetworkHandler, initNetworkType: NetworkType, private val timer: Timer = Timer()) : NetworkObserver {

    @Volatile
    private var timeSpentOnCellularNetworkInMs: Long = 0

    @Volatile
    private var timeSpentOnWifiAndEthernetNetworkInMs: Long = 0

    @Volatile
    private var timeSpentWithoutNetworkInMs: Long = 0

    @Volatile
    private var _networkType = initNetworkType
    override val networkType: NetworkType
        get() = _networkType

    @Synchronized
    fun networkChange(networkType: NetworkType) {
        networkHandler updateNetworkType networkType

        // The bucket is picked by the type being left, not the one being entered.
        val currentNetworkType = _networkType
        when (currentNetworkType) {
            NetworkType.WIFI, NetworkType.ETHERNET -> timeSpentOnWifiAndEthernetNetworkInMs += timer.elapseMillis()
            NetworkType.CELLULAR -> timeSpentOnCellularNetworkInMs += timer.elapseMillis()
            else -> timeSpentWithoutNetworkInMs += timer.elapseMillis()
        }
        _networkType = networkType
    }

    @get:Synchronized
    override val networkMetrics: NetworkMetrics
        get() {
            networkChange(_networkType)

            // Seconds are truncated and the remainder is dropped by the reset, so 2,900 ms reports
            // 2 s.
            TimeUnit.MILLISECONDS.toSeconds(timeSpentOnWifiAndEthernetNetworkInMs).let {
                timeSpentOnWifiAndEthernetNetworkInMs = 0
                val cellular = TimeUnit.MILLISECONDS.toSeconds(timeSpentOnCellularNetworkInMs)
                timeSpentOnCellularNetworkInMs = 0
                val noNetwork = TimeUnit.MILLISECONDS.toSeconds(timeSpentWithoutNetworkInMs)
                timeSpentWithoutNetworkInMs = 0

                return NetworkMetrics(cellular, it, noNetwork)
            }
        }
}
