/*
 * Common contract for a peer data channel: identity, open state, sending buffers, queued byte
 * count, details text and closing.
 */
package io.dravoza.dna.core.peer

import org.webrtc.DataChannel

internal interface PeerDataChannel {
    fun remotePeerId(): String
    fun connectionId(): String
    fun isOpen(): Boolean
    fun send(data: DataChannel.Buffer): Boolean
    fun close()
    val bufferedAmount: Long
    suspend fun details(): String
    val remotePeerId: String
}
