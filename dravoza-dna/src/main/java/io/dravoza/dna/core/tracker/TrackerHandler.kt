/*
 * Counts tracker requests in three atomic counters and forwards tracker outcomes to the peer agent
 * as script calls through CallExecutor. requestAttempt and requestFailure feed the counters, and
 * appendStatsAnalytics drains them into the stats payload, so each report covers only the time
 * since the previous one.
 */
package io.dravoza.dna.core.tracker

import io.dravoza.dna.core.analytics.AnalyticsReporter
import io.dravoza.dna.core.js.CallExecutor
import io.dravoza.dna.core.utils.appendEscapeString
import io.dravoza.dna.core.utils.getOrInsertJSONObject
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import org.json.JSONObject

/**
 * Hands the tracker's answers to the peer agent and counts the tracker requests.
 */
class TrackerHandler(private val callExecutor: CallExecutor) : AnalyticsReporter {

    /**
     * Atomics let requests on different threads record without a lock.
     */
    private val requestCount = AtomicInteger(0)
    private val requestFailureCount = AtomicInteger(0)
    private val requestBytes = AtomicLong(0L)

    fun requestAttempt(bodySize: Int) {
        requestCount.incrementAndGet()
        requestBytes.addAndGet(bodySize.toLong())
    }

    fun requestFailure() {
        requestFailureCount.incrementAndGet()
    }

    fun connectionCreated(trackerResponse: String) {
        // The tracker's response text goes in as the call's argument through appendEscapeString,
        // before the closing ");".
        callExecutor.execute(StringBuilder("Panama.trackerConnectionCreated(").appendEscapeString(trackerResponse).append(");").toString())
    }

    fun askPeerSuccess(trackerResponse: String) {
        callExecutor.execute(StringBuilder("Panama.trackerAskPeerSuccess(").appendEscapeString(trackerResponse).append(");").toString())
    }

    fun askPeerFailure() {
        callExecutor.execute("Panama.trackerAskPeerFailure();")
    }

    override fun appendStatsAnalytics(statsPayload: JSONObject) {
        statsPayload.getOrInsertJSONObject("native", "tracker").apply {
            // getAndSet(0) reads and clears each counter: two requestAttempt(500) calls report
            // requestCount 2 and requestBytes 1000, then 0 next time unless more arrive. The three
            // resets are separate steps, so an attempt recorded between them may be split across
            // two reports.
            put("requestCount", requestCount.getAndSet(0))
            put("requestFailureCount", requestFailureCount.getAndSet(0))
            put("requestBytes", requestBytes.getAndSet(0L))
        }
    }
}
