/*
 * Hashes a byte count spread over pool chunks, reading each chunk from its start without moving
 * the chunk's own position.
 */
package io.dravoza.dna.core.binary.hash

import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * SHA-1 (hex) of the first [size] bytes held by the chunks.
 */
object HashFunction {
    @JvmStatic
    fun computeHash(chunks: Array<ByteBuffer?>, size: Int): String {
        val digest = MessageDigest.getInstance("SHA-1")
        var remaining = size
        for (chunk in chunks) {
            // Null chunks are skipped, and chunks that come after size is covered add nothing.
            if (chunk == null || remaining <= 0) continue
            val view = chunk.asReadOnlyBuffer()
            view.rewind()
            val length = minOf(view.limit(), remaining)
            // Caps the read at the bytes still owed: size 10 over 8-byte chunks hashes 8 bytes,
            // then 2.
            view.limit(length)
            digest.update(view)
            remaining -= length
        }
        return digest.digest().joinToString("") { String.format("%02x", it) }
    }
}
