/*
 * Runs a local HTTP proxy bound to the loopback interface. start opens a server socket on the
 * given port and, in a coroutine, accepts connections until cancelled or the socket closes. Each
 * accepted socket gets its own coroutine under a shared supervisor, which reads requests one after
 * another and routes each to the manifest endpoint, the segment endpoint or the forwarder. The
 * handler's boolean result decides whether the connection stays open, and close cancels the accept
 * loop and every open session.
 */
package io.dravoza.dna.core.proxy.server

import android.util.Log
import io.dravoza.dna.core.context.bean.AutoStartable
import io.dravoza.dna.core.log.Logger
import io.dravoza.dna.core.proxy.ProxyEndpoint
import io.dravoza.dna.core.proxy.ProxyRequestForwarder
import io.dravoza.dna.core.utils.handleException
import java.io.BufferedInputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.MediaType

class WebServer(
    private val manifestEndPoint: ProxyEndpoint,
    private val segmentEndPoint: ProxyEndpoint,
    private val proxyRequestForwarder: ProxyRequestForwarder,
    private val context: CoroutineContext,
    private val proxyPort: Int
) : AutoStartable, AutoCloseable {

    private var serverSocketJob: Job? = null
    /**
     * Starts at 1, so the first session is logged as connection:1, and getAndIncrement gives each
     * session its own id even when sessions start concurrently.
     */
    private val connectionCounter = AtomicLong(1L)
    /**
     * Parent of every session coroutine: being a supervisor, one failing session does not cancel
     * the others, while cancelling it in close ends them all.
     */
    private val supervisor = SupervisorJob()

    override fun start() {
        // Binding to the loopback address makes the proxy reachable only from this device, and the
        // constructor throws if the port cannot be bound, so start fails before any coroutine
        // runs.
        val serverSocket = ServerSocket(proxyPort, SOCKET_BACKLOG, InetAddress.getLoopbackAddress())
        serverSocket.reuseAddress = true
        serverSocketJob = GlobalScope.launch(context) {
            serverSocket.use {
                if (Logger.LOG_LEVEL.level <= Log.DEBUG) Log.d(
                    "[DNA]",
                    "[PROXY] Dna proxy is ready to received call on port $proxyPort"
                )

                // Waiting for connection
                while (isActive && !serverSocket.isClosed) {
                    try {
                        // accept blocks, so it runs on the IO dispatcher while this loop suspends;
                        // handleSession only launches the session and returns, so the next accept
                        // follows at once.
                        async(Dispatchers.IO) { serverSocket.accept() }.await()
                            .apply { soTimeout = SOCKET_READ_TIMEOUT }
                            .let { handleSession(it) }
                    } catch (e: Exception) {
                        // A failed accept is reported and the loop goes on; it ends only on
                        // cancellation or a closed socket.
                        handleException(e)
                    }
                }
            }

            if (Logger.LOG_LEVEL.level <= Log.DEBUG) Log.d("[DNA]", "[PROXY] Dna proxy is has been closed")
        }
    }

    /**
     * Accept new request and send response into the outputStream. Loop until the client does not want to keep the connection open.
     */
    @Suppress("BlockingMethodInNonBlockingContext")
    private suspend fun handleSession(socket: Socket) {

        val connectionId = connectionCounter.getAndIncrement()

        // Sessions run in the given context plus the supervisor rather than under the accept
        // loop's job, so close must cancel the supervisor to end them.
        GlobalScope.launch(context + supervisor) {

            if (Logger.LOG_LEVEL.level <= Log.DEBUG) Log.d("[DNA]", "[PROXY] Connection open -> connection:$connectionId")

            socket.use {
                val outputStream = socket.outputStream
                val inputStream = BufferedInputStream(socket.inputStream, 8192)
                var keepAlive = true

                // One request is read and answered per pass; the session ends when a handler or
                // error branch yields false.
                while (isActive && !socket.isClosed && keepAlive) {
                    var request: ProxyRequest? = null
                    try {
                        request = async(Dispatchers.IO) { inputStream.readProxyRequest() }.await()

                        if (Logger.LOG_LEVEL.level <= Log.DEBUG) Log.d(
                            "[DNA]",
                            "[PROXY] Request received -> connection:$connectionId request:$request"
                        )

                        // Manifest is checked before segment, and any URI neither accepts is
                        // forwarded upstream; each branch returns whether to keep the connection.
                        keepAlive = when {
                            manifestEndPoint.accept(request.uri) -> manifestEndPoint.execute(request, outputStream)
                            segmentEndPoint.accept(request.uri) -> segmentEndPoint.execute(request, outputStream)
                            else -> proxyRequestForwarder.execute(request, outputStream)
                        }
                    } catch (ce: CancellationException) {
                        // Cancellation from close ends the session without writing a reply.
                        keepAlive = false
                    } catch (e: SocketException) {
                        handleException(e)
                        keepAlive = false
                    } catch (e: UnknownHostException) {
                        handleException(e)
                        keepAlive = false
                    } catch (e: ResponseException) {
                        // The exception's own status code and message are sent back as plain text,
                        // and the send result decides keep-alive.
                        keepAlive = outputStream.sendText(request.keepAlive(), e.code, DEFAULT_HEADERS, TEXT_MEDIA_TYPE, e.message)
                    } catch (e: SocketTimeoutException) {
                        handleException(e)
                        // A read timeout, for example a client idle past SOCKET_READ_TIMEOUT, is
                        // answered with 504.
                        keepAlive = outputStream.sendText(request.keepAlive(), HttpURLConnection.HTTP_GATEWAY_TIMEOUT, DEFAULT_HEADERS, TEXT_MEDIA_TYPE, e.message)
                    } catch (e: IOException) {
                        // A read failure with no request means the client has gone; end the session.
                        handleException(e)
                        keepAlive = request != null &&
                            outputStream.sendText(request.keepAlive(), HttpURLConnection.HTTP_BAD_GATEWAY, DEFAULT_HEADERS, TEXT_MEDIA_TYPE, e.message)
                    } catch (e: Exception) {
                        handleException(e)
                        // Any other failure is answered with 502 and its message.
                        keepAlive = outputStream.sendText(request.keepAlive(), HttpURLConnection.HTTP_BAD_GATEWAY, DEFAULT_HEADERS, TEXT_MEDIA_TYPE, e.message)
                    }

                    if (Logger.LOG_LEVEL.level <= Log.DEBUG) Log.d(
                        "[DNA]",
                        "[PROXY] Request processed -> connection:$connectionId keepAlive:$keepAlive request:$request"
                    )
                }
            }

            if (Logger.LOG_LEVEL.level <= Log.DEBUG) Log.d("[DNA]", "[PROXY] connection closed -> connection:$connectionId")
        }
    }

    override fun close() {
        // Cancels the accept loop first, then every session through the supervisor.
        serverSocketJob?.cancel()
        supervisor.cancel()
    }

    companion object {

        /**
         * Parsed once; the non-null assertion throws during class initialisation if parse returns
         * null.
         */
        internal val TEXT_MEDIA_TYPE: MediaType = MediaType.parse(MIME_PLAINTEXT)!!

        /**
         * In milliseconds: 300000 ms is five minutes of read inactivity before a
         * SocketTimeoutException.
         */
        private const val SOCKET_READ_TIMEOUT = 300000

        /**
         * Maximum queue of pending connections not yet accepted.
         */
        private const val SOCKET_BACKLOG = 50

        const val MIME_PLAINTEXT = "text/plain"
        const val MIME_OCTET_STREAM = "application/octet-stream"
    }
}
