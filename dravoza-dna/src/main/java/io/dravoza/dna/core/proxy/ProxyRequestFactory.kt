/*
 * Turns a player's ProxyRequest into an upstream GET: TargetUrlManager resolves the URL, and the
 * player's headers are copied with some filtered out. The manifest variant differs only in calling
 * forgeManifestTargetUrl, which also records the resolved host as the base for later relative
 * requests.
 */
package io.dravoza.dna.core.proxy

import android.util.Log

import io.dravoza.dna.core.log.Logger
import io.dravoza.dna.core.proxy.server.ProxyRequest
import io.dravoza.dna.core.utils.HttpHeaderValidator

import okhttp3.Headers
import okhttp3.Request

class ProxyRequestFactory(
    private val targetUrlManager: TargetUrlManager
) {

    fun buildRegularRequest(proxyRequest: ProxyRequest): Request {
        val targetUrl = targetUrlManager.forgeTargetUrl(proxyRequest.uri, proxyRequest.queryParameterString)
        val headers = mapHeaders(proxyRequest.headers)
        return Request.Builder()
            .get()
            .url(targetUrl)
            .headers(headers)
            .build()
    }

    fun buildManifestRequest(proxyRequest: ProxyRequest): Request {
        val targetUrl = targetUrlManager.forgeManifestTargetUrl(proxyRequest.uri, proxyRequest.queryParameterString)
        val headers = mapHeaders(proxyRequest.headers)
        return Request.Builder()
            .get()
            .url(targetUrl)
            .headers(headers)
            .build()
    }

    private fun mapHeaders(httpRequestHeaders: Map<String, String>): Headers {
        val headers = Headers.Builder()
        for (key in httpRequestHeaders.keys) {
            val value = httpRequestHeaders[key] ?: continue
            try {
                // Skips any header that either HttpHeaderValidator check rejects. An invalid name
                // or value makes Headers.Builder.add throw, which is logged and drops only that
                // header while the others are still copied.
                if (!HttpHeaderValidator.isNotHost(key) || !HttpHeaderValidator.isNotAcceptEncoding(key)) continue
                headers.add(key, value)
            } catch (e: Exception) {
                if (Logger.LOG_LEVEL.level <= Log.WARN) Log.w("[DNA]", "Header $key value invalid $value", e)
            }
        }

        return headers.build()
    }
}
