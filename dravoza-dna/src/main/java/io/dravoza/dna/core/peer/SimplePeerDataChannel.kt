/*
 * Base class that runs a WebRTC PeerConnection for data-only traffic and acts as its own observer
 * for connection, data channel and SDP callbacks. It turns a closed signaling state, a failed or
 * closed ICE connection, SDP create or set failures, incoming messages and drops in the send
 * buffer into calls on the listener. Subclasses supply the raw buffered amount, and the base
 * caches the last value it saw. It also provides media constraints for negotiating without audio
 * or video, and reports connection stats. Setting the listener to null in close turns every later
 * callback into a no-op.
 */
package io.dravoza.dna.core.peer

import io.dravoza.dna.core.utils.serializeDetails
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver
import org.webrtc.SdpObserver

abstract class SimplePeerDataChannel(
    protected var peerDataChannelListener: PeerDataChannelListener?,
    override val remotePeerId: String,
    protected val connectionId: String,
    private val isCaller: Boolean,
    peerConnectionFactory: (PeerConnection.Observer) -> PeerConnection?
) : PeerDataChannel, DataChannel.Observer, PeerConnection.Observer, SdpObserver {

    /**
     * The factory receives this object as its observer, and a null result throws
     * IllegalArgumentException, so the connection is never null after construction.
     */
    protected var peerConnection: PeerConnection = peerConnectionFactory(this) ?: throw IllegalArgumentException()
    /**
     * details uses this value to report the connection's age in milliseconds.
     */
    protected val creationTimestamp = System.currentTimeMillis()
    /**
     * Records whether the last buffered amount was above BUFFER_TRESHOLD, so the low-buffer event
     * fires only on a downward crossing.
     */
    private val bufferHigh = AtomicBoolean(false)
    private val latestBufferAmountRef = AtomicLong(0)

    // SignalingState Observer method
    override fun onSignalingChange(signalingState: PeerConnection.SignalingState) {
        // Only CLOSED is reported; all other signaling states are ignored.
        when (signalingState) {
            PeerConnection.SignalingState.CLOSED ->
                peerDataChannelListener?.onChannelDisconnect(connectionId, remotePeerId)
            else -> Unit
        }
    }

    // IceCandidate Observer methods
    override fun onIceCandidate(iceCandidate: IceCandidate) = Unit
    override fun onIceCandidatesRemoved(iceCandidates: Array<IceCandidate>) = Unit

    // IceConnectionState Observer methods
    override fun onIceConnectionChange(iceConnectionState: PeerConnection.IceConnectionState) {
        when (iceConnectionState) {
            // DISCONNECTED is not reported, only FAILED and CLOSED.
            PeerConnection.IceConnectionState.FAILED,
            PeerConnection.IceConnectionState.CLOSED ->
                peerDataChannelListener?.onChannelDisconnect(connectionId, remotePeerId)
            else -> Unit
        }
    }
    override fun onIceConnectionReceivingChange(receiving: Boolean) = Unit

    // MediaStream Observer methods
    override fun onAddStream(mediaStream: MediaStream) = Unit
    override fun onRemoveStream(mediaStream: MediaStream) = Unit
    override fun onAddTrack(rtpReceiver: RtpReceiver, mediaStreams: Array<MediaStream>) = Unit

    // WebRtc State Observer methods
    override fun onStateChange() = Unit

    // OneWay onFailure methods of SDPObserver
    override fun onCreateFailure(error: String) {
        // The error text is dropped; the listener receives only the ids.
        peerDataChannelListener?.onChannelFailure(
            connectionId,
            remotePeerId
        )
    }

    override fun onSetFailure(error: String) {
        peerDataChannelListener?.onChannelFailure(
            connectionId,
            remotePeerId
        )
    }

    override fun onRenegotiationNeeded() = Unit
    override fun onSetSuccess() = Unit

    override fun onDataChannel(dataChannel: DataChannel) = Unit

    override fun onBufferedAmountChange(previousAmount: Long) {
        val bufferAmount = internalBufferAmount()
        this.latestBufferAmountRef.set(bufferAmount)
        // getAndSet stores the new flag and returns the old one. For example, readings of 20000
        // and then 10000 fire once; a following 8000 sees a false flag and does not fire. A
        // reading of exactly 15000 clears the flag without firing.
        if (bufferHigh.getAndSet(bufferAmount > BUFFER_TRESHOLD) && bufferAmount < BUFFER_TRESHOLD) {
            peerDataChannelListener?.onBufferAmountLow(connectionId)
        }
    }

    override fun onMessage(buffer: DataChannel.Buffer) {
        // The binary flag and the buffer's data are forwarded unchanged.
        peerDataChannelListener?.onDataReceived(connectionId, buffer.binary, buffer.data)
    }

    abstract fun internalBufferAmount(): Long

    /**
     * This is the value cached by the last onBufferedAmountChange, or 0 before the first change.
     */
    override val bufferedAmount: Long
        get() = latestBufferAmountRef.get()

    /**
     * Only the listener is detached; peerConnection is not closed here.
     */
    override fun close() {
        peerDataChannelListener = null
    }

    /**
     * Setting both OfferToReceive flags to false keeps audio and video out of the SDP, while
     * DTLS-SRTP key agreement is optional.
     */
    protected fun mediaConstraint() = MediaConstraints().apply {
        // Ensures we don't require any audio/video stream.
        this.mandatory.add(
            MediaConstraints.KeyValuePair("OfferToReceiveVideo", "false")
        )
        this.mandatory.add(
            MediaConstraints.KeyValuePair("OfferToReceiveAudio", "false")
        )
        this.optional.add(
            MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true")
        )
    }

    /**
     * The call suspends until the getStats callback runs, and an exception thrown while
     * serializing resumes the caller with that exception.
     */
    override suspend fun details(): String = suspendCoroutine { cont ->
        peerConnection.getStats { statsReport ->
            try {
                cont.resume(statsReport.serializeDetails(isCaller, System.currentTimeMillis() - creationTimestamp))
            } catch (e: Exception) {
                cont.resumeWithException(e)
            }
        }
    }

    companion object {
        /**
         * This uses the same units that internalBufferAmount returns.
         */
        private const val BUFFER_TRESHOLD = 15000L
    }
}
