/*
 * Maps CPU usage from CpuService to a ThreatLevel on each watch() call and asks
 * AdaptiveResourceHandler to scale down the peer pool whenever that level is HIGH. The latest
 * level is kept in an AtomicReference that appendStatsAnalytics reports.
 */
package io.dravoza.dna.core.monitoring

import android.util.Log

import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.log.Logger
import io.dravoza.dna.core.system.CpuService
import io.dravoza.dna.core.utils.getOrInsertJSONObject
import io.dravoza.dna.core.utils.setAndGet

import java.util.concurrent.atomic.AtomicReference

import org.json.JSONObject

@DnaBean
internal class CpuWatcher(private val cpuService: CpuService,
                          private val adaptiveResourceHandler: AdaptiveResourceHandler,
                          private val actionThreshold: Double,
                          private val killThreshold: Double) : Watcher {

    private var currentThreatLevel = AtomicReference(ThreatLevel.LOW)

    init {
        if (Logger.LOG_LEVEL.level <= Log.DEBUG)
            Log.d("[DNA]", "[WATCHDOG] CpuWatcher(${cpuService.measurementType}) started")
    }

    override fun watch(): ThreatLevel {
        val cpuThreatLevel = determineThreatLevelFromCpuState()
        // There is no transition flag here, so peerPoolHigh runs on every poll that yields HIGH,
        // not only on the first one.
        if (cpuThreatLevel == ThreatLevel.HIGH) {
            adaptiveResourceHandler.peerPoolHigh()
        }
        return currentThreatLevel.setAndGet(cpuThreatLevel)
    }

    override fun appendStatsAnalytics(statsPayload: JSONObject) {
        statsPayload.getOrInsertJSONObject("native", "watchdog", "cpuWatcher")
                .put("threatLevel", currentThreatLevel.get())
    }

    internal fun determineThreatLevelFromCpuState(): ThreatLevel {
        val cpuUsage = cpuService.usage

        // NaN usage yields UNKNOWN. The ranges overlap at actionThreshold, so usage equal to it is
        // LOW. With thresholds 70 and 90, usage of 50 gives LOW, 80 gives HIGH and 95 gives
        // CRITICAL.
        val threatLevel = when {
            cpuUsage.isNaN() -> ThreatLevel.UNKNOWN
            cpuUsage in 0.0..actionThreshold -> ThreatLevel.LOW
            cpuUsage in actionThreshold..killThreshold -> ThreatLevel.HIGH
            else -> ThreatLevel.CRITICAL
        }

        if (Logger.LOG_LEVEL.level <= Log.DEBUG)
            Log.d("[DNA]", "[WATCHDOG] Cpu -> usage:$cpuUsage " +
                    "threatLevel:$threatLevel")

        return threatLevel
    }
}
