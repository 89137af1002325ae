/*
 * Pool whose chunks are direct buffers allocated outside the Java heap.
 */
package io.dravoza.dna.core.binary.store

import java.nio.ByteBuffer

class DirectChunkPool(capacity: Int, chunkSize: Int) : ChunkPool(capacity, chunkSize) {
    override fun produceInstance(): ByteBuffer = ByteBuffer.allocateDirect(chunkSize)
}
