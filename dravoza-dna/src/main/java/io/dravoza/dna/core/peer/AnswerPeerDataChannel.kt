/*
 * Drives the answering side of a WebRTC data channel. Construction applies the remote offer and
 * requests an answer, and onCreateSuccess installs that answer as the local description. Once ICE
 * gathering completes, the full local SDP goes to the listener through onAnswerReady. When the
 * remote side opens a channel, onDataChannel adopts it and cancels the timeout job, which
 * otherwise reports onChannelTimeout after timeout milliseconds. State callbacks cache the channel
 * state, so isOpen and send can check it without querying the channel.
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

class AnswerPeerDataChannel(
    remotePeerId: String,
    listener: PeerDataChannelListener?,
    connectionId: String,
    remoteSessionDescription: String,
    context: CoroutineContext,
    timeout: Long,
    peerConnectionFactory: (PeerConnection.Observer) -> PeerConnection
) : SimplePeerDataChannel(listener, remotePeerId, connectionId, false, peerConnectionFactory) {

    private val timeoutJob: Job
    /**
     * Written only in onStateChange, so isOpen stays false after onDataChannel until a state
     * callback reports OPEN.
     */
    private val dataChannelStateRef: AtomicReference<DataChannel.State?> = AtomicReference(null)
    private var dataChannel: DataChannel? = null

    override fun remotePeerId() = this.remotePeerId

    override fun connectionId() = this.connectionId

    override fun isOpen(): Boolean = DataChannel.State.OPEN == dataChannelStateRef.get()

    @Synchronized
    override fun send(data: DataChannel.Buffer): Boolean = isOpen() && (true == dataChannel?.send(data))

    @Synchronized
    override fun close() {
        super.close()
        timeoutJob.cancel()

        // The observer is removed before closing, so state changes caused by this close no longer
        // reach onStateChange.
        dataChannel?.unregisterObserver()
        dataChannel?.close()
        dataChannel?.dispose()
        dataChannel = null

        peerConnection.close()
        peerConnection.dispose()
    }

    /**
     * Zero while no channel has arrived yet.
     */
    override fun internalBufferAmount() = dataChannel?.bufferedAmount() ?: 0L

    override fun onStateChange() {
        val dataChannelState = dataChannel?.state()
        dataChannelStateRef.set(dataChannelState)
        if (DataChannel.State.CLOSED == dataChannelState || DataChannel.State.CLOSING == dataChannelState) {
            timeoutJob.cancel()
            peerDataChannelListener?.onChannelDisconnect(connectionId, remotePeerId)
        }
    }

    override fun onCreateSuccess(sessionDescription: SessionDescription) {
        peerConnection.setLocalDescription(this, sessionDescription)
    }

    override fun onDataChannel(dataChannel: DataChannel) {
        dataChannel.registerObserver(this)
        timeoutJob.cancel()
        this.dataChannel = dataChannel
        peerDataChannelListener?.onChannelOpen(connectionId, remotePeerId)
    }

    override fun onIceGatheringChange(iceGatheringState: PeerConnection.IceGatheringState) {
        // Waiting for COMPLETE means the SDP passed on already includes every gathered ICE
        // candidate.
        if (PeerConnection.IceGatheringState.COMPLETE == iceGatheringState) {
            peerDataChannelListener?.onAnswerReady(
                remotePeerId,
                connectionId,
                true,
                peerConnection.localDescription.description
            )
        }
    }

    init {
        peerConnection.setRemoteDescription(
            this,
            SessionDescription(SessionDescription.Type.OFFER, remoteSessionDescription)
        )
        peerConnection.createAnswer(this, mediaConstraint())

        // Cancelled by onDataChannel, by onStateChange on CLOSING or CLOSED, or by close.
        timeoutJob = GlobalScope.launch(context) {
            delay(timeout)
            listener?.onChannelTimeout(connectionId, remotePeerId)
        }
    }
}
