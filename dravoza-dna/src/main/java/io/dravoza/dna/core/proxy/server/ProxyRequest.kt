package io.dravoza.dna.core.proxy.server

import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URLDecoder
import java.util.Locale
import java.util.StringTokenizer

import okhttp3.Headers

/**
 * A null request counts as keep-alive. Otherwise the connection stays open only for HTTP/1.1 with
 * no "connection" header containing "close" in any case, so HTTP/1.0 always gets false.
 */
internal fun ProxyRequest?.keepAlive(): Boolean {
    val request = this ?: return true
    val keepAliveHeader = request.headers["connection"]
    val keepAlive = keepAliveHeader == null || !keepAliveHeader.matches(Regex("(?i).*close.*"))
    val isHttp11 = "HTTP/1.1" == request.protocolVersion
    return keepAlive && isHttp11
}

internal fun InputStream.readProxyRequest(): ProxyRequest {
    val buffer = ByteArray(HEADER_BUFFER_SIZE)
    // The mark covers the whole buffer so that reset() can still rewind to the first byte after up
    // to HEADER_BUFFER_SIZE bytes have been read.
    this.mark(HEADER_BUFFER_SIZE)
    var rlen: Int
    try {
        rlen = this.read(buffer, 0, HEADER_BUFFER_SIZE)
    } catch (e: IOException) {
        throw SocketCloseException("Socket closed by client", e)
    }

    // If we have an empty ServerRequest (the other end closed the socket)
    if (rlen == -1)
        throw SocketCloseException("Socket closed by client, empty Inputstream")

    // Read until the end of the header or until the buffer is full
    var splitbyte = 0
    var read = 0
    // Reads are appended until CRLF CRLF appears, the stream ends, or the buffer is full. Once
    // full, the requested length is 0, read returns 0 and the loop stops.
    while (rlen > 0) {
        read += rlen
        splitbyte = findHeaderEnd(buffer, read)
        if (splitbyte > 0)
            break
        rlen = this.read(buffer, read, HEADER_BUFFER_SIZE - read)
    }

    // Now fill the request
    if (splitbyte in 1 until read) {
        // There was more in the buffer than just the header, so we reset the stream
        // and skip a number of bytes so that we are positioned at the beginning
        // of the ServerRequest body.
        this.reset()
        // Rewinding and skipping only the header bytes leaves the stream positioned at the first
        // body byte for whoever reads next.
        this.skip(splitbyte.toLong())
    }

    // The buffer may hold body bytes after the header. The parser stops at the blank line, so
    // those bytes are never read as headers.
    return decodeProxyRequest(BufferedReader(InputStreamReader(ByteArrayInputStream(buffer, 0, read))))
}

/**
 * Decodes the request line and the headers into a ProxyRequest.
 */
internal fun decodeProxyRequest(headerReader: BufferedReader): ProxyRequest {
    // Read the request line
    val inputLine = headerReader.readLine() ?: throw ResponseException(HttpURLConnection.HTTP_BAD_REQUEST, "BAD REQUEST: Syntax error. Usage: GET /example/file.html")

    val st = StringTokenizer(inputLine, " ")

    val methodUnformated = st.nextTokenOrNull()
    val method: Method? = if (methodUnformated != null) Method.lookup(methodUnformated) else null
    // Only GET is served. Any other verb, or an unknown one, gets a 400.
    if (method == null || method != Method.GET) {
        throw ResponseException(HttpURLConnection.HTTP_BAD_REQUEST, "BAD REQUEST: Syntax error. HTTP verb \"$method\" unhandled.")
    }

    val uri: String
    var query: String? = null
    val uriFull = st.nextTokenOrNull() ?: throw ResponseException(HttpURLConnection.HTTP_BAD_REQUEST, "BAD REQUEST: Missing URI. Usage: GET /example/file.html")
    // The path is percent-decoded but the query stays raw: "/a%20b?x=%31" gives uri "/a b" and
    // query "x=%31".
    val qmi = uriFull.indexOf('?')
    if (qmi >= 0) {
        query = uriFull.substring(qmi + 1)
        uri = uriFull.substring(0, qmi).decodePercent()
    } else {
        uri = uriFull.decodePercent()
    }

    // Decode HTTP Protocol version (HTTP/1.0, HTTP/1.1 mostly)
    var protocolVersion: String? = st.nextTokenOrNull()
    if (protocolVersion == null) protocolVersion = "HTTP/1.1"

    // Get Headers
    val headers = HashMap<String, String>()
    var line: String? = headerReader.readLine()
    while (line != null) {
        if (line.trim().isEmpty()) {
            break
        }

        val p = line.indexOf(':')
        if (p >= 0) {
            // Names are lowercased so lookups such as "connection" match any case. A repeated name
            // keeps its last value, and lines without ':' are dropped.
            headers[line.substring(0, p).trim().lowercase(Locale.getDefault())] = line.substring(p + 1).trim()
        }
        line = headerReader.readLine()
    }
    return ProxyRequest(protocolVersion, method, uri, headers, query)
}

/**
 * Returns the index just after the first CRLF CRLF sequence in the buffer.
 * Return 0 if no CRLF CRLF sequence in buffer limited to maxIndex.
 */
private fun findHeaderEnd(buf: ByteArray, maxIndex: Int): Int {
    var splitByte = 0
    // A return of 0 means "not found". It can't be a real end, since a terminator needs at least 4
    // bytes. "GET /\r\n\r\n" returns 11.
    while (splitByte + 1 < maxIndex) {
        // ServerRequest is terminated by a double newline
        if (buf[splitByte].isCr() && buf[splitByte + 1].isLf()) {
            if (splitByte + 3 < maxIndex && buf[splitByte + 2].isCr() && buf[splitByte + 3].isLf()) {
                return splitByte + 4
            }
        }
        splitByte++
    }
    return 0
}

/**
 * Decodes a percent encoded string.
 */
private fun String.decodePercent(): String {
    return URLDecoder.decode(this, "UTF8")
}

private fun StringTokenizer.nextTokenOrNull(): String? {
    return try {
        if (hasMoreTokens())
            nextToken()
        else
            null
    } catch (e: Exception) {
        // Any tokenizer failure becomes null, so a missing part turns into a 400 upstream rather
        // than an exception.
        null
    }
}

const val CR: Byte = 13
const val LF: Byte = 10

private fun Byte.isCr(): Boolean {
    return this == CR
}

private fun Byte.isLf(): Boolean {
    return this == LF
}

internal val DEFAULT_HEADERS: Headers = Headers.of()
const val HEADER_BUFFER_SIZE = 8192
