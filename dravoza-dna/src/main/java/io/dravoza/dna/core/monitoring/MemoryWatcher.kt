/*
 * Computes a memory ThreatLevel from free memory as a share of MemoryService's max memory and asks
 * AdaptiveResourceHandler to shrink the P2P cache on HIGH. Each evaluation also updates the
 * running max, min and average of free memory, which appendStatsAnalytics reports. The max and min
 * are reset at each report, so they cover only the interval since the last one. The previous level
 * feeds into the next evaluation, so that repeated HIGH results are damped while no garbage
 * collection happens.
 */
package io.dravoza.dna.core.monitoring

import android.util.Log

import io.dravoza.dna.core.analytics.AtomicStaircaseLong
import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.log.Logger
import io.dravoza.dna.core.system.GarbageCollectorObserver
import io.dravoza.dna.core.system.MemoryService
import io.dravoza.dna.core.utils.getOrInsertJSONObject
import io.dravoza.dna.core.utils.percentageOf
import io.dravoza.dna.core.utils.setAndGet
import io.dravoza.dna.core.utils.setIfBigger
import io.dravoza.dna.core.utils.setIfSmaller

import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

import org.json.JSONObject

@DnaBean
internal class MemoryWatcher(private val memoryService: MemoryService,
                             private val adaptiveResourceHandler: AdaptiveResourceHandler,
                             private val actionThreshold: Double,
                             private val killThreshold: Double,
                             private val garbageCollectorObserver: GarbageCollectorObserver? = null) : Watcher {

    private var currentThreatLevel = AtomicReference(ThreatLevel.LOW)
    /**
     * These start at the opposite extremes; a report taken before any sample emits Long.MIN_VALUE
     * and Long.MAX_VALUE as they are.
     */
    private val maxUsableMemory = AtomicLong(Long.MIN_VALUE)
    private val minUsableMemory = AtomicLong(Long.MAX_VALUE)
    private val averageUsableMemory = AtomicStaircaseLong(0L)

    init {
        if (Logger.LOG_LEVEL.level <= Log.DEBUG)
            Log.d("[DNA]", "[WATCHDOG] MemoryWatcher started")
    }

    override fun watch(): ThreatLevel {
        val memoryThreatLevel = determineThreatLevelFromMemoryState()
        if (memoryThreatLevel == ThreatLevel.HIGH) {
            adaptiveResourceHandler.p2pCacheHigh()
        }
        return currentThreatLevel.setAndGet(memoryThreatLevel)
    }

    override fun appendStatsAnalytics(statsPayload: JSONObject) {
        val json = statsPayload.getOrInsertJSONObject("native", "watchdog", "memoryWatcher")
        json.put("threatLevel", currentThreatLevel.get())
        // getAndSet reads the value and restores the sentinel in one atomic step, so a sample from
        // a concurrent watch() cannot slip in between the read and the reset.
        json.put("maxFreeMemory", maxUsableMemory.getAndSet(Long.MIN_VALUE))
        json.put("minFreeMemory", minUsableMemory.getAndSet(Long.MAX_VALUE))
        json.put("avgFreeMemory", averageUsableMemory.get())
    }

    private fun determineThreatLevelFromMemoryState(): ThreatLevel {
        // Any exception while reading memory or updating the statistics is reported as CRITICAL.
        return try {
            val maxMemory = memoryService.maxMemory
            val freeMemory = memoryService.freeMemory

            maxUsableMemory.setIfBigger(freeMemory)
            minUsableMemory.setIfSmaller(freeMemory)
            averageUsableMemory.add(freeMemory)

            // Without an observer, a GC is assumed to have happened
            val didGcOccurred = garbageCollectorObserver?.didGcOccurred() ?: true

            val freeMemoryPercentage : Double = freeMemory percentageOf maxMemory

            // The ranges overlap at actionThreshold, which counts as LOW. With thresholds 20 and
            // 10, a value of 35 gives LOW, 15 gives HIGH and 5 gives CRITICAL.
            val threatLevel = when {
                freeMemoryPercentage in actionThreshold..Double.MAX_VALUE -> ThreatLevel.LOW
                // Starting from LOW, with memory staying in this band and no GC, successive polls
                // give HIGH, LOW, HIGH, so p2pCacheHigh runs every other poll.
                freeMemoryPercentage in killThreshold..actionThreshold -> {
                    // Already HIGH and no GC since: fall back to LOW instead of reporting HIGH again
                    when {
                        currentThreatLevel.get() == ThreatLevel.HIGH && !didGcOccurred -> ThreatLevel.LOW
                        else -> ThreatLevel.HIGH
                    }
                }
                else -> ThreatLevel.CRITICAL
            }

            if (Logger.LOG_LEVEL.level <= Log.DEBUG) Log.d("[DNA]", "[WATCHDOG] Memory -> " +
                    "freeMemoryPercentage:$freeMemoryPercentage gcOccurred:$didGcOccurred " +
                    "threatLevel:$threatLevel")

            threatLevel

        } catch (e: Exception) {
            ThreatLevel.CRITICAL
        }
    }
}
