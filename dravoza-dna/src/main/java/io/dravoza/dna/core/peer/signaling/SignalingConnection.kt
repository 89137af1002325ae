/*
 * Keeps one WebSocket open to the signaling URL, sends offers and answers over it, and turns
 * incoming binary frames into listener callbacks. webSocketRef holds the current socket: the
 * constructor opens the first, onClosing and onFailure clear it, and close() clears and closes it.
 * When a socket ends, onClosed or onFailure tells the handler and schedules a new socket after the
 * next delay from delaySequence, and onOpen restarts that sequence. Reconnect coroutines are
 * children of one supervisor job, so close() stops any pending reconnect.
 */
package io.dravoza.dna.core.peer.signaling

import android.util.Log

import io.dravoza.dna.core.error.ErrorAggregator
import io.dravoza.dna.core.log.Logger
import io.dravoza.dna.schemas.SignalingMessages

import java.util.concurrent.atomic.AtomicReference

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import okio.ByteString

class SignalingConnection(
    private var webSocketFactory: WebSocket.Factory,
    private val signalingHandler: SignalingHandler,
    private val messageSerializer: MessageSerializer,
    private val errorAggregator: ErrorAggregator,
    private val signalingListener: SignalingListener,
    private val context: CoroutineContext,
    private val delaySequence: Sequence<Long>,
    private val signalingUrl: HttpUrl,
    private val peerId: String
) : WebSocketListener(), AutoCloseable {

    /**
     * Parent of every reconnect coroutine; cancelling it in close() stops reconnects that are
     * waiting or not yet started.
     */
    private val supervisor: Job = SupervisorJob()

    /**
     * Restarted in onOpen, so with delays 1000, 2000, 4000 two failures in a row wait 1000 then
     * 2000 ms, and a failure after a successful open waits 1000 again.
     */
    private var exponentialBackoff = delaySequence.iterator()

    private var webSocketRef = AtomicReference<WebSocket?>()

    init {
        // Events of the new socket come back to this instance as its listener; any socket already
        // held is cancelled.
        webSocketRef.getAndSet(
            webSocketFactory.newWebSocket(
                Request.Builder()
                    .url(signalingUrl)
                    .build(),
                this
            )
        )?.cancel()
    }

    fun sendAnswer(remotePeerId: String, connectionId: String, accepted: Boolean, sdp: String?): Boolean {
        if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
            Log.d(
                "[DNA]",
                "[SIGNALING] Sending answer -> peerId:$peerId remotePeerId:$remotePeerId connectionId:$connectionId accepted:$accepted"
            )
        }
        // Returns false when no socket is held, such as during a reconnect delay; otherwise it
        // returns the result of OkHttp's send, which is also false once the socket is closing.
        return webSocketRef.get()
            ?.send(messageSerializer.serializeAnswer(remotePeerId, peerId, connectionId, accepted, sdp))
            ?: false
    }

    fun sendOffer(remotePeerId: String, connectionId: String, sessionDescription: String): Boolean {
        if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
            Log.d(
                "[DNA]",
                "[SIGNALING] Sending offer -> peerId:$peerId remotePeerId:$remotePeerId connectionId:$connectionId"
            )
        }
        return webSocketRef.get()
            ?.send(messageSerializer.serializeOffer(remotePeerId, peerId, connectionId, sessionDescription))
            ?: false
    }

    @Synchronized
    override fun close() {
        supervisor.cancel()
        // Clearing the reference first means onClosing's compareAndSet no longer matches this
        // socket, and sends after close() return false; 1000 is the normal-closure code.
        webSocketRef.getAndSet(null)?.close(1000, "bye")
    }

    override fun onOpen(webSocket: WebSocket, response: Response?) {
        if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
            Log.d("[DNA]", "[SIGNALING] Signaling connection open -> peerId:$peerId signalingUrl:$signalingUrl")
        }
        signalingHandler.onConnect()
        exponentialBackoff = delaySequence.iterator()
    }

    override fun onMessage(webSocket: WebSocket, text: String?) {
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String?) {
        // Only the current socket is cleared and closed back; a stale socket, or one already
        // cleared by close(), leaves a newer reference untouched.
        if (webSocketRef.compareAndSet(webSocket, null)) {
            webSocket.close(1000, null)
        }
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String?) {
        signalingHandler.onDisconnect()
        // A socket ends in either onClosed or onFailure, so each ended socket schedules one
        // reconnect. After close() the supervisor is cancelled and none runs.
        scheduleReconnect()
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString?) {
        bytes?.let { message ->
            try {
                if (message.size > 0) {
                    val connectionMessage = messageSerializer.deserialize(message)
                    // Any type other than OFFER is handled as an answer.
                    if (connectionMessage.type == SignalingMessages.ConnectionMessage.Type.OFFER) {
                        signalingListener.onOfferReceived(
                            connectionMessage.senderId,
                            connectionMessage.connectionId,
                            connectionMessage.sdp
                        )
                    } else {
                        signalingListener.onAnswerReceived(
                            connectionMessage.senderId,
                            connectionMessage.connectionId,
                            connectionMessage.accepted,
                            connectionMessage.sdp
                        )
                    }
                }
            } catch (e: Exception) {
                // Decoding or listener exceptions are reported here and not rethrown to OkHttp.
                errorAggregator.error(e)
            }
        }
    }

    override fun onFailure(webSocket: WebSocket, throwable: Throwable?, response: Response?) {
        if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
            Log.d("[DNA]", "[SIGNALING] Signaling connection force closed")
        }
        // Cleared only if still current, as in onClosing, so a newer socket is kept.
        webSocketRef.compareAndSet(webSocket, null)
        signalingHandler.onDisconnect()
        scheduleReconnect()
    }

    private fun scheduleReconnect() {
        GlobalScope.launch(context + supervisor) {
            // delaySequence must yield a value for every reconnect since the last open.
            val delay = exponentialBackoff.next()
            if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
                Log.d("[DNA]", "[SIGNALING] Reopen signaling connection in $delay")
            }
            delay(delay)
            // Stores the new socket and cancels whatever was still held there.
            webSocketRef.getAndSet(
                webSocketFactory.newWebSocket(
                    Request.Builder()
                        .url(signalingUrl)
                        .build(), this@SignalingConnection
                )
            )?.cancel()
        }
    }
}
