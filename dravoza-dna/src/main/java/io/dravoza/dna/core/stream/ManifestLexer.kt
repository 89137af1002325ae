/*
 * Turns manifest text into a list of Match results.
 */
package io.dravoza.dna.core.stream

import io.dravoza.dna.core.utils.Match

interface ManifestLexer {
    fun tokenize(content: String): List<Match>
}
