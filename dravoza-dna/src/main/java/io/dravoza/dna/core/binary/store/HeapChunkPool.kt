/*
 * Pool whose chunks are heap buffers backed by byte arrays.
 */
package io.dravoza.dna.core.binary.store

import java.nio.ByteBuffer

class HeapChunkPool(capacity: Int, chunkSize: Int) : ChunkPool(capacity, chunkSize) {
    override fun produceInstance(): ByteBuffer = ByteBuffer.allocate(chunkSize)
}
