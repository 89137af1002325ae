/*
 * Follows the default network through a connectivity callback registered at construction, maps
 * capability changes and losses to network types, and forwards them to a base observer that also
 * serves both reads; close unregisters the callback.
 */
package io.dravoza.dna.core.system

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

import io.dravoza.dna.core.context.bean.DnaBean

import java.lang.ref.WeakReference

@DnaBean
class NetworkObserverApi24AndHigher(
        connectivityManager: ConnectivityManager,
        private val networkObserver: BaseNetworkObserver
) : ConnectivityManager.NetworkCallback(), NetworkObserver, AutoCloseable {

    /**
     * Held weakly so this observer does not keep the connectivity manager alive; close does
     * nothing once it is gone.
     */
    private val weakConnectivityManager: WeakReference<ConnectivityManager>

    override val networkType: NetworkType
        get() = networkObserver.networkType

    override val networkMetrics: NetworkMetrics
        get() = networkObserver.networkMetrics

    init {
        weakConnectivityManager = WeakReference(connectivityManager)
        connectivityManager.registerDefaultNetworkCallback(this)
    }

    override fun onCapabilitiesChanged(network: Network?, networkCapabilities: NetworkCapabilities?) {
        if (networkCapabilities == null) {
            networkObserver.networkChange(NetworkType.NONE)
            return
        }
        when {
            // Ethernet is checked before WiFi, so a network with both transports counts as
            // ethernet; anything else, even with no transport listed, counts as cellular.
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> networkObserver.networkChange(NetworkType.ETHERNET)
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> networkObserver.networkChange(NetworkType.WIFI)
            else -> networkObserver.networkChange(NetworkType.CELLULAR)
        }
    }

    override fun onLost(network: Network?) {
        networkObserver.networkChange(NetworkType.NONE)
    }

    override fun close() {
        weakConnectivityManager.get()?.unregisterNetworkCallback(this)
    }
}
