/*
 * Resolves the relative paths a player requests into full upstream URLs. By default the scheme,
 * host and port come from the last manifest seen. This starts as the main manifest and is updated
 * by redirectMainManifestUrl and forgeManifestTargetUrl, while a dnaOrigin query parameter
 * overrides it per request. After a redirect, a path template can rewrite every later path.
 */
package io.dravoza.dna.core.proxy

import android.util.Log

import io.dravoza.dna.core.log.Logger

import java.net.URLDecoder

import okhttp3.HttpUrl

/**
 * This class keeps track of the last manifest host to generate a proper request
 * based on relative request from player. Assuming player use correctly relative path
 * for segments in main manifest.
 */
class TargetUrlManager(private var mainManifestUri: HttpUrl) {
    private var pathTemplate: String? = null
    private var lastManifestSeenScheme: String
    private var lastManifestSeenHost: String
    private var lastManifestSeenPort: Int
    private val originRegex = Regex("dnaOrigin=([^&]*)")

    init {
        lastManifestSeenScheme = mainManifestUri.scheme()
        lastManifestSeenHost = mainManifestUri.host()
        lastManifestSeenPort = mainManifestUri.port()
    }

    fun redirectMainManifestUrl(finalRequestUrl: HttpUrl) {
        if (Logger.LOG_LEVEL.level <= Log.DEBUG) Log.d("[DNA]", "[MANIFEST] Manifest redirection -> $mainManifestUri $finalRequestUrl")
        val newPath = finalRequestUrl.encodedPath()
        if (newPath.startsWith(mainManifestUri.encodedPath())) {
            // Percent signs are doubled so String.format keeps them literal, and the old path
            // becomes %s. Example: old path /stream and new path /stream/s1 give the template
            // %s/s1, so a later path /seg.ts resolves to /seg.ts/s1. If the new path does not
            // start with the old one, any earlier template is kept.
            pathTemplate = newPath.replace("%", "%%").replace(mainManifestUri.encodedPath().replace("%", "%%"), "%s")
        }
        mainManifestUri = finalRequestUrl
        lastManifestSeenScheme = mainManifestUri.scheme()
        lastManifestSeenHost = mainManifestUri.host()
        lastManifestSeenPort = mainManifestUri.port()
    }

    fun isMainManifest(httpUrl: HttpUrl): Boolean {
        return mainManifestUri == httpUrl
    }

    fun forgeTargetUrl(path: String, originalQueryParametersString: String?): HttpUrl {
        var queryParameterString = originalQueryParametersString ?: ""
        val originMatchResult =  originRegex.find(queryParameterString)
        val movedOrigin = originMatchResult?.groups?.get(1)

        // Example: a=1&dnaOrigin=X&b=2 loses &dnaOrigin=X and becomes a=1&b=2. With dnaOrigin
        // first there is no '&' before it, so dnaOrigin=X&b=2 becomes &b=2, and the leading '&' is
        // trimmed further down.
        val builder = if (movedOrigin != null) {
            // Strip the dnaOrigin parameter (and its leading '&' if any) from the forwarded query
            queryParameterString = if (queryParameterString.regionMatches(originMatchResult.range.first - 1, "&", 0, 1)) {
                queryParameterString.removeRange(originMatchResult.range.first - 1, originMatchResult.range.last + 1)
            } else {
                queryParameterString.removeRange(originMatchResult.range.first, originMatchResult.range.last + 1)
            }
            // The moved origin is URL-decoded before parsing, and an unparseable value throws. Its
            // path is replaced below, and its own query survives only when the remaining forwarded
            // query is blank.
            HttpUrl.parse(decodeUrl(movedOrigin.value))?.newBuilder() ?: throw Exception("Cannot parse moved origin")
        } else {
            HttpUrl.Builder()
                .scheme(lastManifestSeenScheme)
                .host(lastManifestSeenHost)
                .port(lastManifestSeenPort)
        }
        val encodedPath = pathTemplate?.let { String.format(it, path) } ?: path
        builder.encodedPath(encodedPath)

        if (!queryParameterString.isBlank()) {
            if (queryParameterString[0] == '&' || queryParameterString[0] == '?') {
                queryParameterString = queryParameterString.substring(1)
            }
            builder.encodedQuery(queryParameterString)
        }

        return builder.build()
    }

    fun forgeManifestTargetUrl(path: String, queryParameterString: String?): HttpUrl {
        val manifestTargetUrl = forgeTargetUrl(path, queryParameterString)
        lastManifestSeenScheme = manifestTargetUrl.scheme()
        lastManifestSeenHost = manifestTargetUrl.host()
        lastManifestSeenPort = manifestTargetUrl.port()
        return manifestTargetUrl
    }

    private fun decodeUrl(url: String): String {
        return URLDecoder.decode(url, "UTF-8")
    }
}
