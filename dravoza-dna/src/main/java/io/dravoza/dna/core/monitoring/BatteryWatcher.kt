/*
 * Turns the battery state reported by BatteryService into a ThreatLevel on each watch() call, and
 * uses it to suspend or resume peer-to-peer work through AdaptiveResourceHandler. watch() stores
 * the level in currentThreatLevel, which appendStatsAnalytics later writes into the stats payload.
 * The peerPoolActive flag makes the suspend and resume calls fire only when the level moves
 * between HIGH and LOW.
 */
package io.dravoza.dna.core.monitoring

import android.util.Log

import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.log.Logger
import io.dravoza.dna.core.system.BatteryService
import io.dravoza.dna.core.utils.getOrInsertJSONObject

import org.json.JSONObject

@DnaBean
internal class BatteryWatcher(private val batteryService: BatteryService,
                              private val adaptiveResourceHandler: AdaptiveResourceHandler,
                              private val actionThreshold: Int,
                              private val killThreshold: Int,
                              private val ignorePlugged: Boolean,
                              private val killInPowerSaveMode: Boolean,
                              private val killInLowBattery: Boolean,
                              private var peerPoolActive: Boolean = true) : Watcher {

    /**
     * Read by appendStatsAnalytics, so the stats show LOW until watch() first runs.
     */
    private var currentThreatLevel: ThreatLevel = ThreatLevel.LOW

    init {
        if (Logger.LOG_LEVEL.level <= Log.DEBUG)
            Log.d("[DNA]", "[WATCHDOG] BatterWatcher started")
    }

    override fun watch(): ThreatLevel {
        currentThreatLevel = determineThreatLevelFromBatteryState()

        // Only HIGH suspends and only LOW resumes; CRITICAL leaves the pool as it is, and the flag
        // stops repeated calls on consecutive polls.
        if (peerPoolActive && currentThreatLevel == ThreatLevel.HIGH) {
            adaptiveResourceHandler.suspendP2P()
            peerPoolActive = false
        } else if (!peerPoolActive && currentThreatLevel == ThreatLevel.LOW) {
            adaptiveResourceHandler.activeP2P()
            peerPoolActive = true
        }

        return currentThreatLevel
    }

    override fun appendStatsAnalytics(statsPayload: JSONObject) {
        statsPayload.getOrInsertJSONObject("native", "watchdog", "batteryWatcher")
                .put("threatLevel", currentThreatLevel)
    }

    internal fun determineThreatLevelFromBatteryState(): ThreatLevel {
        val isPlugged = batteryService.isPlugged
        val isPowerSaveModeOn = batteryService.isPowerSaveModeOn
        val isLowBattery = batteryService.isLowBattery
        val batteryLevel = batteryService.batteryLevel

        // The first matching branch wins, so being plugged in, unless ignorePlugged is set,
        // outranks the power-save and low-battery flags. The ranges overlap at actionThreshold,
        // which counts as LOW: with actionThreshold 30 and killThreshold 15, a level of 30 gives
        // LOW, 20 gives HIGH and 10 gives CRITICAL.
        val threatLevel = when {
            isPlugged && !ignorePlugged -> ThreatLevel.LOW
            isPowerSaveModeOn && killInPowerSaveMode -> ThreatLevel.CRITICAL
            isLowBattery && killInLowBattery -> ThreatLevel.CRITICAL
            (actionThreshold <= batteryLevel && Int.MAX_VALUE >= batteryLevel) -> ThreatLevel.LOW
            (killThreshold <= batteryLevel && actionThreshold >= batteryLevel) -> ThreatLevel.HIGH
            else -> ThreatLevel.CRITICAL
        }

        if (Logger.LOG_LEVEL.level <= Log.DEBUG)
            Log.d("[DNA]", "[WATCHDOG] Battery -> batteryLevel:$batteryLevel " +
                    "isPlugged:$isPlugged isPowerSaveModeOn:$isPowerSaveModeOn " +
                    "isLowBattery:$isLowBattery threatLevel:$threatLevel")

        return threatLevel
    }
}
