package io.dravoza.dna.core.stream.hls

import io.dravoza.dna.core.utils.copyInto
import io.dravoza.dna.core.utils.startIndexOfNextLine

class MainManifestProcessor(
        private val absoluteUrlLineProcessor: LineProcessor,
        private val ignoreLineProcessor: LineProcessor
) : ManifestProcessor {

    override fun processManifest(manifest: String): String {
        val manifestStringBuilder = StringBuilder(manifest.length)
        var i = 0
        var latestEndCopyIndex = 0
        while (i < manifest.length) {
            when {
                httpOrHttps(manifest, i) -> {
                    manifest.copyInto(manifestStringBuilder, latestEndCopyIndex, i)
                    i = absoluteUrlLineProcessor.processLine(manifestStringBuilder, manifest, i)
                    latestEndCopyIndex = i
                }
                isLatencyTagAtPosition(manifest, i) -> {
                    manifest.copyInto(manifestStringBuilder, latestEndCopyIndex, i)
                    i = ignoreLineProcessor.processLine(manifestStringBuilder, manifest, i)
                    latestEndCopyIndex = i
                }
                else -> i = manifest.startIndexOfNextLine(i)
            }
        }
        // Once the loop ends, i is at least the length, so only a handed-over line makes
        // latestEndCopyIndex nonzero; otherwise the original string is returned without copying.
        return when {
            latestEndCopyIndex != 0 || i < manifest.length -> {
                manifest.copyInto(manifestStringBuilder, latestEndCopyIndex, i)
                manifestStringBuilder.toString()
            }
            else -> manifest
        }
    }

}
