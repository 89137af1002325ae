package io.dravoza.dna.core.stream.hls

import io.dravoza.dna.core.analytics.AnalyticsReporter
import io.dravoza.dna.core.utils.copyInto
import io.dravoza.dna.core.utils.startIndexOfNextLine
import org.json.JSONObject

class PlaylistManifestProcessor(
        private val absoluteUrlLineProcessor: LineProcessor,
        private val customPlaylistHeaderLoader: PlaylistHeaderProcessor? = null
) : AnalyticsReporter, ManifestProcessor {

    private var lazyInit: Boolean = false

    private var isLive: Boolean = true

    override fun processManifest(manifest: String): String {
        // Live detection runs only on the first manifest; later manifests reuse that result even
        // if they differ.
        if (!lazyInit) {
            isLive = isLiveManifest(manifest)
            lazyInit = true
        }

        var latestEndCopyIndex: Int = 0
        var i: Int = 0

        val stringBuilder: StringBuilder = StringBuilder(manifest.length)

        // The header loader writes its own output and returns the index just past the lines it
        // consumed. Setting latestEndCopyIndex there keeps those lines from being copied
        // again.
        if (isLive && customPlaylistHeaderLoader != null) {
            i = customPlaylistHeaderLoader.processHeaderLines(manifest, stringBuilder)
            latestEndCopyIndex = i

        }

        while (i < manifest.length) {

            if (httpOrHttps(manifest, i)) {
                // Copy the untouched text since the last rewrite before the URL line replaces its
                // own part.
                manifest.copyInto(stringBuilder, latestEndCopyIndex, i)
                i = absoluteUrlLineProcessor.processLine(stringBuilder, manifest, i)
                latestEndCopyIndex = i
            } else {
                i = manifest.startIndexOfNextLine(i)
            }

        }

        // If no header was handled and no URL line was rewritten, latestEndCopyIndex is still 0
        // and the original string is returned without building a copy.
        return if (latestEndCopyIndex != 0 || i < manifest.length) {
            manifest.copyInto(stringBuilder, latestEndCopyIndex, i)
            stringBuilder.toString()
        } else {
            manifest
        }
    }

    override fun appendControlAnalytics(controlPayload: JSONObject) {
        super.appendControlAnalytics(controlPayload)
    }

    override fun appendSupportAnalytics(supportPayload: JSONObject) {
        super.appendSupportAnalytics(supportPayload)
    }

    override fun appendTrafficAnalytics(trafficPayload: JSONObject) {
        trafficPayload.put("live", isLive)
    }

    override fun appendStatsAnalytics(statsPayload: JSONObject) {
        statsPayload.put("live", isLive)
    }

    override fun appendConnectionAnalytics(connectionPayload: JSONObject) {
        connectionPayload.put("live", isLive)
    }
}
