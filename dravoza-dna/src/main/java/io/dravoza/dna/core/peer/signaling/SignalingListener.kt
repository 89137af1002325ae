/*
 * Receives decoded offers and answers, keyed by sender peer and connection id.
 */
package io.dravoza.dna.core.peer.signaling

interface SignalingListener {
    fun onOfferReceived(peerId: String, connectionId: String, sessionDescription: String?)
    fun onAnswerReceived(peerId: String, connectionId: String, accepted: Boolean, sessionDescription: String?)
}
