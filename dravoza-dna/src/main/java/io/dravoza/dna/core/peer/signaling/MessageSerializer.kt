/*
 * Converts between protobuf ConnectionMessage signaling messages and byte frames. Offers and
 * answers are built with their SDP text passed through SdpEncoder, then prefixed with the
 * recipient's id. Incoming bytes are parsed directly as a message with no prefix. The SDP is
 * decoded according to the message type, and the fields are flattened into a RawMessage.
 */
package io.dravoza.dna.core.peer.signaling

import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.schemas.SignalingMessages.ConnectionMessage
import io.dravoza.dna.schemas.SignalingMessages.ConnectionMessage.Type as ConnectionMessageType
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import okio.ByteString
import okio.ByteString.Companion.toByteString

@DnaBean
class MessageSerializer(
    private val sdpEncoder: SdpEncoder
) {

    private inline fun buildSignalingMessage(block: ConnectionMessage.Builder.() -> Unit) =
        ConnectionMessage.newBuilder().apply(block).build()

    fun serializeAnswer(
        remotePeerId: String,
        senderId: String,
        connectionId: String,
        accepted: Boolean,
        sessionDescription: String?
    ): ByteString =
        buildSignalingMessage {
            type = ConnectionMessageType.ANSWER
            this.accepted = accepted
            this.senderId = senderId
            this.connectionId = connectionId
            // A null description leaves sdp at its protobuf default.
            sessionDescription?.let { sdp = sdpEncoder.encode(it) }
        }.serializeWith(remotePeerId)

    fun serializeOffer(
        remotePeerId: String,
        senderId: String,
        connectionId: String,
        sessionDescription: String
    ): ByteString =
        buildSignalingMessage {
            type = ConnectionMessageType.OFFER
            this.senderId = senderId
            this.connectionId = connectionId
            sdp = sdpEncoder.encode(sessionDescription)
        }.serializeWith(remotePeerId)

    fun deserialize(encodedMessage: ByteString): RawMessage =
        ConnectionMessage.parseFrom(encodedMessage.toByteArray()).let {
            RawMessage(
                type = it.type,
                senderId = it.senderId,
                connectionId = it.connectionId,
                sdp = sdpEncoder.decode(it.type, it.sdp),
                accepted = it.accepted
            )
        }

    // Frame layout: UTF-8 remote peer id, a zero byte, then the serialized message.
    private fun ConnectionMessage.serializeWith(remoteId: String): ByteString {
        val body = this.toByteArray()
        // The size uses the id's UTF-8 byte count, not its character count. For example, id "ab"
        // with a 10-byte body gives 2 + 1 + 10 = 13 bytes.
        val buffer = ByteBuffer.allocate(remoteId.toByteArray(StandardCharsets.UTF_8).size + body.size + 1).apply {
            put(remoteId.toByteArray(StandardCharsets.UTF_8))
            put(0.toByte())
            put(body)
            // Rewinding resets the position to 0 so toByteString reads the whole buffer rather
            // than nothing.
            rewind()
        }
        return buffer.toByteString()
    }
}
