/*
 * Builds SignalingConnection objects that share one set of sockets, handlers, serializer, backoff
 * delays and coroutine context, and differ only in listener and peer id. openConnection first
 * builds a per-peer URL from the backend URL, the availability zone held in the coroutine context
 * and the signaling path, then passes it to the connection.
 */
package io.dravoza.dna.core.peer.signaling

import io.dravoza.dna.core.context.DnaCoroutineContext
import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.error.ErrorAggregator
import io.dravoza.dna.core.utils.clearPathSegments

import kotlin.coroutines.CoroutineContext

import okhttp3.HttpUrl
import okhttp3.WebSocket

@DnaBean
class SignalingConnectionFactory(
    private val webSocketFactory: WebSocket.Factory,
    private val signalingHandler: SignalingHandler,
    private val errorAggregator: ErrorAggregator,
    private val messageSerializer: MessageSerializer,
    private val delaySequence: Sequence<Long>,
    private val context: CoroutineContext,
    private val backendUrl: HttpUrl,
    signalingPath: String
) {

    /**
     * The trailing slash makes the built URL path end with "/".
     */
    private val signalingPath = signalingPath
        .clearPathSegments() + "/"

    /**
     * Each call opens a new socket right away.
     */
    fun openConnection(signalingListener: SignalingListener, peerId: String): SignalingConnection {
        val signalingUrl = buildSignalingUrl(peerId)
        // The constructor opens the socket, so the caller owns the returned connection and must
        // close() it to stop its reconnects.
        return SignalingConnection(
            webSocketFactory,
            signalingHandler,
            messageSerializer,
            errorAggregator,
            signalingListener,
            context,
            delaySequence,
            signalingUrl,
            peerId
        )
    }

    private fun buildSignalingUrl(peerId: String): HttpUrl {
        // The context must hold a DnaCoroutineContext, or this throws.
        val dnaCoroutineContext = context[DnaCoroutineContext.Key]!!
        // The zone segments come before the signaling path, and that path's trailing "/" leaves an
        // empty last segment, so the path ends in a slash before the id query.
        return backendUrl.newBuilder()
            .addEncodedPathSegments(dnaCoroutineContext.availabilityZone.clearPathSegments())
            .addEncodedPathSegments(signalingPath)
            .addEncodedQueryParameter("id", peerId)
            .build()
    }
}
