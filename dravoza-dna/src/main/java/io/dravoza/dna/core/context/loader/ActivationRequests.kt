/*
 * Builds and sends three JSON POST requests to the delivery service: an availability-zone lookup,
 * an activation-rules fetch and an injected-config fetch. Each call gets a backoff sequence from
 * endlessSequence, passes it with its request to a circuit-breaker helper along with a result
 * handler, and turns a failed result into an exception through getOrThrow. The zone lookup stores
 * its answer on the coroutine's DnaCoroutineContext element. The other two requests build their
 * URLs from a zone string that executeZonedHttpRequest supplies.
 */
package io.dravoza.dna.core.context.loader

import android.os.Build
import io.dravoza.dna.core.context.DnaCoroutineContext
import io.dravoza.dna.core.context.config.SessionInformation
import io.dravoza.dna.core.http.circuitbreaker.endlessSequence
import io.dravoza.dna.core.http.circuitbreaker.executeHttpRequest
import io.dravoza.dna.core.http.circuitbreaker.executeZonedHttpRequest
import io.dravoza.dna.core.utils.buildDnaDeliveryUrl
import kotlin.coroutines.coroutineContext
import okhttp3.Call
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * One media type shared by all three POST bodies.
 */
private val JSON = MediaType.parse("application/json")

internal suspend fun Call.Factory.loadAvailabilityZone(dnaUrl: HttpUrl, sessionInformation: SessionInformation) {
    // All three requests pass the same four backoff arguments, so a change to retry timing has to
    // be made in each call.
    val exponentialBackoff = endlessSequence(10_000, 300_000, 2.0, 2.4)
    val request: Request = buildAvailabilityZoneRequest(sessionInformation, dnaUrl)
    executeHttpRequest(exponentialBackoff, request, availabilityZoneResultHandler)
        .also {
            // The zone is written only when the running coroutine carries a DnaCoroutineContext
            // element, and getOrThrow rethrows the error from a failed result.
            coroutineContext[DnaCoroutineContext.Key]?.apply {
                availabilityZone = it.getOrThrow()
            }
        }
}

/**
 * The body sends only the key and the content id. No zone is passed to buildDnaDeliveryUrl here,
 * because the zone is what this request asks for.
 */
private fun buildAvailabilityZoneRequest(sessionInformation: SessionInformation, dnaUrl: HttpUrl): Request {
    val requestBody = JSONObject()
        .put("dravozaKey", sessionInformation.dravozaKey)
        .put("content", sessionInformation.media.contentId)
        .toString()

    val httpUrl = buildDnaDeliveryUrl(dnaUrl, "router/az")

    return Request.Builder()
        .post(RequestBody.create(JSON, requestBody))
        .url(httpUrl)
        .build()
}

/**
 * Returns the handler's parsed ActivationRules, or throws the failure held in the result.
 */
internal suspend fun Call.Factory.activatorRequest(dnaUrl: HttpUrl, sessionInformation: SessionInformation): ActivationRules {
    val exponentialBackoff = endlessSequence(10_000, 300_000, 2.0, 2.4)

    // executeZonedHttpRequest supplies the zone string, so the request can only be built once a
    // zone is available.
    val buildRequest: (String) -> Request = { availabilityZone ->
        buildActivationRequest(sessionInformation, dnaUrl, availabilityZone)
    }

    return executeZonedHttpRequest(exponentialBackoff, buildRequest, activatorResultHandler).getOrThrow()
}

private fun buildActivationRequest(sessionInformation: SessionInformation, dnaUrl: HttpUrl, availabilityZone: String): Request {
    // model joins MODEL and MANUFACTURER with a hyphen. sdkVersion is a fixed literal and is not
    // read from the build.
    val deviceInfo = JSONObject()
        .put("osName", "android")
        .put("osVersion", Build.VERSION.SDK_INT.toString())
        .put("arch", Build.CPU_ABI)
        .put("model", Build.MODEL + "-" + Build.MANUFACTURER)
        .put("sdkVersion", "3.9.2")

    val requestBody = JSONObject()
        .put("dravozaKey", sessionInformation.dravozaKey)
        .put("bundleId", sessionInformation.bundleId)
        .put("property", sessionInformation.property)
        .put("content", sessionInformation.media.contentId)
        .put("deviceInfo", deviceInfo)
        .toString()

    // The zone goes to buildDnaDeliveryUrl ahead of the endpoint path, unlike the router/az
    // lookup.
    val httpUrl = buildDnaDeliveryUrl(dnaUrl, availabilityZone, "distributor/v1/config/native")

    return Request.Builder()
        .post(RequestBody.create(JSON, requestBody))
        .url(httpUrl)
        .build()
}

internal suspend fun Call.Factory.injectedConfRequest(dnaUrl: HttpUrl, sessionInformation: SessionInformation): InjectedConf {
    val exponentialBackoff = endlessSequence(10_000, 300_000, 2.0, 2.4)

    val buildRequest: (String) -> Request = { availabilityZone ->
        buildInjectedConfRequest(sessionInformation, dnaUrl, availabilityZone)
    }

    return executeZonedHttpRequest(exponentialBackoff, buildRequest, injectedConfResultHandler).getOrThrow()
}

/**
 * Only dravozaKey varies between sessions. paVersion and deviceFamily are fixed literals.
 */
private fun buildInjectedConfRequest(sessionInformation: SessionInformation, dnaUrl: HttpUrl, availabilityZone: String): Request {
    val requestBody = JSONObject()
        .put("dravozaKey", sessionInformation.dravozaKey)
        .put("paVersion", "5.10.3")
        .put("deviceFamily", "android")
        .toString()

    val requestUrl = buildDnaDeliveryUrl(dnaUrl, availabilityZone, "distributor/v1/injectedConf")

    return Request.Builder()
        .post(RequestBody.create(JSON, requestBody))
        .url(requestUrl)
        .build()
}
