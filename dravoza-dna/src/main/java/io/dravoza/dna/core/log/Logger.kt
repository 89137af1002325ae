/*
 * Filters messages sent to android.util.Log through one process-wide, mutable threshold,
 * LOG_LEVEL, which starts at ERROR. Each level method compares the threshold's priority with its
 * own Log constant. Only when that check passes does it run the message lambda, so no string is
 * built for a filtered-out call.
 */
package io.dravoza.dna.core.log

import android.util.Log

object Logger {

    const val TAG = "[DNA]"

    /**
     * A call passes when this priority is at or below the method's own; e.g. DEBUG (3) lets debug,
     * info, warn and error through but not verbose (2), and OFF (99) blocks every method except
     * wtf.
     */
    var LOG_LEVEL = LogLevel.ERROR

    fun verbose(block: () -> String) {
        if (LOG_LEVEL.level <= Log.VERBOSE) {
            Log.v(TAG, block())
        }
    }

    fun verbose(tr: Throwable, block: () -> String) {
        if (LOG_LEVEL.level <= Log.VERBOSE) {
            Log.v(TAG, block(), tr)
        }
    }

    fun debug(block: () -> String) {
        if (LOG_LEVEL.level <= Log.DEBUG) {
            Log.d(TAG, block())
        }

    }

    fun debug(tr: Throwable, block: () -> String) {
        if (LOG_LEVEL.level <= Log.DEBUG) {
            Log.d(TAG, block(), tr)
        }
    }

    fun info(block: () -> String) {
        if (LOG_LEVEL.level <= Log.INFO) {
            Log.i(TAG, block())
        }
    }

    fun info(tr: Throwable, block: () -> String) {
        if (LOG_LEVEL.level <= Log.INFO) {
            Log.i(TAG, block(), tr)
        }
    }

    fun warn(block: () -> String) {
        if (LOG_LEVEL.level <= Log.WARN) {
            Log.w(TAG, block())
        }
    }

    fun warn(tr: Throwable) {
        if (LOG_LEVEL.level <= Log.WARN) {
            Log.w(TAG, tr)
        }
    }

    fun warn(tr: Throwable, block: () -> String) {
        if (LOG_LEVEL.level <= Log.WARN) {
            Log.w(TAG, block(), tr)
        }
    }

    fun error(tr: Throwable) {
        if (LOG_LEVEL.level <= Log.ERROR) {
            // No message text is supplied, only the throwable.
            Log.e(TAG, null, tr)
        }
    }

    fun error(block: () -> String) {
        if (LOG_LEVEL.level <= Log.ERROR) {
            Log.e(TAG, block())
        }
    }

    fun error(tr: Throwable, block: () -> String) {
        if (LOG_LEVEL.level <= Log.ERROR) {
            Log.e(TAG, block(), tr)
        }
    }

    fun wtf(tr: Throwable, block: () -> String) {
        // This is the only method not gated by LOG_LEVEL, so it logs even when the level is OFF.
        Log.wtf(TAG, block(), tr)
    }
}
