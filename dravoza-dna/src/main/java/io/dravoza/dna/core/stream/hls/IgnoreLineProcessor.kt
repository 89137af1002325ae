package io.dravoza.dna.core.stream.hls

import io.dravoza.dna.core.utils.startIndexOfNextLine

/**
 * Drops the line: nothing is written and the next line's start is returned.
 */
class IgnoreLineProcessor : LineProcessor {
    override fun processLine(manifestStringBuilder: StringBuilder, manifest: String, startPosition: Int): Int =
            manifest.startIndexOfNextLine(startPosition)
}
