package io.dravoza.dna.core.analytics

import org.json.JSONObject

/**
 * A bean that adds its figures to the analytics payloads. Every part is optional.
 */
interface AnalyticsReporter {
    fun appendStatsAnalytics(statsPayload: JSONObject) = Unit
    fun appendTrafficAnalytics(trafficPayload: JSONObject) = Unit
    fun appendControlAnalytics(controlPayload: JSONObject) = Unit
    fun appendConnectionAnalytics(connectionPayload: JSONObject) = Unit
    fun appendSupportAnalytics(supportPayload: JSONObject) = Unit

    /** The "/controlPlane" payload is the control payload. */
    fun appendControlPlaneAnalytics(controlPayload: JSONObject) = appendControlAnalytics(controlPayload)

    /** The "/connectionMetrics" payload is the connection payload. */
    fun appendConnectionMetricsAnalytics(connectionPayload: JSONObject) = appendConnectionAnalytics(connectionPayload)

    /**
     * The "/stats" payload: traffic figures on every tick, the full stats when [mode] is ALL.
     */
    fun appendAnalytics(payload: JSONObject, tick: Int, mode: StatsPayloadMode) {
        if (mode == StatsPayloadMode.ALL) appendStatsAnalytics(payload)
        appendTrafficAnalytics(payload)
    }
}
