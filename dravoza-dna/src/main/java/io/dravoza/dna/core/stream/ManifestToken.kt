/*
 * Kinds of span a ManifestLexer can report; ManifestRewriter acts on ABSOLUTE_URL.
 */
package io.dravoza.dna.core.stream

enum class ManifestToken {
    ABSOLUTE_URL
}
