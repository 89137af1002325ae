/*
 * Turns peer-connection events into JavaScript call strings of the form Panama.name(args); and
 * hands them to the CallExecutor. Each method builds its call with a StringBuilder. It passes id
 * arguments through the appendEscapeString helpers, message and details text through
 * encodeAndAppend, and numbers as plain values, with the WithComma variants separating arguments.
 * Every call is fire-and-forget through execute except onOfferReceived, which suspends for the
 * script's string result.
 */
package io.dravoza.dna.core.peer

import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.js.CallExecutor
import io.dravoza.dna.core.utils.appendEscapeString
import io.dravoza.dna.core.utils.appendEscapeStringWithComma
import io.dravoza.dna.core.utils.appendWithComma
import io.dravoza.dna.core.utils.encodeAndAppend
import java.nio.CharBuffer

@DnaBean
class PeerConnectionHandler(private val callExecutor: CallExecutor) {

    fun onBufferAmountLow(connectionId: String) {
        callExecutor.execute(StringBuilder()
            .append("Panama.peerConnectionOnBufferAmountLow(")
            .appendEscapeString(connectionId).append(");")
            .toString()
        )
    }

    fun onMessageReceived(connectionId: String, message: CharBuffer) {
        callExecutor.execute(StringBuilder()
            .append("Panama.peerConnectionReceivedMessage(")
            .appendEscapeStringWithComma(connectionId)
            .encodeAndAppend(message).append(");")
            .toString()
        )
    }

    /**
     * Arguments reach the script in the order connectionId, binaryDataId, index, count, offset,
     * length, so changing this order must be matched on the script side.
     */
    fun onDataReceived(connectionId: String, binaryDataId: String, index: Short, count: Short, offset: Int, length: Int) {
        callExecutor.execute(StringBuilder()
            .append("Panama.peerConnectionReceivedData(")
            .appendEscapeStringWithComma(connectionId)
            .appendEscapeStringWithComma(binaryDataId)
            .appendWithComma(index)
            .appendWithComma(count)
            .appendWithComma(offset)
            .append(length).append(");")
            .toString()
        )
    }

    fun onDisconnect(connectionId: String) {
        callExecutor.execute(StringBuilder()
            .append("Panama.peerConnectionDisconnected(")
            .appendEscapeString(connectionId).append(");")
            .toString()
        )
    }

    /**
     * A null offer is sent as an empty string. The result is true only when the script returns a
     * string equal to "true" ignoring case, so "TRUE" gives true, while "1", any other text or a
     * null result all give false.
     */
    suspend fun onOfferReceived(offerDescription: String?): Boolean {
        return callExecutor.executeString(
            StringBuilder()
                .append("Panama.offerReceived(")
                .appendEscapeString(offerDescription ?: "").append(");")
                .toString()
        )
            ?.toBoolean() ?: false
    }

    /**
     * details goes through encodeAndAppend, unlike the two ids, which use the escape helper.
     */
    fun onConnectionOpen(connectionId: String, remotePeerId: String, details: String) {
        callExecutor.execute(
            StringBuilder()
                .append("Panama.connectionOpened(")
                .appendEscapeStringWithComma(connectionId)
                .appendEscapeStringWithComma(remotePeerId)
                .encodeAndAppend(details).append(");")
                .toString()
        )
    }

    fun onConnectionTimeout(remotePeerId: String) {
        callExecutor.execute(
            StringBuilder()
                .append("Panama.connectionTimeout(")
                .appendEscapeString(remotePeerId).append(");")
                .toString()
        )
    }

    fun onConnectionDeclined(remotePeerId: String) {
        callExecutor.execute(
            StringBuilder()
                .append("Panama.connectionDeclined(")
                .appendEscapeString(remotePeerId).append(");")
                .toString()
        )
    }
}
