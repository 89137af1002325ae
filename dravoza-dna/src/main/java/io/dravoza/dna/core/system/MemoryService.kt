/*
 * Reports JVM heap and system memory figures into analytics payloads. Heap values are read from
 * the Memory abstraction on each access, except maxMemory, which is read once. System values come
 * from one ActivityManager.MemoryInfo. It is refilled only when freeMemory is read or support
 * analytics are appended, and it keeps its previous contents if the weakly held ActivityManager
 * has been collected.
 */
package io.dravoza.dna.core.system

import android.app.ActivityManager
import io.dravoza.dna.core.analytics.AnalyticsReporter
import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.utils.getOrInsertJSONObject
import io.dravoza.dna.core.utils.insert
import io.dravoza.dna.core.utils.percentageOf
import java.lang.ref.WeakReference
import kotlin.math.min
import org.json.JSONObject

@DnaBean
class MemoryService(
    val isLowRam: Boolean,
    activityManager: ActivityManager,
    private val runtimeMemory: Memory = RuntimeMemory()
) : AnalyticsReporter {

    private val weakActivityManager = WeakReference(activityManager)

    internal val memoryInfo = ActivityManager.MemoryInfo()

    val maxMemory by lazy { runtimeMemory.maxMemory() }

    val gcCount: Long
        get() = runtimeMemory.gcCount()

    val allocatedMemory: Long
        get() = runtimeMemory.totalMemory()

    val freeAllocatedMemory: Long
        get() = runtimeMemory.freeMemory()

    val usedMemory: Long
        get() = allocatedMemory - freeAllocatedMemory

    val maxFreeMemory: Long
        get() = maxMemory - usedMemory

    /**
     * Caps the heap headroom by what the system reports as available. With a 256 MB max and 100 MB
     * used, maxFreeMemory is 156 MB, and if availMem is 120 MB the result is 120 MB. Reading this
     * property also refreshes memoryInfo.
     */
    val freeMemory: Long
        get() {
            updateMemoryInfo()
            return min(maxFreeMemory, memoryInfo.availMem)
        }

    override fun appendStatsAnalytics(statsPayload: JSONObject) {
        statsPayload.getOrInsertJSONObject("native", "system", "memory").apply {
            // Reading freeMemory first refreshes memoryInfo, so lowMemory and
            // globalAvailableMemory below come from that refresh. The local keeps freeMemory and
            // its percentage on the same value.
            val freeMemory = freeMemory
            put("maxMemory", maxMemory)
            put("allocatedMemory", allocatedMemory)
            put("freeMemory", freeMemory)
            put("freeMemoryPercentage", freeMemory.percentageOf(maxMemory))
            put("maxFreeMemory", maxFreeMemory)
            put("freeAllocatedMemory", freeAllocatedMemory)
            put("usedMemory", usedMemory)
            put("nativeHeapSize", runtimeMemory.nativeHeap())
            put("nativeHeapAllocatedSize", runtimeMemory.nativeAllocatedHeap())

            put("lowMemory", memoryInfo.lowMemory)
            put("globalAvailableMemory", memoryInfo.availMem)
        }
    }

    override fun appendSupportAnalytics(supportPayload: JSONObject) {
        updateMemoryInfo()
        supportPayload.insert("native") {
            insert("device") {
                put("lowMemory", isLowRam)
                put("memoryThreshold", memoryInfo.threshold)
                put("memoryTotal", memoryInfo.totalMem)
            }
        }
    }

    private fun updateMemoryInfo() {
        weakActivityManager.get()?.getMemoryInfo(memoryInfo)
    }
}
