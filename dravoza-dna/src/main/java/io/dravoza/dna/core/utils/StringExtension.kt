/*
 * String helpers for copying a range into a builder, scanning to the next line, lenient JSON
 * parsing and wrapping UTF-8 text as a WebRTC data-channel buffer.
 */
package io.dravoza.dna.core.utils

import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import org.json.JSONObject
import org.webrtc.DataChannel

@Suppress("NOTHING_TO_INLINE")
internal inline fun String.copyInto(stringBuilder: StringBuilder, startIndex: Int, endIndex: Int = length) {
    val length: Int = endIndex - startIndex
    if (length < 1) return

    stringBuilder.append(this, startIndex, endIndex)
}

internal fun String.startIndexOfNextLine(fromIndex: Int): Int {
    var offset = fromIndex

    // Scanning starts one past fromIndex and stops at a newline or the second-to-last index; for
    // "ab\ncd" from 0 it stops at 2 and returns 3.
    do {
        offset++
    } while (offset < length - 1 && this[offset] != '\n')

    return offset + 1
}

/**
 * Safe check for [String.isNullOrBlank] and constructing a JSONObject out of a string
 */
fun String?.toJsonObject(): JSONObject = try {
    if (this.isNullOrBlank()) {
        JSONObject()
    } else {
        JSONObject(this)
    }
} catch (e: Exception) {
    JSONObject()
}

fun String.toWebRtcBuffer(): DataChannel.Buffer {
    val buffer = ByteBuffer.wrap(toByteArray(StandardCharsets.UTF_8))
    return DataChannel.Buffer(buffer, false)
}
