package io.dravoza.dna.core.peer.signaling

import io.dravoza.dna.core.js.CallExecutor

/**
 * Tells the peer agent when the signaling connection opens or closes.
 */
class SignalingHandler(private val callExecutor: CallExecutor) {

    fun onConnect() {
        callExecutor.execute("Panama.onSignalingConnect();")
    }

    fun onDisconnect() {
        callExecutor.execute("Panama.onSignalingDisconnect();")
    }
}
