/*
 * Frames WebRTC data-channel chunks as a 4-byte header, made of a short header code and a short
 * chunk number, followed by the payload, and parses such frames back.
 */
package io.dravoza.dna.core.peer

import java.nio.ByteBuffer
import java.nio.ByteOrder

import org.webrtc.DataChannel

const val METADATA_SIZE = 4

fun ByteBuffer.decode(block: (headerCode: Short, chunkNumber: Short, payload: ByteBuffer) -> Unit) {
    try {
        // Sets this buffer's order for good; because headers are read little-endian, the sender's
        // data buffer must use the same order.
        this.order(ByteOrder.LITTLE_ENDIAN)
        val headerCode: Short = this.short
        val chunkNumber: Short = this.short
        block(headerCode, chunkNumber, this)
    } catch (e: Exception) {
        throw ChunkDecodingException(
            "WebRtc chunk decoding exception.",
            "WebRTC Buffer => capacity:${this.capacity()} position:${this.position()} remaining:${this.remaining()} \n",
            e
        )
    }
}

fun <T> DataChannel.Buffer.encode(headerCode: Short, chunkNumber: Short, chunk: ByteBuffer, block: (DataChannel.Buffer) -> T): T {
    // Copies the whole chunk from index zero to its limit and leaves the caller's position
    // untouched; a 10-byte chunk yields a 14-byte frame.
    chunk.asReadOnlyBuffer().also {
        it.rewind()
        data.clear()
        data.putShort(headerCode)
            .putShort(chunkNumber)
            .put(it)
    }
    // Sets the limit to the number of bytes written, so block receives exactly the frame.
    data.flip()
    return block(this)
}
