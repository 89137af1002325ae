/*
 * Writes HTTP/1.1 responses to a raw output stream in three forms: a binary segment, a text body,
 * or a forwarded OkHttp response. Each path first calls sendHeaders to write the status line, the
 * fixed headers and a content-length. It then writes the body bytes and flushes. It returns the
 * keepAlive flag it was given, so the caller decides whether the connection stays open.
 */
package io.dravoza.dna.core.proxy.server

import io.dravoza.dna.core.binary.store.BinaryData
import io.dravoza.dna.core.utils.chunkCapacity

import java.io.BufferedWriter
import java.io.ByteArrayInputStream
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.io.PrintWriter
import java.net.HttpURLConnection
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.Response

internal val OCTET_STREAM_MEDIA_TYPE = MediaType.parse("application/octet-stream")!!

internal fun OutputStream.sendSegment(keepAlive: Boolean, data: BinaryData?): Boolean {
    // A null segment gives content-length 0 and an empty 200 response.
    sendHeaders(keepAlive, HttpURLConnection.HTTP_OK, DEFAULT_HEADERS, OCTET_STREAM_MEDIA_TYPE, data?.size?.toLong() ?: 0)

    data?.chunks?.let { chunks ->
        val contentToSend = ByteArray(chunkCapacity(chunks))
        for (chunk in chunks) {
            chunk?.asReadOnlyBuffer()?.apply {
                // Rewinding the read-only view makes the copy start at index 0 whatever its
                // position was.
                rewind()
                get(contentToSend, 0, limit())
                write(contentToSend, 0, limit())
            }
        }
    }
    flush()
    return keepAlive
}

internal fun OutputStream.sendText(keepAlive: Boolean, code: Int = HttpURLConnection.HTTP_OK, headers: Headers = DEFAULT_HEADERS, mediaType: MediaType? = null, text: String?): Boolean {
    // With no charset on the media type the text is encoded as UTF-8; null text gives an empty
    // body.
    val charset = mediaType?.charset() ?: StandardCharsets.UTF_8
    val byteData = text.safeByteArray(charset)

    sendHeaders(keepAlive, code, headers, mediaType, byteData.size.toLong())

    ByteArrayInputStream(byteData).use { it.copyTo(this) }
    flush()

    return keepAlive
}

internal fun OutputStream.forward(keepAlive: Boolean, response: Response): Boolean {
    // An unknown length (-1) makes the whole body buffered, so an exact content-length can be
    // sent; for example, 500 buffered bytes give content-length 500. A null body sends length 0.
    val knownLength = response.body()?.contentLength() ?: 0
    val buffered = if (knownLength < 0) response.body()?.bytes() else null
    sendHeaders(keepAlive,
            response.code(),
            response.headers(),
            response.body()?.contentType(),
            buffered?.size?.toLong() ?: knownLength)
    if (buffered != null) write(buffered) else response.body()?.byteStream()?.copyTo(this)
    flush()

    return keepAlive
}

private fun OutputStream.sendHeaders(keepAlive: Boolean, statusCode: Int, headers: Headers, mediaType: MediaType?, length: Long) {
    val gmtFrmt = SimpleDateFormat("E, d MMM yyyy HH:mm:ss 'GMT'", Locale.US)
    gmtFrmt.timeZone = TimeZone.getTimeZone("GMT")
    val mime = mediaType ?: WebServer.TEXT_MEDIA_TYPE
    val cs = mime.charset()
    val charset = cs ?: StandardCharsets.UTF_8
    // Flushing at the end matters: the headers must reach the stream before the body bytes that
    // follow.
    val outputStream = BufferedWriter(OutputStreamWriter(this, charset))
    val printWriter = PrintWriter(outputStream, false)
    printWriter.append("HTTP/1.1").append(' ').append(statusCode.codeDescription()).append(" ").append("\r\n")
    printHeader(printWriter, "date", gmtFrmt.format(Date()))
    printHeader(printWriter, "connection", if (keepAlive) "keep-alive" else "close")
    printHeader(printWriter, "content-type", mime.toString())
    printHeader(printWriter, "content-length", length.toString())

    // Headers already written, or tied to the original body framing, are dropped
    // case-insensitively; only one value per name is written.
    headers.names()
            .filterNot {
                it.lowercase(Locale.getDefault()) in
                        listOf("content-length", "content-type", "content-encoding",
                                "transfer-encoding", "connection", "date")
            }
            .forEach { name -> headers.get(name)?.let { printHeader(printWriter, name, it) } }

    printWriter.append("\r\n")
    printWriter.flush()
}

private fun String?.safeByteArray(charset: Charset) = this?.toByteArray(charset) ?: byteArrayOf()

private fun printHeader(pw: PrintWriter, key: String, value: String?) {
    // A null value writes no header line at all.
    value?.let { pw.append(key).append(": ").append(value).append("\r\n") }
}
