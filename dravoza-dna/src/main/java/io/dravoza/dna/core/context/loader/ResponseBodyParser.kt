/*
 * Turns an activator response body into the loader's domain objects: activation rules, the
 * injected configuration and the availability zone. Each entry point reads its own part of the
 * same JSONObject. Backend paths are mandatory and raise IllegalArgumentException when absent,
 * while property parameters and backend counts fall back to defaults. parseInjectedConf also
 * removes the NATIVE block from the response's config object, so it mutates its input.
 */
package io.dravoza.dna.core.context.loader

import io.dravoza.dna.core.context.config.UNDEFINED_CONF_LABEL
import io.dravoza.dna.core.http.circuitbreaker.InvalidResponseBodyException
import io.dravoza.dna.core.utils.merge
import io.dravoza.dna.core.utils.parseConfigurations

import org.json.JSONObject

internal fun parseActivationRules(responseBody: JSONObject): ActivationRules {
    // A missing flag counts as bypassed.
    val bypassed = responseBody.optBoolean("bypassed", true)
    val backendPaths = parseBackendPaths(responseBody)
    val properties = parsePropertyParameters(responseBody)
    val backendCounts = parseBackendCounts(responseBody)
    return ActivationRules(bypassed, backendPaths, properties, backendCounts)
}

private fun parseBackendPaths(config: JSONObject): BackendPaths {
    val backendPaths = config.optJSONObject("backendPaths") ?: throw IllegalArgumentException("Invalid activator response body. key \"backendPaths\" not found")
    // The null fallback makes optString yield null for a missing key, so the elvis throws; all
    // three paths are required.
    val trackerPath = backendPaths.optString("trackerPath", null)
            ?: throw IllegalArgumentException("Invalid activator response body. key \"trackerPath\" not found")
    val signalingPath = backendPaths.optString("signalingPath", null)
            ?: throw IllegalArgumentException("Invalid activator response body. key \"signalingPath\" not found")
    val klaraPath = backendPaths.optString("klaraPath", null)
            ?: throw IllegalArgumentException("Invalid activator response body. key \"klaraPath\" not found")
    return BackendPaths(trackerPath, signalingPath, klaraPath)
}

/**
 * When the whole block is absent, the nullable fields become null. When only a key is missing,
 * org.json defaults apply instead: optBoolean gives false and optDouble gives NaN, as for
 * superSeederRatio. activationRatio is 0.0 in both cases.
 */
private fun parsePropertyParameters(config: JSONObject): CustomerProperties {
    val propertyParameters = config.optJSONObject("propertyParameters")
    return CustomerProperties(
            name = propertyParameters?.optString("name"),
            detectRangeRequest = propertyParameters?.optBoolean("detectRangeRequest"),
            mobileBrowserEnabled = propertyParameters?.optBoolean("mobileBrowserEnabled"),
            activationRatio = propertyParameters?.optDouble("activationRatio", 0.0) ?: 0.0,
            ssaiEnabled = propertyParameters?.optBoolean("ssaiEnabled"),
            superSeederRatio = propertyParameters?.optDouble("superSeederRatio"),
            cellularOtherUpload = propertyParameters?.optBoolean("cellularOtherUpload", false)
                    ?: false,
            cellularOtherDownload = propertyParameters?.optBoolean("cellularOtherDownload", true)
                    ?: true,
            wifiEthernetUpload = propertyParameters?.optBoolean("wifiEthernetUpload", true)
                    ?: true,
            wifiEthernetDownload = propertyParameters?.optBoolean("wifiEthernetDownload", true)
                    ?: true
    )
}

/**
 * Without the block or its keys, content counts as not activated and the usage quota counts as
 * reached.
 */
private fun parseBackendCounts(config: JSONObject): BackendCounts {
    val backendCounts = config.optJSONObject("backendCounts")
    return BackendCounts(
            contentActivated = backendCounts?.optBoolean("contentActivated", false) ?: false,
            usageQuotaReached = backendCounts?.optBoolean("usageQuotaReached", true) ?: true
    )
}

internal fun parseInjectedConf(responseBody: JSONObject): InjectedConf {
    val nativeConf = NativeConf()
    val config = responseBody.optJSONObject("config") ?: JSONObject()
    // The NATIVE entry is removed from the response's own config object before the body is merged,
    // so when config came from the body, merge no longer sees NATIVE under it. A NATIVE value that
    // is not an object is dropped without being parsed.
    config.remove("NATIVE")?.also { nativeBlock: Any ->
        if (nativeBlock is JSONObject) nativeBlock.parseConfigurations(nativeConf)
    }
    nativeConf.peerAgentConfiguration.merge(responseBody)
    // The elvis covers a null return, so the label is never null.
    val confLabel = config.optString("CONF_LABEL", UNDEFINED_CONF_LABEL) ?: UNDEFINED_CONF_LABEL
    return InjectedConf(confLabel, nativeConf)
}

internal fun parseAvailabilityZone(responseBody: JSONObject): String {
    // A missing key, or a value made only of whitespace, is rejected with
    // InvalidResponseBodyException.
    val availabilityZone = responseBody.optString("path").trim()
    if (availabilityZone.isNullOrBlank()) {
        throw InvalidResponseBodyException("Missing availability zone from response body=$responseBody")
    }
    return availabilityZone
}
