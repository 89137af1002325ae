package io.dravoza.dna.core.stream.hls

import io.dravoza.dna.core.utils.startIndexOfNextLine

/**
 * Copies a live playlist's header (the lines before the first segment tag), drops any
 * "#EXT-X-START:" line and puts one that starts playback [latency] seconds from the live edge.
 */
class PlaylistHeaderProcessor(private val ignoreLineProcessor: LineProcessor, private val latency: Int) {

    /**
     * @return the start of the first line not handled (the first segment tag, or the end)
     */
    fun processHeaderLines(manifest: String, stringBuilder: StringBuilder): Int {
        var i = 0
        var latencyWritten = false
        while (i < manifest.length && !isSegmentTagAtPosition(manifest, i)) {
            if (isLatencyTagAtPosition(manifest, i)) {
                i = ignoreLineProcessor.processLine(stringBuilder, manifest, i)
                continue
            }
            val next = manifest.startIndexOfNextLine(i)
            stringBuilder.append(manifest, i, next)
            // The start tag goes right after "#EXTM3U".
            if (!latencyWritten && manifest.startsWith("#EXTM3U", i)) {
                if (next == manifest.length && !manifest.endsWith("\n")) stringBuilder.append('\n')
                stringBuilder.append("#EXT-X-START:TIME-OFFSET=-").append(latency).append('\n')
                latencyWritten = true
            }
            i = next
        }
        return i
    }
}
