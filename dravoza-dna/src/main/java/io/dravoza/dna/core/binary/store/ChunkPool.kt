/*
 * Pools ByteBuffer chunks in a lock-free stack: recycled buffers sit in slots of an atomic array,
 * and their slot indexes are linked into a free stack headed by one AtomicLong. borrow pops a slot
 * and clears its buffer, or asks the subclass for a new one when the stack is empty. A recycled
 * buffer is dropped and counted as failed when all eight probed slots are taken.
 */
package io.dravoza.dna.core.binary.store

import io.dravoza.dna.core.analytics.AnalyticsReporter
import io.dravoza.dna.core.utils.getOrInsertJSONObject
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReferenceArray
import org.json.JSONObject

abstract class ChunkPool(val capacity: Int, val chunkSize: Int) : AnalyticsReporter {

    private val reclaimedCount = AtomicInteger(0)
    private val failedReclaimedCount = AtomicInteger(0)

    /**
     * Capacity 16 gives maxIndex 64 and shift 26, so hashed indexes fall in 1..64 and slot 0 stays
     * free as the empty marker.
     */
    private val maxIndex: Int = Integer.highestOneBit(capacity * 4 - 1) * 2
    private val shift = Integer.numberOfLeadingZeros(maxIndex) + 1

    // Upper 32 bits: version stamp, lower 32 bits: index of the top of the free stack
    @Volatile
    private var top = AtomicLong(0L)

    private val instances = AtomicReferenceArray<ByteBuffer?>(maxIndex + 1)
    private val next = IntArray(maxIndex + 1) { _ -> 0 }

    fun allocate(size: Int): Array<ByteBuffer?> {
        // Size 2500 with chunkSize 1024 rounds up to three null slots; no buffers are borrowed.
        return arrayOfNulls(Math.ceil(size.toDouble() / chunkSize).toInt())
    }

    protected abstract fun produceInstance(): ByteBuffer

    fun borrow(): ByteBuffer {
        return tryPop()?.let { it.clearInstance() } ?: produceInstance()
    }

    fun recycle(chunk: ByteBuffer) {
        tryPush(chunk)
    }

    fun recycle(chunks: Array<ByteBuffer?>) {
        chunks.forEachIndexed { index, buffer ->
            buffer?.apply { recycle(this) }
            chunks[index] = null
        }
    }

    override fun appendStatsAnalytics(statsPayload: JSONObject) {
        statsPayload.getOrInsertJSONObject("native", "binaryData").apply {
            put("chunkFailedRecycledCount", failedReclaimedCount.getAndSet(0))
            put("chunkRecycledCount", reclaimedCount.getAndSet(0))
        }
    }

    private fun ByteBuffer.clearInstance(): ByteBuffer = apply {
        (this as Buffer).clear()
    }

    private fun tryPush(buffer: ByteBuffer): Boolean {
        // The scrambled identity hash picks a start slot; probing walks down from it, wrapping
        // from 1 to maxIndex.
        var index = (System.identityHashCode(buffer) * -0x61c88647 ushr shift) + 1

        for (i in 0..7) {
            if (instances.compareAndSet(index, null, buffer)) {
                reclaimedCount.getAndIncrement()
                pushTop(index)
                return true
            }
            index--
            if (index == 0) index = maxIndex
        }
        failedReclaimedCount.getAndIncrement()
        return false
    }

    private fun tryPop(): ByteBuffer? {
        val index = popTop()
        return if (index != 0) instances.getAndSet(index, null) else null
    }

    private fun pushTop(index: Int) {
        require(index > 0) { "index should be positive" }
        do {
            val topTmp = top.get()
            next[index] = topTmp.toInt()
        } while (!top.compareAndSet(topTmp, (((topTmp shr 32 and 0xffffffffL) + 1L) shl 32) or index.toLong()))
    }

    private fun popTop(): Int {
        while (true) {
            val topTmp = top.get()
            if (topTmp == 0L) return 0
            val version = (topTmp shr 32 and 0xffffffffL) + 1L
            val idx = topTmp.toInt()
            if (idx == 0) return 0
            if (top.compareAndSet(topTmp, (version shl 32) or next[idx].toLong())) {
                return idx
            }
        }
    }
}
