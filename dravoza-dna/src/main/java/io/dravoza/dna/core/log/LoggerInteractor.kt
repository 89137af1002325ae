/*
 * Lets JavaScript in a WebView write debug lines under Logger's tag, prefixed "[PA]", using the
 * same LOG_LEVEL threshold as Logger.debug.
 */
package io.dravoza.dna.core.log

import android.util.Log
import android.webkit.JavascriptInterface
import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.js.PanamaInteractor

@DnaBean
class LoggerInteractor : PanamaInteractor {

    @JavascriptInterface
    fun debug(message: String) {
        if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
            Log.d(Logger.TAG, "[PA] $message")
        }
    }

    override fun name(): String = "LoggerInteractor"
}
