/*
 * Listens for battery-low, battery-okay, power-connected and power-disconnected broadcasts,
 * keeping a low-battery flag and splitting elapsed time between plugged and unplugged states. Each
 * plug change charges the timer's elapsed time to the status being left before storing the new
 * one. Reading powerMetrics flushes the running interval, returns both totals in whole seconds and
 * resets them, so consecutive reads cover separate periods.
 */
package io.dravoza.dna.core.system

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import io.dravoza.dna.core.analytics.Timer
import io.dravoza.dna.core.context.bean.BroadcastReceiverBean
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class BatteryObserver(initPowerStatus: PowerStatus, private val timer: Timer = Timer()) : BroadcastReceiverBean() {
    @Volatile
    private var timeSpentPluggedInMs: Long = 0

    @Volatile
    private var timeSpentUnpluggedInMs: Long = 0

    /**
     * Stays false until an ACTION_BATTERY_LOW broadcast arrives, even if the battery is already
     * low when the receiver is registered.
     */
    private val lowBattery = AtomicBoolean()

    @Volatile
    private var currentPowerStatus = initPowerStatus
    val powerStatus: PowerStatus
        get() = currentPowerStatus

    override fun intentFilter() = IntentFilter().apply {
        addAction(Intent.ACTION_BATTERY_LOW)
        addAction(Intent.ACTION_BATTERY_OKAY)
        addAction(Intent.ACTION_POWER_CONNECTED)
        addAction(Intent.ACTION_POWER_DISCONNECTED)
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_BATTERY_LOW -> lowBattery.set(true)
            Intent.ACTION_BATTERY_OKAY -> lowBattery.set(false)

            Intent.ACTION_POWER_CONNECTED -> {
                powerStatusChange(PowerStatus.PLUGGED)
            }
            Intent.ACTION_POWER_DISCONNECTED -> {
                powerStatusChange(PowerStatus.UNPLUGGED)
            }
        }
    }

    fun isLowBattery() = lowBattery.get()

    @Synchronized
    private fun powerStatusChange(powerStatus: PowerStatus) {
        val currentPowerStatus = currentPowerStatus
        // Any status other than PLUGGED counts as unplugged.
        when (currentPowerStatus) {
            PowerStatus.PLUGGED -> timeSpentPluggedInMs += timer.elapseMillis()
            else -> timeSpentUnpluggedInMs += timer.elapseMillis()
        }
        this.currentPowerStatus = powerStatus
    }

    @get:Synchronized
    val powerMetrics: PowerMetrics
        get() {
            // Passing the unchanged status closes the current interval so it is counted in this
            // read. The lock is reentrant, so calling the synchronized method from the
            // synchronized getter does not block.
            powerStatusChange(currentPowerStatus)

            TimeUnit.MILLISECONDS.toSeconds(timeSpentPluggedInMs).let {
                timeSpentPluggedInMs = 0
                val unplugged = TimeUnit.MILLISECONDS.toSeconds(timeSpentUnpluggedInMs)
                timeSpentUnpluggedInMs = 0

                return PowerMetrics(it, unplugged)
            }
        }
}
