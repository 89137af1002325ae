/*
 * Keeps a pool of WebRTC data channels keyed by connection id, and relays their events and data to
 * the peer connection handler. The local side creates offer channels on request and answer
 * channels when a signaling offer arrives. Local SDP goes out through the signaling connection,
 * and any signaling or channel error ends in onChannelFailure, which tells the handler and closes
 * the channel. Binary chunks travel with a little-endian header in front of the payload and arrive
 * back as pooled chunks in the binary data store. registerToSignaling should come first, because
 * until then the timeout is 0 and offers cannot be sent.
 */
package io.dravoza.dna.core.peer

import android.util.Log

import io.dravoza.dna.core.binary.store.BinaryData
import io.dravoza.dna.core.binary.store.BinaryDataStore
import io.dravoza.dna.core.binary.store.ChunkPool
import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.error.ErrorAggregator
import io.dravoza.dna.core.log.Logger
import io.dravoza.dna.core.peer.signaling.SignalingConnection
import io.dravoza.dna.core.peer.signaling.SignalingConnectionFactory
import io.dravoza.dna.core.peer.signaling.SignalingListener
import io.dravoza.dna.core.utils.handleException
import io.dravoza.dna.core.utils.toWebRtcBuffer

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.StandardCharsets
import java.util.concurrent.ConcurrentHashMap

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

import org.webrtc.DataChannel
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory

/**
 * peerConnectionDetails turns on a delayed, time-limited fetch of connection details before an
 * open is reported. Both the delay and the timeout are in milliseconds as used by delay and
 * withTimeout. Each STUN URL becomes one ICE server.
 */
