package io.dravoza.dna.core

/**
 * Receives the session's statistics: state, bytes from the CDN, bytes from peers, bytes uploaded
 * to peers and the number of connected peers.
 */
interface InformationCallback {
    fun onInformation(state: State, cdnBytes: Long, p2pBytes: Long, uploadBytes: Long, connectedPeerCount: Int)
}
