/*
 * Holds a received signaling message's fields after SDP decoding; sdp may be null.
 */
package io.dravoza.dna.core.peer.signaling

import io.dravoza.dna.schemas.SignalingMessages

data class RawMessage(
    val type: SignalingMessages.ConnectionMessage.Type,
    val senderId: String,
    val connectionId: String,
    val sdp: String?,
    val accepted: Boolean
)
