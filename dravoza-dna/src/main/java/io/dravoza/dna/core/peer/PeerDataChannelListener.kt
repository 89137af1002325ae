/*
 * Callbacks a peer data channel uses to report received data, channel open, disconnect, failure,
 * timeout and low buffer, and to pass on the offer and answer SDP once ready.
 */
package io.dravoza.dna.core.peer

import java.nio.ByteBuffer

interface PeerDataChannelListener {
    fun onDataReceived(connectionId: String, isBinary: Boolean, data: ByteBuffer)

    fun onChannelOpen(connectionId: String, remotePeerId: String)

    fun onChannelDisconnect(connectionId: String, remotePeerId: String)

    /**
     * Unlike the other callbacks, remotePeerId comes before connectionId here.
     */
    fun onOfferReady(remotePeerId: String, connectionId: String, offerDescription: String)

    fun onAnswerReady(
        connectionId: String,
        remotePeerId: String,
        isAccepted: Boolean,
        answerDescription: String
    )

    fun onChannelFailure(connectionId: String, remotePeerId: String)

    fun onBufferAmountLow(connectionId: String)

    fun onChannelTimeout(connectionId: String, remotePeerId: String)
}
