/*
 * Rewrites manifest text in one pass. Text between tokens is copied unchanged, and each
 * ABSOLUTE_URL span the lexer reports is written through AbsoluteUrl.reverseWithStringBuilder.
 */
package io.dravoza.dna.core.stream

import io.dravoza.dna.core.utils.AbsoluteUrl

internal class ManifestRewriter(private val lexer: ManifestLexer) {

    // Copies the content between tokens and reverses every absolute URL token
    fun rewrite(rawContent: String): String {
        // pos marks the end of the last token that was copied. This assumes the lexer returns
        // tokens in order and without overlap.
        var pos = 0
        val result = lexer.tokenize(rawContent)
                .fold(StringBuilder(rawContent.length)) { acc, (index, len, token) ->
                    acc.append(rawContent.substring(pos, index))
                    when (token) {
                        ManifestToken.ABSOLUTE_URL
                        -> AbsoluteUrl.reverseWithStringBuilder(
                            acc = acc,
                            token = rawContent,
                            start = index,
                            end = index + len
                        )
                    }
                    pos = index + len
                    acc
                }
        // Appends the text after the last token, or the whole input when no tokens were found.
        return result.append(rawContent.substring(pos, rawContent.length)).toString()
    }
}
