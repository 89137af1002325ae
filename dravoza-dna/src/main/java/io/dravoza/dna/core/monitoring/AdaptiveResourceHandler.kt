/*
 * Forwards watchdog resource events to a JavaScript runtime by passing a fixed script string to
 * the injected CallExecutor. The class holds no state, so calling a method twice sends its script
 * twice.
 */
package io.dravoza.dna.core.monitoring

import android.util.Log

import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.js.CallExecutor
import io.dravoza.dna.core.log.Logger

@DnaBean
internal class AdaptiveResourceHandler(private val callExecutor: CallExecutor) {

    fun activeP2P() {
        // Only the log line depends on the level, which must be DEBUG or more verbose; the script
        // runs either way.
        if (Logger.LOG_LEVEL.level <= Log.DEBUG)
            Log.d("[DNA]", "[WATCHDOG] Enable P2P")
        callExecutor.execute("Panama.activeP2P();")
    }

    fun suspendP2P() {
        if (Logger.LOG_LEVEL.level <= Log.DEBUG)
            Log.d("[DNA]", "[WATCHDOG] Disable P2P")
        callExecutor.execute("Panama.suspendP2P();")
    }

    fun peerPoolHigh() {
        if (Logger.LOG_LEVEL.level <= Log.DEBUG)
            Log.d("[DNA]", "[WATCHDOG] PeerPoolHigh event")
        callExecutor.execute("Panama.peerPoolHigh();")
    }

    fun p2pCacheHigh() {
        if (Logger.LOG_LEVEL.level <= Log.DEBUG)
            Log.d("[DNA]", "[WATCHDOG] P2PCacheHigh event")
        callExecutor.execute("Panama.p2pCacheHigh();")
    }
}
