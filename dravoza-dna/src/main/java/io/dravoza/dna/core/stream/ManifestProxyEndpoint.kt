/*
 * Proxies manifest requests from the client to the origin. accept picks the URLs that StreamFormat
 * treats as manifests. execute fetches the origin manifest, passes a successful body to
 * ManifestService, and writes the returned text back to the client stream. TargetUrlManager
 * decides whether the main-manifest loader or the playlist loader is used. Error status codes and
 * missing bodies skip ManifestService, and a redirect of the main manifest is recorded in
 * TargetUrlManager before loading.
 */
package io.dravoza.dna.core.stream

import io.dravoza.dna.core.context.config.StreamFormat
import io.dravoza.dna.core.proxy.ProxyEndpoint
import io.dravoza.dna.core.proxy.ProxyRequestFactory
import io.dravoza.dna.core.proxy.TargetUrlManager
import io.dravoza.dna.core.proxy.server.ProxyRequest
import io.dravoza.dna.core.proxy.server.keepAlive
import io.dravoza.dna.core.proxy.server.sendText
import io.dravoza.dna.core.utils.await
import java.io.IOException
import java.io.OutputStream
import okhttp3.Call

class ManifestProxyEndpoint(
    private val callFactory: Call.Factory,
    private val manifestService: ManifestService,
    private val proxyRequestFactory: ProxyRequestFactory,
    private val targetUrlManager: TargetUrlManager,
    private val streamFormat: StreamFormat
) : ProxyEndpoint {

    override fun accept(url: String): Boolean {
        return streamFormat.isManifestUrl(url)
    }

    @Throws(IOException::class)
    override suspend fun execute(request: ProxyRequest, outputStream: OutputStream): Boolean {
        val originRequest = proxyRequestFactory
            .buildManifestRequest(request)
        // If the call fails, getOrThrow rethrows the error, so execute ends with an exception
        // instead of a response.
        val response = callFactory.newCall(originRequest)
            .await()
            .getOrThrow()
        // Non-2xx responses are forwarded untouched
        if (response.code !in 200..299) {
            return outputStream.sendText(
                keepAlive = request.keepAlive(),
                code      = response.code,
                headers   = response.headers,
                mediaType = response.mediaType,
                text      = response.body
            )
        }
        // The check uses the URL that was requested before any redirect, which is the URL
        // TargetUrlManager knows about.
        val isMainManifest      = targetUrlManager.isMainManifest(originRequest.url())

        // Follow a redirect of the main manifest so later requests target the final URL
        val effectiveRequestUrl = if (isMainManifest && originRequest.url() != response.url) {
            targetUrlManager.redirectMainManifestUrl(response.url)
            response.url
        } else {
            originRequest.url()
        }

        // When there is no body, the status and headers are still sent, with null text.
        val manifest = response.body ?: return outputStream.sendText(
            keepAlive = request.keepAlive(),
            code      = response.code,
            headers   = response.headers,
            mediaType = response.mediaType,
            text      = null
        )

        // Both loaders receive the effective URL, which is the redirected one when a main manifest
        // was redirected.
        val text = if (!isMainManifest)
            manifestService.loadPlaylistManifest(effectiveRequestUrl, manifest)
        else
            manifestService.loadMainManifest(effectiveRequestUrl, manifest)

        return outputStream.sendText(
            keepAlive = request.keepAlive(),
            code      = response.code,
            headers   = response.headers,
            mediaType = response.mediaType,
            text      = text
        )
    }
}
