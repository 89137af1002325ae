/*
 * Opens the offering side of a WebRTC data channel to one remote peer and reports its lifecycle to
 * a PeerDataChannelListener. Construction creates the channel and starts an offer. onCreateSuccess
 * then sets that offer as the local description, and once ICE gathering completes the full local
 * SDP is passed out through onOfferReady. The caller feeds the peer's answer to
 * setRemoteDescription, while onStateChange records the channel state that isOpen and send read.
 */
package io.dravoza.dna.core.peer

import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.webrtc.DataChannel
import org.webrtc.PeerConnection
import org.webrtc.SessionDescription

internal class OfferPeerDataChannel(
    remotePeerId: String,
    listener: PeerDataChannelListener?,
    connectionId: String,
    context: CoroutineContext,
    timeout: Long,
    peerConnectionFactory: (PeerConnection.Observer)-> PeerConnection
) : SimplePeerDataChannel(listener, remotePeerId, connectionId, true, peerConnectionFactory) {
    /**
     * Null until the first onStateChange, so isOpen is false before then.
     */
    private val dataChannelStateRef: AtomicReference<DataChannel.State> = AtomicReference()

    private val dataChannel: DataChannel

    private val timeoutJob: Job

    init {
        val dataChannelInit = DataChannel.Init()
        // Unordered delivery with at most one retransmission, so a message may arrive out of order
        // or be lost.
        dataChannelInit.ordered = false
        dataChannelInit.maxRetransmits = 1

        // The channel is created before createOffer so the offer describes it; a null channel
        // makes the constructor throw before the timeout job is ever launched.
        val dataChannel = peerConnection.createDataChannel(connectionId, dataChannelInit)
        if (dataChannel != null) {
            this.dataChannel = dataChannel
            this.dataChannel.registerObserver(this)
            peerConnection.createOffer(this, mediaConstraint())
        } else {
            throw IllegalArgumentException()
        }

        // Reports a timeout unless the channel opens or closes before the delay elapses
        this.timeoutJob = GlobalScope.launch(context) {
            delay(timeout)
            listener?.onChannelTimeout(connectionId, remotePeerId)
        }
    }

    override fun remotePeerId(): String {
        return remotePeerId
    }

    override fun connectionId(): String {
        return connectionId
    }

    override fun isOpen(): Boolean {
        return DataChannel.State.OPEN == dataChannelStateRef.get()
    }

    @Synchronized
    override fun send(data: DataChannel.Buffer): Boolean {
        // Returns false without sending while the channel is not OPEN; otherwise returns the
        // result of DataChannel.send.
        return if (isOpen()) {
            dataChannel.send(data)
        } else {
            false
        }
    }

    @Synchronized
    override fun close() {
        super.close()
        timeoutJob.cancel()
        // Unregistering before close means the CLOSING and CLOSED changes caused here do not reach
        // onStateChange, so an explicit close sends no onChannelDisconnect.
        this.dataChannel.unregisterObserver()
        this.dataChannel.close()
        this.dataChannel.dispose()
        this.peerConnection.close()
        this.peerConnection.dispose()
    }

    override fun onStateChange() {
        val channelState = dataChannel.state()
        dataChannelStateRef.set(channelState)
        if (DataChannel.State.CLOSED == channelState
            || DataChannel.State.CLOSING == channelState
        ) {
            timeoutJob.cancel()
            peerDataChannelListener?.onChannelDisconnect(connectionId, remotePeerId)
        } else if (DataChannel.State.OPEN == channelState) {
            timeoutJob.cancel()
            peerDataChannelListener?.onChannelOpen(connectionId, remotePeerId)
        }
    }

    override fun onCreateSuccess(sessionDescription: SessionDescription) {
        peerConnection.setLocalDescription(this, sessionDescription)
    }

    override fun onIceGatheringChange(iceGatheringState: PeerConnection.IceGatheringState) {
        // Waits for gathering to finish so the reported SDP already carries every gathered
        // candidate.
        if (PeerConnection.IceGatheringState.COMPLETE == iceGatheringState) {
            peerDataChannelListener?.onOfferReady(
                remotePeerId,
                connectionId,
                peerConnection.localDescription.description
            )
        }
    }

    /**
     * Expects the remote peer's answer SDP; the text is always wrapped as type ANSWER.
     */
    fun setRemoteDescription(sessionDescription: String) {
        peerConnection.setRemoteDescription(
            this,
            SessionDescription(SessionDescription.Type.ANSWER, sessionDescription)
        )
    }

    override fun internalBufferAmount(): Long {
        return dataChannel.bufferedAmount()
    }

}