@DnaBean
class PeerDataChannelPool(private val peerConnectionHandler: PeerConnectionHandler,
                          private val signalingConnectionFactory: SignalingConnectionFactory,
                          private val binaryDataStore: BinaryDataStore,
                          private val errorAggregator: ErrorAggregator,
                          private val context: CoroutineContext,
                          private val chunkPool: ChunkPool,
                          private val peerConnectionDetails: Boolean,
                          private val peerConnectionDetailsDelay: Long,
                          private val peerConnectionDetailsTimeout: Long,
                          stunServers: Array<String>)
    : PeerDataChannelListener, SignalingListener, AutoCloseable {

    /**
     * Holds the id from the last registerToSignaling call and is used only to skip registering the
     * same id twice.
     */
    private var peerId: String? = null
    private var signalingConnection: SignalingConnection? = null
    /**
     * Passed to every channel created afterwards; it stays 0 until registerToSignaling runs.
     */
    private var timeout: Long = 0
    /**
     * Built once and shared by every peer connection this factory creates.
     */
    private val stunServers = stunServers.map { PeerConnection.IceServer.builder(it).createIceServer() }

    /**
     * Parent of every coroutine launched here, so one failing coroutine does not cancel the
     * others, and close() can cancel them all at once.
     */
    private val supervisor = SupervisorJob()
    /**
     * Keyed by connection id; openDataChannel and onOfferReceived both refuse a new channel when
     * any entry already has the same remote peer id.
     */
    private val dataChannelPool = ConcurrentHashMap<String, PeerDataChannel>()
    private val peerConnectionFactory: PeerConnectionFactory = PeerConnectionFactory.builder()
            .setOptions(PeerConnectionFactory.Options().apply {
                // Network monitoring is turned off for every peer connection made by this factory.
                disableNetworkMonitor = true
            })
            .createPeerConnectionFactory()

    // Chunk payload plus a 4-byte header (request id and chunk index, two shorts each)
    private val binaryBuffer = DataChannel.Buffer(ByteBuffer.allocate(chunkPool.chunkSize + METADATA_SIZE)
                .order(ByteOrder.LITTLE_ENDIAN), true)

    /**
     * Forwarded unchanged so the handler can resume sending once the channel's outgoing buffer
     * drains.
     */
    override fun onBufferAmountLow(connectionId: String) {
        peerConnectionHandler.onBufferAmountLow(connectionId)
    }

    /**
     * Calling again with the same peer id does nothing, even if the timeout differs. A new id
     * closes the old signaling connection before opening the next, so only one is ever held.
     */
    fun registerToSignaling(peerId: String, timeout: Int) {
        if (this.peerId == peerId) return
        signalingConnection?.close()
        this.signalingConnection = this.signalingConnectionFactory.openConnection(this, peerId)
        this.peerId = peerId
        this.timeout = timeout.toLong()
    }

    /**
     * Returns false without doing anything when a channel to this remote peer already exists. The
     * connection id is the current System.nanoTime as a decimal string.
     */
    fun openDataChannel(remotePeerId: String): Boolean {
        if (!dataChannelPool.values.any { it.remotePeerId == remotePeerId }) {
            val peerDataChannel = OfferPeerDataChannel(remotePeerId,
                    this,
                    System.nanoTime().toString(),
                    context,
                    timeout) {
                // Called by the channel with its own observer; every peer connection uses the
                // shared STUN list.
                peerConnectionFactory.createPeerConnection(stunServers, it)
            }
            if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
                Log.d("[DNA]", "[P2P][CONNECTION] OfferPeerDataChannel created -> remotePeerId:$remotePeerId connectionId:${peerDataChannel.connectionId()}")
            }
            // Stored under the channel's own id, which later callbacks use to find it.
            dataChannelPool[peerDataChannel.connectionId()] = peerDataChannel
            return true
        }
        return false
    }

    fun broadcastMessage(message: String) {
        if (Logger.LOG_LEVEL.level <= Log.VERBOSE) {
            Log.v("[DNA]", "[P2P][MESSAGE][UP] Message broadcasted -> $message")
        }
        // Builds the buffer once for all channels; reset() moves its position back to 0 before
        // each send, so every channel reads the message from its start.
        val dataChannelBuffer = message.toWebRtcBuffer()
        dataChannelPool.values.forEach {
            try {
                it.send(dataChannelBuffer.reset())
            } catch (e: Exception) {
                // One channel's failure is recorded, and the loop still sends to the remaining
                // channels.
                errorAggregator.error(e)
            }
        }
    }

    fun sendMessageToPeer(connectionId: String, message: String) {
        if (Logger.LOG_LEVEL.level <= Log.VERBOSE) {
            Log.v("[DNA]", "[P2P][MESSAGE][UP] Message sent -> connectionId:$connectionId message:$message")
        }
        // An unknown connection id is ignored without error.
        dataChannelPool[connectionId]?.send(message.toWebRtcBuffer())
    }

    /**
     * Returns false when the binary data, the chunk or the channel is missing; otherwise it
     * returns the channel's send result. A 1000-byte chunk goes out as 1004 bytes: the request id,
     * then the chunk index, then the payload. The shared buffer holds only chunkSize plus the
     * header, so a larger chunk does not fit.
     */
    fun sendBinaryDataToPeer(connectionId: String, requestId: Short, chunkIndex: Short, binaryDataId: String): Boolean {
        val binaryData = binaryDataStore.get(binaryDataId)
        val binaryChunk = binaryData?.chunks?.get(chunkIndex.toInt())
        if (binaryChunk != null) {
            dataChannelPool[connectionId]?.let { channel ->
                val chunk = binaryChunk.asReadOnlyBuffer()
                // The read-only duplicate is rewound so the whole chunk is copied while the stored
                // buffer's own position is left unchanged.
                chunk.rewind()
                binaryBuffer.data.clear()
                binaryBuffer.data.putShort(requestId).putShort(chunkIndex).put(chunk)
                // Flip sets the limit to header plus payload, so only the written bytes are sent.
                binaryBuffer.data.flip()
                return channel.send(binaryBuffer).also {
                    if (Logger.LOG_LEVEL.level <= Log.VERBOSE) {
                        Log.v("[DNA]", "[P2P][DATA][UP] Chunk sent -> connectionId:$connectionId requestId:$requestId chunkIndex:$chunkIndex binaryData:$binaryData")
                    }
                }
            }
        }
        return false
    }

    fun getBufferedAmount(connectionId: String): Long {
        // Unknown ids report 0 bytes buffered.
        return dataChannelPool[connectionId]?.bufferedAmount ?: 0L
    }

    /**
     * With details on, the open is reported only after the delay and a successful details fetch. A
     * timeout or any error removes and closes the channel, and the handler never gets
     * onConnectionOpen. With details off, the open is reported at once with "{}".
     */
    override fun onChannelOpen(connectionId: String, remotePeerId: String) {
        if (peerConnectionDetails) {
            GlobalScope.launch(context + supervisor) {
                delay(peerConnectionDetailsDelay)
                try {
                    // The channel may have been closed during the delay; in that case nothing is
                    // reported.
                    val channel = dataChannelPool[connectionId] ?: return@launch
                    val details = withTimeout(peerConnectionDetailsTimeout) {
                        channel.details()
                    }
                    if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
                        Log.d("[DNA]", "[P2P][CONNECTION] PeerConnection opened -> remotePeerId:$remotePeerId connectionId:$connectionId details:$details")
                    }
                    peerConnectionHandler.onConnectionOpen(connectionId, remotePeerId, details)
                } catch (e: Exception) {
                    handleException(e)
                    if (Logger.LOG_LEVEL.level <= Log.ERROR) {
                        Log.e("[DNA]", "[P2P][CONNECTION] PeerConnection opening failed -> remotePeerId:$remotePeerId connectionId:$connectionId", e)
                    }
                    // Remove returns null if another path already closed this id, so close runs at
                    // most once from here.
                    dataChannelPool.remove(connectionId)?.close()
                }
            }
        } else {
            if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
                Log.d("[DNA]", "[P2P][CONNECTION] PeerConnection opened -> remotePeerId:$remotePeerId connectionId:$connectionId details:disabled")
            }
            peerConnectionHandler.onConnectionOpen(connectionId, remotePeerId, "{}")
        }
    }

    /**
     * Binary frames are read with the same little-endian header the sender writes. The remaining
     * bytes are copied into a pooled chunk, stored, and the store id is passed on with the header
     * size and payload length. Text frames are decoded as UTF-8.
     */
    override fun onDataReceived(connectionId: String, isBinary: Boolean, byteBuffer: ByteBuffer) {
        if (isBinary) {
            try {
                // The order must be set before the shorts are read, or both header fields would
                // come out byte-swapped.
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
                val requestId = byteBuffer.short
                val chunkIndex = byteBuffer.short
                val chunk = chunkPool.borrow().also {
                    it.put(byteBuffer)
                    // After flipping, the limit equals the payload length; a 1004-byte frame
                    // yields 1000.
                    it.flip()
                }
                val dataChannelBinaryData = BinaryData(chunks = arrayOf(chunk), size = chunk.limit())
                val id = binaryDataStore.add(dataChannelBinaryData)
                if (Logger.LOG_LEVEL.level <= Log.VERBOSE) {
                    Log.v("[DNA]", "[P2P][DATA][DOWN] Chunk received -> connectionId:$connectionId requestId:$requestId chunkIndex:$chunkIndex binaryData:$dataChannelBinaryData")
                }
                peerConnectionHandler.onDataReceived(connectionId, id , requestId, chunkIndex, METADATA_SIZE, chunk.limit())
            } catch (e: Exception) {
                // The message records the buffer's position and remaining bytes at the point where
                // decoding stopped.
                throw ChunkDecodingException(
                        "WebRtc chunk decoding exception.",
                        "WebRTC Buffer => capacity:${byteBuffer.capacity()} position:${byteBuffer.position()} remaining:${byteBuffer.remaining()} \n",
                        e
                )
            }
        } else {
            // Decoding consumes the buffer; inside this block, this is the decoded CharBuffer
            // handed to the handler.
            with(StandardCharsets.UTF_8.decode(byteBuffer)) {
                if (Logger.LOG_LEVEL.level <= Log.VERBOSE) {
                    Log.v("[DNA]", "[P2P][MESSAGE][DOWN] message received -> $this")
                }
                peerConnectionHandler.onMessageReceived(connectionId, this)
            }
        }
    }

    /**
     * An offer is accepted only when its connection id is new, no channel exists for that remote
     * peer and the handler agrees. Otherwise, or on any error, a refusal is sent. An offer without
     * SDP is refused at once, without launching a coroutine.
     */
    override fun onOfferReceived(remotePeerId: String, connectionId: String, sessionDescription: String?) {
        if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
            Log.d("[DNA]", "[P2P][CONNECTION] Offer received -> remotePeerId:$remotePeerId connectionId:$connectionId")
        }
        if (Logger.LOG_LEVEL.level <= Log.VERBOSE) {
            Log.v("[DNA]", "[P2P][CONNECTION] Remote SDK -> $sessionDescription")
        }
        if (sessionDescription != null) {
            GlobalScope.launch(context + supervisor) {
                try {
                    // The checks run in this order, so the handler is consulted only for offers
                    // that pass both pool checks.
                    if (!dataChannelPool.containsKey(connectionId) && !dataChannelPool.values.any { it.remotePeerId == remotePeerId } && peerConnectionHandler.onOfferReceived(remotePeerId)) {
                        if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
                            Log.d("[DNA]", "[P2P][CONNECTION] AnswerPeerConnection created -> remotePeerId:$remotePeerId connectionId:$connectionId")
                        }
                        val answerPeerDataChannel = AnswerPeerDataChannel(remotePeerId,
                                this@PeerDataChannelPool,
                                connectionId,
                                sessionDescription,
                                context,
                                timeout) { peerConnectionFactory.createPeerConnection(stunServers, it) }
                        // The answer channel later returns its local SDP through onAnswerReady.
                        dataChannelPool[answerPeerDataChannel.connectionId()] = answerPeerDataChannel
                    } else {
                        if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
                            Log.d("[DNA]", "[P2P][CONNECTION] Offer refused -> remotePeerId:$remotePeerId connectionId:$connectionId")
                        }
                        signalingConnection?.sendAnswer(remotePeerId, connectionId, false, null)
                    }
                } catch (e: Exception) {
                    errorAggregator.error(e)
                    // A refusal is also sent after an error, so the remote peer gets a reply.
                    signalingConnection?.sendAnswer(remotePeerId, connectionId, false, null)
                }
            }
        } else {
            if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
                Log.d("[DNA]", "[P2P][CONNECTION] Offer refused no remote SDP -> remotePeerId:$remotePeerId connectionId:$connectionId")
            }
            signalingConnection?.sendAnswer(remotePeerId, connectionId, false, null)
        }
    }

    /**
     * Answers for connection ids not in the pool are ignored. An accepted answer with SDP is
     * applied only to an offer-side channel. A rejection or missing SDP fails the connection.
     */
    override fun onAnswerReceived(remotePeerId: String, connectionId: String, accepted: Boolean, sessionDescription: String?) {
        try {
            if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
                Log.d("[DNA]", "[P2P][CONNECTION] Answer received -> remotePeerId:$remotePeerId connectionId:$connectionId accepted:$accepted")
            }
            if (Logger.LOG_LEVEL.level <= Log.VERBOSE) {
                Log.v("[DNA]", "[P2P][CONNECTION] Remote SDP -> $sessionDescription")
            }
            if (dataChannelPool.containsKey(connectionId)) {
                if (accepted && sessionDescription != null) {
                    (dataChannelPool[connectionId] as? OfferPeerDataChannel)?.setRemoteDescription(sessionDescription)
                } else {
                    onChannelFailure(connectionId, remotePeerId)
                }
            }
        } catch (e: Exception) {
            errorAggregator.error(e)
            onChannelFailure(connectionId, remotePeerId)
        }
    }

    /**
     * If sendAnswer returns anything but true, including when no signaling connection exists, the
     * connection fails.
     */
    override fun onAnswerReady(remotePeerId: String, connectionId: String, accepted: Boolean, sessionDescription: String) {
        try {
            if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
                Log.d("[DNA]", "[P2P][CONNECTION] Answer ready -> remotePeerId:$remotePeerId connectionId:$connectionId accepted:$accepted")
            }
            if (Logger.LOG_LEVEL.level <= Log.VERBOSE) {
                Log.v("[DNA]", "[P2P][CONNECTION] Local SDP -> $sessionDescription")
            }
            if (signalingConnection?.sendAnswer(remotePeerId, connectionId, accepted, sessionDescription) != true) {
                if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
                    Log.d("[DNA]", "[P2P][CONNECTION] Answer sent -> remotePeerId:$remotePeerId connectionId:$connectionId accepted:$accepted")
                }
                onChannelFailure(connectionId, remotePeerId)
            }
        } catch (e: Exception) {
            errorAggregator.error(e)
            onChannelFailure(connectionId, remotePeerId)
        }
    }

    /**
     * Same rule as onAnswerReady: unless sendOffer returns true, the offer channel is failed and
     * removed.
     */
    override fun onOfferReady(remotePeerId: String, connectionId: String, sessionDescription: String) {
        try {
            if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
                Log.d("[DNA]", "[P2P][CONNECTION] Offer ready -> remotePeerId:$remotePeerId connectionId:$connectionId")
            }
            if (Logger.LOG_LEVEL.level <= Log.VERBOSE) {
                Log.v("[DNA]", "[P2P][CONNECTION] Local SDP -> $sessionDescription")
            }
            if (signalingConnection?.sendOffer(remotePeerId, connectionId, sessionDescription) != true) {
                if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
                    Log.d("[DNA]", "[P2P][CONNECTION] Offer sent -> remotePeerId:$remotePeerId connectionId:$connectionId")
                }
                onChannelFailure(connectionId, remotePeerId)
            }
        } catch (e: Exception) {
            errorAggregator.error(e)
            onChannelFailure(connectionId, remotePeerId)
        }
    }

    /**
     * The handler is told by remote peer id, and the channel is removed afterwards.
     */
    override fun onChannelTimeout(connectionId: String, remotePeerId: String) {
        if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
            Log.d("[DNA]", "[P2P][CONNECTION] PeerConnection timeout -> remotePeerId:$remotePeerId connectionId:$connectionId")
        }
        peerConnectionHandler.onConnectionTimeout(remotePeerId)
        closeDataChannel(connectionId)
    }

    /**
     * Unlike failures and timeouts, a disconnect reaches the handler by connection id.
     */
    override fun onChannelDisconnect(connectionId: String, remotePeerId: String) {
        try {
            if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
                Log.d("[DNA]", "[P2P][CONNECTION] PeerConnection disconnected -> remotePeerId:$remotePeerId connectionId:$connectionId")
            }
            peerConnectionHandler.onDisconnect(connectionId)
            closeDataChannel(connectionId)
        } catch (e: Exception) {
            errorAggregator.error(e)
        }
    }

    /**
     * Every signaling error path ends here; the handler sees the remote peer as declined and the
     * channel is removed.
     */
    override fun onChannelFailure(connectionId: String, remotePeerId: String) {
        try {
            if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
                Log.d("[DNA]", "[P2P][CONNECTION] PeerConnection failure -> remotePeerId:$remotePeerId connectionId:$connectionId")
            }
            peerConnectionHandler.onConnectionDeclined(remotePeerId)
            closeDataChannel(connectionId)
        } catch (e: Exception) {
            errorAggregator.error(e)
        }
    }

    /**
     * Coroutines are cancelled first. Channels are then closed directly rather than through
     * closeDataChannel, so none of them waits on a cancelled scope. The factory is disposed last.
     * An exception at any step skips the steps after it.
     */
    override fun close() {
        try {
            supervisor.cancel()
            signalingConnection?.close()
            dataChannelPool.values.forEach { it.close() }
            dataChannelPool.clear()
            peerConnectionFactory.dispose()
        } catch (e: Exception) {
            errorAggregator.error(e)
        }
    }

    private fun DataChannel.Buffer.reset(): DataChannel.Buffer {
        // Only the position moves; the limit set when the buffer was built still bounds each read.
        this.data.position(0)
        return this
    }


    /**
     * Removal happens immediately, so later lookups miss this id at once, while the close itself
     * runs in a coroutine. An absent id does nothing, so repeated calls do nothing further.
     */
    fun closeDataChannel(connectionId: String) {
        dataChannelPool.remove(connectionId)?.run {
            GlobalScope.launch(context + supervisor) {
                if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
                    Log.d("[DNA]", "[P2P][CONNECTION] PeerConnection closed -> remotePeerId:$remotePeerId connectionId:$connectionId")
                }
                close()
            }
        }
    }
}
