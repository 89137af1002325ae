package io.dravoza.dna.core.proxy.server

import java.io.IOException

/**
 * A request read by the local proxy: path already decoded, query kept raw, header names lower case.
 */
data class ProxyRequest(
        val protocolVersion: String,
        val method: Method,
        val uri: String,
        val headers: Map<String, String>,
        val queryParameterString: String?
)

enum class Method {
    GET, PUT, POST, DELETE, HEAD, OPTIONS, TRACE, CONNECT, PATCH;

    companion object {
        @JvmStatic
        fun lookup(method: String): Method? = values().firstOrNull { it.name == method }
    }
}

/**
 * Answered to the player as a text response with [code].
 */
class ResponseException(val code: Int, message: String) : Exception(message)

class SocketCloseException(message: String, cause: Throwable? = null) : IOException(message, cause)
