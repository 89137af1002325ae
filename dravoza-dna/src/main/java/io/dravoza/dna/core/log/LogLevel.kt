/*
 * Maps log thresholds to android.util.Log priorities; OFF (99) outranks all.
 */
package io.dravoza.dna.core.log

import android.util.Log

enum class LogLevel(var level: Int) {

    VERBOSE(Log.VERBOSE),
    DEBUG(Log.DEBUG),
    INFO(Log.INFO),
    WARN(Log.WARN),
    ERROR(Log.ERROR),
    OFF(99)
}
