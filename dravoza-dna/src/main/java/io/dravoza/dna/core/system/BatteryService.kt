/*
 * Exposes battery and power-save readings for analytics and tracks plugged and unplugged time
 * through a BatteryObserver that is registered with the context at construction. Level, plug state
 * and presence come from the sticky ACTION_BATTERY_CHANGED broadcast, obtained by registering a
 * null receiver. The context and power manager are held weakly, so readings fall back to 0 or
 * false once either is collected. close unregisters the observer.
 */
package io.dravoza.dna.core.system

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import android.os.PowerManager
import io.dravoza.dna.core.analytics.AnalyticsReporter
import io.dravoza.dna.core.utils.getOrInsertJSONObject
import org.json.JSONObject
import java.lang.ref.WeakReference

class BatteryService(context: Context,
                     powerManager: PowerManager) : AnalyticsReporter, AutoCloseable {

    private val weakContext = WeakReference(context)

    private val weakPowerManager = WeakReference(powerManager)

    /**
     * This initializer runs before the init block and calls isPlugged, which reads weakContext, so
     * weakContext must stay declared above it.
     */
    private val batteryObserver: BatteryObserver = BatteryObserver(if (isPlugged) PowerStatus.PLUGGED else PowerStatus.UNPLUGGED)

    init {
        context.registerReceiver(batteryObserver, batteryObserver.intentFilter())
    }

    /**
     * Computed once per instance; a missing context or an absent extra yields false, and that
     * false is cached.
     */
    val hasBattery: Boolean by lazy {
        weakContext.get()?.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))?.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false)
                ?: false
    }

    /**
     * Current status of Battery level
     *
     * @return current Battery in percentage
     */
    val batteryLevel: Int
        get() {
            val batteryIntent = weakContext.get()?.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
                    ?: return 0
            val level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)

            // A missing extra on either value yields 0; otherwise level 37 at scale 50 gives 74
            // percent, truncated toward zero.
            return if (level == -1 || scale == -1) {
                0
            } else (level.toFloat() / scale.toFloat() * 100.0f).toInt()
        }

    val isPlugged: Boolean
        get() {
            val intent = weakContext.get()?.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return false
            // Any other plug type, or a missing extra (-1), counts as unplugged.
            return when (intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)) {
                BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_PLUGGED_USB, BatteryManager.BATTERY_PLUGGED_WIRELESS -> true
                else -> false
            }
        }

    /**
     * This method check and return device power save mode
     * is set to ON or not if power save mode status is ON it return true
     * or it return false
     *
     * @return power save mode status.
     */
    val isPowerSaveModeOn: Boolean
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            weakPowerManager.get()?.isPowerSaveMode ?: false
        } else {
            false
        }

    val isLowBattery: Boolean
        get() = batteryObserver.isLowBattery()

    override fun appendSupportAnalytics(supportPayload: JSONObject) {
        supportPayload
                .getOrInsertJSONObject("native", "device")
                .put("hasBattery", hasBattery)
    }

    @Synchronized
    override fun appendStatsAnalytics(statsPayload: JSONObject) {
        // Reading powerMetrics resets the observer's plugged and unplugged totals, so each stats
        // report carries only the time since the previous one.
        val powerMetrics = batteryObserver.powerMetrics

        statsPayload.getOrInsertJSONObject("native", "system", "battery").apply {
            put("level", batteryLevel)
            put("lowBattery", batteryObserver.isLowBattery())
            put("powerSaveMode", isPowerSaveModeOn)
            put("timeSpentPlugged", powerMetrics.timeSpentPlugged)
            put("timeSpentUnplugged", powerMetrics.timeSpentUnplugged)
        }
    }

    override fun close() {
        weakContext.get()?.unregisterReceiver(batteryObserver)
    }
}
