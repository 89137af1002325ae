/*
 * Bridge that forwards each error message of the peer agent to the aggregator as a script error.
 */
package io.dravoza.dna.core.error

import android.webkit.JavascriptInterface
import io.dravoza.dna.core.js.PanamaInteractor

/**
 * Errors raised by the peer agent.
 */
internal class ErrorInteractor(private val errorAggregator: ErrorAggregator) : PanamaInteractor {

    @JavascriptInterface
    fun error(message: String) {
        errorAggregator.jsError(message)
    }

    override fun name() = "ErrorInteractor"
}
