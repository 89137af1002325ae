/*
 * Bridge object the peer agent calls by name to set the session state from a constant's name.
 */
package io.dravoza.dna.core.context.state

import android.webkit.JavascriptInterface
import io.dravoza.dna.core.State
import io.dravoza.dna.core.error.ErrorAggregator
import io.dravoza.dna.core.js.PanamaInteractor

/**
 * Lets the peer agent move the session state (LOADING -> RUNNING, RUNNING -> DEFINITELY_DISABLED).
 */
internal class StateInteractor(private val stateManager: StateManager,
                               private val errorAggregator: ErrorAggregator) : PanamaInteractor {

    @JavascriptInterface
    fun updateState(state: String) {
        // A name that matches no State makes valueOf throw; that error, and any thrown by
        // updateState, goes to the aggregator rather than back to the agent.
        try {
            stateManager.updateState(State.valueOf(state))
        } catch (e: Exception) {
            errorAggregator.error(e)
        }
    }

    override fun name() = "StateInteractor"
}
