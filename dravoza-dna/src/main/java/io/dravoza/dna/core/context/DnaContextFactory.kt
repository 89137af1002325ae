/*
 * Builds a DnaContext for one playback session. It picks a random local proxy port, points the
 * manifest URL at that port on localhost and detects the stream format. These are combined with a
 * new session id, the package name and a QoS module label into SessionInformation. The
 * configuration load is started before the context is returned, so callers get a context already
 * set to the access-requested state.
 */
package io.dravoza.dna.core.context

import android.content.Context

import io.dravoza.dna.core.BandwidthListener
import io.dravoza.dna.core.PlayerInteractor
import io.dravoza.dna.core.QosModule
import io.dravoza.dna.core.context.config.Media
import io.dravoza.dna.core.context.config.SessionInformation
import io.dravoza.dna.core.context.config.StreamFormat

import java.util.Random
import java.util.UUID

import okhttp3.HttpUrl

internal object DnaContextFactory {

    fun initContext(
            dravozaKey: String,
            latency: Int,
            contentId: String,
            property: String?,
            backendUrl: HttpUrl,
            manifestUrl: HttpUrl,
            startPosition: Long,
            context: Context,
            playerInteractor: PlayerInteractor,
            qosModule: QosModule?,
            listener: BandwidthListener?): DnaContext {

        // Random port in 3000..3199.
        val localProxyPort = generateProxyPort()
        val localManifestUrl = generateLocalManifestUrl(manifestUrl, localProxyPort)

        // The format is detected from the remote manifest URL, not from the rewritten local one.
        val streamFormat = StreamFormat.detect(manifestUrl)

        val mediaInformation = Media(contentId, manifestUrl, localManifestUrl, streamFormat, latency)

        // Each context gets a fresh session id.
        val clientSessionId = UUID.randomUUID().toString()

        val applicationBundleId = context.bundleId()

        val qosModuleType = qosModuleType(qosModule)

        val sessionInformation = SessionInformation(clientSessionId, dravozaKey, property, applicationBundleId, localProxyPort, mediaInformation, qosModuleType)

        val dnaContext = DnaContext(sessionInformation, context, playerInteractor, qosModule, listener)
        // Round-trips the URL through its string form. The !! throws if parsing returns null.
        dnaContext.asyncLoad(HttpUrl.parse("$backendUrl")!!)

        return dnaContext
    }

    private fun generateLocalManifestUrl(manifestUrl: HttpUrl, port: Int): HttpUrl {
        // Keeps the path and query but replaces the scheme, host and port. For example, an https
        // manifest on a remote host becomes the same path over http on localhost at the proxy
        // port.
        return manifestUrl.newBuilder().scheme("http").host("localhost").port(port).build()
    }

    private fun generateProxyPort(): Int = 3000 + Random().nextInt(200)

    private fun qosModuleType(qosModule: QosModule?) = when {
        // A null module is labelled "standard", a module from the SDK's own package "plugin", and
        // any other module "custom".
        qosModule == null -> "standard"
        // Classes with no qualified name, such as anonymous ones, fall through to "custom".
        qosModule::class.qualifiedName?.startsWith("io.dravoza.dna") == true -> "plugin"
        else -> "custom"
    }
}
