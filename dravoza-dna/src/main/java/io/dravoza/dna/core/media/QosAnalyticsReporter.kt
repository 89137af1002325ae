/*
 * Copies QoS figures from the QosModule into analytics payloads the caller supplies, changing
 * those payloads in place. appendStatsAnalytics writes the tester flag and error counts at the top
 * level, and the time and per-minute figures into a nested "qos" object. appendTrafficAnalytics
 * writes only the playing and buffering totals, taken from the module's summary.
 */
package io.dravoza.dna.core.media

import io.dravoza.dna.core.QosModule
import io.dravoza.dna.core.analytics.AnalyticsReporter
import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.utils.getOrInsertJSONObject
import org.json.JSONObject

@DnaBean
class QosAnalyticsReporter(
        private val qosModule: QosModule,
        private val isQosTester: Boolean
) : AnalyticsReporter {

    override fun appendStatsAnalytics(statsPayload: JSONObject) {
        val qosDetails = qosModule.details

        statsPayload.run {
            put("qosTester", isQosTester)
            put("aggPlaybackErrorCount", qosDetails.totalPlaybackErrorCount)
            put("playbackErrorCount", qosDetails.playbackErrorCount)
            getOrInsertJSONObject("qos").run {
                put("timeSpentPlaying", qosDetails.timePlaying)
                put("timeSpentRebuffering", qosDetails.timeBuffering)
                put("timeSpentPaused", qosDetails.timePausing)
                put("timeSpentSeeking", qosDetails.timeSeeking)
                put("timeSpentEnded", qosDetails.timeEnding)
                put("trackSwitchCPM", qosDetails.trackSwitchCountPerMinute)
                put("rebufferingCPM", qosDetails.bufferingCountPerMinute)
                put("droppedFrameCPM", qosDetails.dropFrameCountPerMinute)
                // Key and property names differ here: rebufferingWithBufferCPM takes
                // dropFrameEventCountPerMinute, and timeSpentRebufferingWithBuffer takes
                // timeDropFraming.
                put("rebufferingWithBufferCPM", qosDetails.dropFrameEventCountPerMinute)
                put("timeSpentRebufferingWithBuffer", qosDetails.timeDropFraming)
            }
        }
    }

    override fun appendTrafficAnalytics(trafficPayload: JSONObject) {
        // Reads summary, not the details object used for the stats payload.
        val qosSummary = qosModule.summary

        trafficPayload.run {
            put("played", qosSummary.timePlaying)
            put("buffered", qosSummary.timeBuffering)
        }
    }
}
