/*
 * Turns a WebRTC stats report into a JSON string with the chosen connection's endpoints, candidate
 * types, establishment duration and caller flag.
 */
package io.dravoza.dna.core.utils

import io.dravoza.dna.core.log.Logger
import org.json.JSONObject
import org.webrtc.RTCStatsReport

internal fun RTCStatsReport.serializeDetails(isCaller: Boolean, establishementDuration: Long) = try {
    val details = JSONObject()

    val connection =
            statsMap.values.filter{
                it.type == "candidate-pair" && it.members["state"] == "succeeded"
            }.firstOrNull()
    
    val localCandidateId = connection?.members?.get("localCandidateId")?.toString() ?: ""

    val remoteCandidateId = connection?.members?.get("remoteCandidateId")?.toString() ?: ""
    statsMap[localCandidateId]?.let {
        // A missing ip or port shows up as "null" inside the address string.
        details.put("localAddress", "${it.members["ip"]}:${it.members["port"]}")
        details.put("localCandidateType", it.members["candidateType"])
    }

    statsMap[remoteCandidateId]?.let {
        details.put("remoteAddress", "${it.members["ip"]}:${it.members["port"]}")
        details.put("remoteCandidateType", it.members["candidateType"])
    }

    details.put("establishmentDuration", establishementDuration)
    details.put("isCaller", isCaller)
    details.toString()
} catch (e : Exception){
    // On any failure the exception is logged and an empty JSON object string is returned.
    Logger.error(e)
    "{}"
}
