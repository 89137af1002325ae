package io.dravoza.dna.core

import android.content.Context
import android.net.Uri
import io.dravoza.dna.core.context.DnaContext
import io.dravoza.dna.core.context.DnaContextFactory
import io.dravoza.dna.core.utils.RelinkerLibraryLoader
import io.dravoza.dna.core.utils.loadProperty
import java.io.Closeable
import okhttp3.HttpUrl
import org.webrtc.PeerConnectionFactory

/**
 * A peer-assisted delivery session for one stream. The player plays [manifestUrl], served by the
 * session's local proxy, which fetches the stream from the origin (and, once the peer agent runs,
 * from peers).
 *
 * ```
 * val client = DnaClient.newBuilder()
 *         .context(context)
 *         .playerInteractor(playerInteractor)
 *         .dravozaKey(key)
 *         .start(Uri.parse(originManifestUrl))
 * player.prepare(client.manifestUrl)
 * ...
 * client.close()
 * ```
 */
class DnaClient private constructor(private val dnaContext: DnaContext) : Closeable {

    /** The local manifest URL to give the player. */
    val manifestUrl: Uri = Uri.parse(dnaContext.sessionInformation.media.localManifestUrl.toString())

    val state: State
        get() = dnaContext.stateManager.currentState

    /**
     * Reports the current statistics to [callback] (on the peer agent's thread, or at once when no
     * agent runs).
     */
    fun fetchStats(callback: InformationCallback) {
        dnaContext.analyticsService?.fetchStats(callback)
    }

    /** Ends the session: stops the proxy and every job of the session. */
    override fun close() {
        dnaContext.close()
    }

    class Builder internal constructor() {
        private var context: Context? = null
        private var playerInteractor: PlayerInteractor? = null
        private var dravozaKey: String? = null
        private var latency: Int = 0
        private var contentId: String? = null
        private var property: String? = null
        private var backendUrl: String? = null
        private var qosModule: QosModule? = null
        private var bandwidthListener: BandwidthListener? = null

        fun context(context: Context) = apply { this.context = context }

        fun playerInteractor(playerInteractor: PlayerInteractor) = apply { this.playerInteractor = playerInteractor }

        /** The customer key; when not given, the app's "io.dravoza.dna.dravoza-key" setting. */
        fun dravozaKey(dravozaKey: String) = apply { this.dravozaKey = dravozaKey }

        /** Live latency in seconds; 0 leaves the playlists' start as it is. */
        fun latency(latency: Int) = apply { this.latency = latency }

        /** Identifies the content among the peers; by default the manifest URL without its query. */
        fun contentId(contentId: String) = apply { this.contentId = contentId }

        fun property(property: String?) = apply { this.property = property }

        /** The backend; when not given, the app's "io.dravoza.dna.backend-url" setting. */
        fun backendUrl(backendUrl: String) = apply { this.backendUrl = backendUrl }

        fun qosModule(qosModule: QosModule) = apply { this.qosModule = qosModule }

        fun bandwidthListener(bandwidthListener: BandwidthListener) = apply { this.bandwidthListener = bandwidthListener }

        /**
         * Starts the session for the origin manifest [manifestUrl].
         */
        fun start(manifestUrl: Uri): DnaClient {
            val context = requireNotNull(context) { "A context is required" }.applicationContext
            val playerInteractor = requireNotNull(playerInteractor) { "A player interactor is required" }
            val key = requireNotNull(dravozaKey ?: context.loadProperty("dravoza-key")) { "A dravoza key is required" }
            val origin = requireNotNull(HttpUrl.parse(manifestUrl.toString())) { "Invalid manifest url $manifestUrl" }
            val backend = requireNotNull(HttpUrl.parse(backendUrl ?: context.loadProperty("backend-url") ?: DEFAULT_BACKEND_URL)) {
                "Invalid backend url $backendUrl"
            }

            PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(context)
                    .setNativeLibraryLoader(RelinkerLibraryLoader(context))
                    .createInitializationOptions())

            return DnaClient(DnaContextFactory.initContext(
                    key,
                    latency,
                    contentId ?: origin.newBuilder().query(null).build().toString(),
                    property,
                    backend,
                    origin,
                    0L,
                    context,
                    playerInteractor,
                    qosModule,
                    bandwidthListener))
        }
    }

    companion object {
        private const val DEFAULT_BACKEND_URL = "https://backend.dravoza.example/"

        @JvmStatic
        fun newBuilder() = Builder()
    }
}
