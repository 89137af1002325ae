/*
 * Counts CDN bytes and splits them by whether the state manager had reached RUNNING when each
 * transfer was added. addTransfer feeds three per-interval counters and two lifetime totals. The
 * stats and traffic append methods drain the interval counters with getAndSet(0) and add them into
 * the payload, so each byte is reported once per payload kind. getTotalCdn reads the lifetime
 * totals, which nothing here resets.
 */
package io.dravoza.dna.core.analytics

import io.dravoza.dna.core.State
import io.dravoza.dna.core.context.state.StateManager
import io.dravoza.dna.core.utils.getOrInsertJSONObject
import io.dravoza.dna.core.utils.insert
import io.dravoza.dna.core.utils.sum
import java.util.concurrent.atomic.AtomicLong
import org.json.JSONObject

class CdnAnalyticsReporter(private val stateManager: StateManager) : AnalyticsReporter {

    /**
     * Interval counters: each one is zeroed by the append method that reads it.
     */
    private val trafficCdnConsumed = AtomicLong(0L)
    private val forwardedCdnConsumed = AtomicLong(0L)
    private val preloadCdnConsumed = AtomicLong(0L)

    /**
     * Lifetime totals, read only by getTotalCdn.
     */
    private val totalForwarderCdn = AtomicLong(0L)
    private val totalPreloadCdn = AtomicLong(0L)

    fun addTransfer(size: Long) {
        // Transfers made before the RUNNING state count as preload
        if (stateManager.currentState < State.RUNNING) {
            totalPreloadCdn.sum(size)
            preloadCdnConsumed.sum(size)
        } else {
            totalForwarderCdn.sum(size)
            forwardedCdnConsumed.sum(size)
        }
        trafficCdnConsumed.sum(size)
    }

    fun getTotalCdn() = totalForwarderCdn.get() + totalPreloadCdn.get()

    override fun appendStatsAnalytics(statsPayload: JSONObject) {
        with(statsPayload.getOrInsertJSONObject("transfers")) {
            // A cdnConsumed value already in the payload is kept and added to, so an existing 100
            // plus 50 forwarded bytes gives 150.
            val statsCdnConsumed = optLong("cdnConsumed", 0L)
            put("cdnConsumedPreload", preloadCdnConsumed.getAndSet(0L))
            put("cdnConsumed", statsCdnConsumed + forwardedCdnConsumed.getAndSet(0L))
        }
    }

    override fun appendTrafficAnalytics(trafficPayload: JSONObject) {
        trafficPayload.insert("dna") {
            // Drained before being added, so bytes from a transfer that lands after this line go
            // into the next traffic payload.
            val trafficCdn = trafficCdnConsumed.getAndSet(0L)
            put("cdn", optLong("cdn", 0L) + trafficCdn)
        }
    }

}
