package io.dravoza.dna.core.system

import io.dravoza.dna.core.context.bean.AutoStartable

/**
 * Measures the CPU usage in percent over a sliding window.
 */
interface CpuObserver : AutoStartable, AutoCloseable {
    val usage: Double
    fun isDeviceCompatible(): Boolean
}
