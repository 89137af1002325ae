package io.dravoza.dna.core.stream.hls

/**
 * Writes its form of the line starting at [startPosition]; returns the start of the next line.
 */
interface LineProcessor {
    fun processLine(manifestStringBuilder: StringBuilder, manifest: String, startPosition: Int): Int
}
