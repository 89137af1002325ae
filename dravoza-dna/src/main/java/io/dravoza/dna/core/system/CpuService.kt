/*
 * Exposes CPU details and the chosen observer's usage reading, and adds both to analytics
 * payloads.
 */
package io.dravoza.dna.core.system

import io.dravoza.dna.core.analytics.AnalyticsReporter
import io.dravoza.dna.core.utils.insert
import org.json.JSONObject

internal class CpuService(
    private val cpuObserver: CpuObserver?,
    private val cpu: Cpu = RuntimeCpu()
) : AnalyticsReporter {

    val coreCount: Int by lazy { cpu.coreCount }

    /**
     * Labels the measurement by the observer's concrete class, or "none" when no observer is
     * given.
     */
    val measurementType: String by lazy {
        when (cpuObserver) {
            null -> "none"
            is CpuTopObserver -> "top"
            is CpuUpTimeObserver -> "upTime"
            is CpuProcStatObserver -> "procStat"
            else -> "unknown"
        }
    }

    val usage: Double
        get() = cpuObserver?.usage ?: Double.NaN

    override fun appendSupportAnalytics(supportPayload: JSONObject) {

        supportPayload.insert("native", "device") {
            put("architecture", architectureType)
            put("coreCount", coreCount)
        }
    }

    override fun appendStatsAnalytics(statsPayload: JSONObject) {

        statsPayload.insert("native", "system", "cpu") {
            put("measurementType", measurementType)

            val usage = usage
            // Usage is NaN when there is no observer or no valid sample, and is then left out;
            // otherwise it is truncated, so 37.9 is reported as 37.
            if (!usage.isNaN()) {
                put("usage", usage.toInt())
            }
        }
    }

    val architectureType: String
        get() = cpu.architectureType
}
