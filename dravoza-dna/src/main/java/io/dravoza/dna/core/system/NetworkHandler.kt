package io.dravoza.dna.core.system

import io.dravoza.dna.core.js.CallExecutor

/**
 * Tells the peer agent the current network type (its upload and download rules depend on it).
 */
class NetworkHandler(private val callExecutor: CallExecutor) {

    infix fun updateNetworkType(networkType: NetworkType) {
        callExecutor.execute("Panama.updateNetworkType(\"${networkType.panamaValue}\");")
    }
}
