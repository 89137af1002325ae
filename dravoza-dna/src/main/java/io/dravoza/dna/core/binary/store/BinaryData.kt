package io.dravoza.dna.core.binary.store

import java.nio.ByteBuffer
import java.util.UUID

/**
 * Data held in pool chunks; [size] is the byte count.
 */
class BinaryData(val id: String = UUID.randomUUID().toString(), val chunks: Array<ByteBuffer?>, val size: Int) {
    override fun toString() = "BinaryData(id=$id, chunks=${chunks.size}, size=$size)"
}
