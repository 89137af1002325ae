/*
 * Adds session identity and agent metadata to five payload kinds: stats, control, connection,
 * traffic and support. Each append method first writes the shared customer, content, platform and
 * token keys through enrichSessionInformation and then adds fields for its own kind. Stats,
 * control and traffic each read their own Timer for timespan. Stats also reports the time since
 * construction and a shutdown cause taken from the state manager's current state. Support adds
 * nested backend, media, native, properties and srElements objects built from the infrastructure,
 * session information and customer properties.
 */
package io.dravoza.dna.core.analytics

import io.dravoza.dna.core.State
import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.context.config.Infrastructure
import io.dravoza.dna.core.context.config.SessionInformation
import io.dravoza.dna.core.context.loader.CustomerProperties
import io.dravoza.dna.core.context.state.StateManager
import io.dravoza.dna.core.utils.Clock
import io.dravoza.dna.core.utils.SystemClock
import io.dravoza.dna.core.utils.insert
import org.json.JSONObject

@DnaBean
class SessionInformationAnalyticsReporter(
        private val stateManager: StateManager,
        private val sessionInformation: SessionInformation,
        private val infrastructure: Infrastructure,
        private val customerProperties: CustomerProperties,
        private val isStatsSender: Boolean,
        private val isControlSender: Boolean,
        private val dravozaKey: String = sessionInformation.dravozaKey,
        private val clock: Clock = SystemClock
) : AnalyticsReporter {

    /**
     * Captured once at construction; it is the reference point for sessionDuration.
     */
    private val startTime = clock.currentTimeMillis()
    /**
     * Each payload kind has its own Timer, so reading one kind's timespan never touches another
     * kind's.
     */
    private val trafficTimer = Timer(clock)
    private val statsTimer = Timer(clock)
    private val controlTimer = Timer(clock)

    override fun appendStatsAnalytics(statsPayload: JSONObject) {
        with(statsPayload) {
            enrichSessionInformation(statsPayload)
            put("peerAgentVersion", "5.10.3")
            put("timespan", statsTimer.elapseMillis())
            put("rampUpActivated", true)
            // If the reporter was built at 1000 ms and stats are sent at 61000 ms, this gives
            // 60000.
            put("sessionDuration", clock.currentTimeMillis() - startTime)
            put("confLabel", sessionInformation.confLabel)
            // optString keeps an integrationTag that is already in the payload, and only an absent
            // one is set to the default.
            put("integrationTag", optString("integrationTag", "3.9.2"))

            // Terminal states set isLastPayload to true, so the receiver can tell that this stats
            // payload is the session's final one.
            currentState { shutdownCause, isLastPayload ->
                put("shutdownCause", shutdownCause)
                put("isLastPayload", isLastPayload)
            }
        }
    }

    /**
     * Unlike stats, this sends no sessionDuration and no shutdown fields.
     */
    override fun appendControlAnalytics(controlPayload: JSONObject) {
        with(controlPayload) {
            enrichSessionInformation(controlPayload)
            put("integrationTag", optString("integrationTag", "3.9.2"))
            put("peerAgentVersion", "5.10.3")
            put("timespan", controlTimer.elapseMillis())
            put("rampUpActivated", true)
            put("confLabel", sessionInformation.confLabel)
        }
    }

    override fun appendConnectionAnalytics(connectionPayload: JSONObject) {
        with(connectionPayload) {
            enrichSessionInformation(connectionPayload)
            put("confLabel", sessionInformation.confLabel)
        }
    }

    /**
     * peerAgentVersion goes in the nested dna object here, where the other kinds put it at the top
     * level.
     */
    override fun appendTrafficAnalytics(trafficPayload: JSONObject) {
        with(trafficPayload) {
            enrichSessionInformation(trafficPayload)
            put("timespan", trafficTimer.elapseMillis())
            insert("dna") {
                put("peerAgentVersion", "5.10.3")
            }
        }
    }

    override fun appendSupportAnalytics(supportPayload: JSONObject) {
        with(supportPayload) {
            enrichSessionInformation(supportPayload)
            put("integrationTag", optString("integrationTag", "3.9.2"))
            put("peerAgentVersion", "5.10.3")
            put("peerAgentCounter", 1)
            put("controlSender", isControlSender)
            put("statsSender", isStatsSender)
            insert("backend") {
                // Joins host and port with a colon, so host h and port 443 give "h:443".
                put("backendHost", infrastructure.backendUrl.run {
                    host() + ":" + port()
                })
                put("signalingUrl", infrastructure.signalingPath)
                put("trackerUrl", infrastructure.trackerPath)
            }
            insert("media") {
                put("contentUrl", sessionInformation.media.originalUrl.toString())
                put("latency", sessionInformation.media.latency)
                // The enum constant's name is sent in lower case.
                put("videoFormat", sessionInformation.media.format.name.toLowerCase())
            }
            insert("native") {
                put("qosModuleType", sessionInformation.qosType)
                put("sdkVersion", "3.9.2")
            }
            insert("properties") {
                // A null property is sent as an empty string rather than being left out.
                put("requestedProperty", sessionInformation.property ?: "")
                put("usedProperty", customerProperties.name ?: "")
                put("cellularOtherDownload", customerProperties.cellularOtherDownload)
                put("cellularOtherUpload", customerProperties.cellularOtherUpload)
                put("wifiEthernetDownload", customerProperties.wifiEthernetDownload)
                put("wifiEthernetUpload", customerProperties.wifiEthernetUpload)
                // Null ssaiEnabled and superSeederRatio fall back to false and 0.0, so both keys
                // are always present.
                put("ssaiEnabled", customerProperties.ssaiEnabled ?: false)
                put("superSeederRatio", customerProperties.superSeederRatio ?: 0.0)
                put("activationRatio", customerProperties.activationRatio)
            }
            insert("srElements") {
                put("confLabel", sessionInformation.confLabel)
            }
        }
    }

    /**
     * Returns the same payload it was given, and put replaces any earlier values for these four
     * keys.
     */
    private fun enrichSessionInformation(payload: JSONObject): JSONObject = payload.apply {
        put("customer", dravozaKey)
        put("content", sessionInformation.media.contentId)
        put("platform", "android")
        put("token", sessionInformation.id)
    }

    /**
     * Maps the current state to a shutdown cause. DEFINITELY_DISABLED, LOADING_FAILED and
     * TERMINATED give watchdog, loadingFailed and user, each marked as the last payload. Any other
     * state gives running and false.
     */
    private inline fun currentState(block: (String, Boolean) -> Unit) {
        when (stateManager.currentState) {
            State.DEFINITELY_DISABLED -> block("watchdog", true)
            State.LOADING_FAILED -> block("loadingFailed", true)
            State.TERMINATED -> block("user", true)
            else -> block("running", false)
        }
    }

}
