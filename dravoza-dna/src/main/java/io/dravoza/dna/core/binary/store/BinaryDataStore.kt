/*
 * Keeps binary data by id in one map and returns chunk buffers to the ChunkPool when entries are
 * replaced, merged away or deleted. Every change to the map goes through synchronized methods.
 * getAndRemove hands an entry to the caller without recycling it, while merge moves one entry's
 * chunks into another at a chunk offset.
 */
package io.dravoza.dna.core.binary.store

import android.util.ArrayMap
import android.util.Log
import io.dravoza.dna.core.analytics.AnalyticsReporter
import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.log.Logger
import io.dravoza.dna.core.utils.chunkCapacity
import io.dravoza.dna.core.utils.getOrInsertJSONObject
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONObject

@DnaBean
class BinaryDataStore(private val chunkPool: ChunkPool) : AnalyticsReporter, AutoCloseable {

    private val store: MutableMap<String, BinaryData> = ArrayMap()
    private val forceRemoveCounter = AtomicInteger(0)

    val size: Int
        get() = store.size

    @Synchronized
    fun allocate(size: Int): String {
        // The pool returns only an array of empty slots, one per chunk.
        val buffers: Array<ByteBuffer?> = chunkPool.allocate(size)
        val binaryData = BinaryData(chunks = buffers, size = size)
        if (Logger.LOG_LEVEL.level <= Log.VERBOSE) {
            Log.v("[DNA]", "[DATA] BinaryData allocated -> $binaryData")
        }
        // If an entry already held this id, it is replaced and its chunks go back to the pool.
        store.put(binaryData.id, binaryData)?.apply { chunkPool.recycle(chunks) }
        return binaryData.id
    }

    @Synchronized
    fun add(binaryData: BinaryData): String {
        if (Logger.LOG_LEVEL.level <= Log.VERBOSE) {
            Log.v("[DNA]", "[DATA] BinaryData added -> $binaryData")
        }
        store.put(binaryData.id, binaryData)?.apply { chunkPool.recycle(chunks) }

        return binaryData.id
    }

    @Synchronized
    fun get(segmentId: String): BinaryData? {
        return store[segmentId]
    }

    @Synchronized
    fun getAndRemove(segmentId: String): BinaryData? {
        if (Logger.LOG_LEVEL.level <= Log.VERBOSE) {
            Log.v("[DNA]", "[DATA] BinaryData force remove -> id:$segmentId ")
        }
        // Counted even when the id is absent; the removed chunks are not recycled, so the caller
        // owns them.
        forceRemoveCounter.incrementAndGet()
        return store.remove(segmentId)
    }

    @Synchronized
    fun merge(binaryDataIdSrc: String, binaryDataIdDest: String, size: Int) {
        if (binaryDataIdSrc == binaryDataIdDest) return

        // Past this line the source has left the store, so its chunks are either moved into the
        // destination or recycled.
        val binaryDataSrc = store.remove(binaryDataIdSrc) ?: return
        val binaryDataDest = store[binaryDataIdDest]

        if (binaryDataDest == null) {
            chunkPool.recycle(binaryDataSrc.chunks)
            return
        }

        if (Logger.LOG_LEVEL.level <= Log.VERBOSE) {
            Log.v("[DNA]", "[DATA] BinaryData merged -> source:$binaryDataSrc dest:$binaryDataDest")
        }

        val srcChunks = binaryDataSrc.chunks
        val destChunks = binaryDataDest.chunks
        // Index of the destination chunk where the source data starts
        val offset = size / chunkCapacity(srcChunks)
        val lastSrcIndex = srcChunks.indexOfLast { it != null }
        // Adding as Long keeps the bound check from overflowing; with no non-null source chunk
        // lastSrcIndex is -1.
        if (size < 0 || offset.toLong() + lastSrcIndex >= destChunks.size) {
            chunkPool.recycle(srcChunks)
            return
        }
        var i = 0

        for (srcChunk in srcChunks) {
            if (srcChunk != null) {
                // A destination chunk being overwritten goes back to the pool first.
                destChunks[i + offset]?.apply { chunkPool.recycle(this) }
                destChunks[i + offset] = srcChunk
            }
            i++
        }
    }

    @Synchronized
    fun recycle(binaryDataId: String) {
        if (Logger.LOG_LEVEL.level <= Log.VERBOSE) {
            Log.v("[DNA]", "[DATA] BinaryData deleted -> id:$binaryDataId")
        }

        store.remove(binaryDataId)?.apply { chunkPool.recycle(chunks) }
    }

    @Synchronized
    override fun close() {
        // Entries are dropped without returning their chunks to the pool.
        store.clear()
    }

    override fun appendStatsAnalytics(statsPayload: JSONObject) {
        statsPayload.getOrInsertJSONObject("native", "binaryData").apply {
            put("storeSizeSampled", store.size)
            put("forceRemoveCount", forceRemoveCounter.getAndSet(0))
        }
    }
}
