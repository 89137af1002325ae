/*
 * Turns connectivity broadcasts into network type changes and passes them to a shared base
 * observer, which also answers both type and metrics reads.
 */
package io.dravoza.dna.core.system

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

import io.dravoza.dna.core.context.bean.BroadcastReceiverBean
import io.dravoza.dna.core.context.bean.DnaBean

@DnaBean
class NetworkObserverApi19To23(
        private val baseNetworkObserver: BaseNetworkObserver
) : BroadcastReceiverBean(), NetworkObserver {

    override val networkType: NetworkType
        get() = baseNetworkObserver.networkType

    override val networkMetrics: NetworkMetrics
        get() = baseNetworkObserver.networkMetrics

    override fun intentFilter() = IntentFilter().apply { addAction(ConnectivityManager.CONNECTIVITY_ACTION) }

    /**
     * A no-connectivity extra wins over any type extra; otherwise the reported type picks the
     * state.
     */
    override fun onReceive(context: Context?, intent: Intent) {
        if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
            baseNetworkObserver.networkChange(NetworkType.NONE)
            return
        }
        // A missing type extra gives -1, which falls to the else branch and counts as cellular.
        val networkType = intent.getIntExtra(ConnectivityManager.EXTRA_NETWORK_TYPE, -1)
        when (networkType) {
            // WiMAX is recorded as WiFi here.
            ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_WIMAX -> baseNetworkObserver.networkChange(NetworkType.WIFI)
            ConnectivityManager.TYPE_ETHERNET -> baseNetworkObserver.networkChange(NetworkType.ETHERNET)
            else -> baseNetworkObserver.networkChange(NetworkType.CELLULAR)
        }
    }
}
