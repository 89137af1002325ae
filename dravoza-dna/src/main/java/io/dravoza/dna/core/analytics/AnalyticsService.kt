package io.dravoza.dna.core.analytics

import android.webkit.ValueCallback
import io.dravoza.dna.core.InformationCallback
import io.dravoza.dna.core.context.state.StateManager
import io.dravoza.dna.core.utils.toJsonObject

/**
 * Builds the public stats: CDN bytes counted by the proxy, and the peer figures the agent reports
 * ("p2p", "upload", "peers"; none while no agent runs).
 */
class AnalyticsService internal constructor(private val stateManager: StateManager,
                                            private val cdnAnalyticsReporter: CdnAnalyticsReporter,
                                            private val analyticsHandler: AnalyticsHandler) {

    fun fetchStats(callback: InformationCallback) {
        analyticsHandler.getPublicAnalytics(ValueCallback { value ->
            val stats = value.toJsonObject()
            callback.onInformation(
                    stateManager.currentState,
                    cdnAnalyticsReporter.getTotalCdn() + stats.optLong("cdn", 0L),
                    stats.optLong("p2p", 0L),
                    stats.optLong("upload", 0L),
                    stats.optInt("peers", 0))
        })
    }
}
