/*
 * Exposes the peer data channel pool to a WebView's JavaScript through @JavascriptInterface
 * methods, each forwarding to one PeerDataChannelPool call. Every method catches any Exception and
 * passes it to the ErrorAggregator instead of throwing into the script. It then returns a neutral
 * value: false for openConnection and sendData, 0 for getBufferedAmount, and nothing for the rest.
 */
package io.dravoza.dna.core.peer

import android.webkit.JavascriptInterface
import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.error.ErrorAggregator
import io.dravoza.dna.core.js.PanamaInteractor

@DnaBean
internal class PeerConnectorInteractor(
    private val peerDataChannelPool: PeerDataChannelPool,
    private val errorAggregator: ErrorAggregator
) : PanamaInteractor {

    @JavascriptInterface
    fun registerToSignaling(peerId: String, socketSlot: Int) {
        try {
            peerDataChannelPool.registerToSignaling(peerId, socketSlot)
        } catch (e: Exception) {
            errorAggregator.error(e)
        }
    }

    @JavascriptInterface
    fun openConnection(remotePeerId: String): Boolean {
        return try {
            // Returns the pool's result. False also stands for a failure caught here, so the
            // script cannot tell a refused open from an error.
            peerDataChannelPool.openDataChannel(remotePeerId)
        } catch (e: Exception) {
            errorAggregator.error(e)
            false
        }
    }

    @JavascriptInterface
    fun broadcastMessage(message: String) {
        try {
            peerDataChannelPool.broadcastMessage(message)
        } catch (e: Exception) {
            errorAggregator.error(e)
        }
    }

    @JavascriptInterface
    fun sendMessage(connectionId: String, message: String) {
        try {
            peerDataChannelPool.sendMessageToPeer(connectionId, message)
        } catch (e: Exception) {
            errorAggregator.error(e)
        }
    }

    @JavascriptInterface
    fun sendData(
        connectionId: String,
        index: Short,
        count: Short,
        segmentId: String,
        offset: Int,
        length: Int
    ): Boolean {
        return try {
            peerDataChannelPool.sendBinaryDataToPeer(connectionId, index, count, segmentId)
        } catch (e: Exception) {
            errorAggregator.error(e)
            false
        }
    }

    @JavascriptInterface
    fun getBufferedAmount(connectionId: String): Long {
        return try {
            // 0 is returned both for an empty buffer and for any error, so a failed lookup reads
            // as nothing queued.
            peerDataChannelPool.getBufferedAmount(connectionId)
        } catch (e: Exception) {
            errorAggregator.error(e)
            0L
        }
    }

    @JavascriptInterface
    fun closeConnection(connectionId: String) {
        try {
            peerDataChannelPool.closeDataChannel(connectionId)
        } catch (e: Exception) {
            errorAggregator.error(e)
        }
    }

    override fun name() = "PeerConnectorInteractor"
}
