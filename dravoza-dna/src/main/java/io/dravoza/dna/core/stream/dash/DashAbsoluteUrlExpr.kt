package io.dravoza.dna.core.stream.dash

import io.dravoza.dna.core.stream.ManifestToken
import io.dravoza.dna.core.utils.Expr
import io.dravoza.dna.core.utils.Match

/**
 * The predicate must end with `http*"`; shorter predicates never match.
 */
class DashAbsoluteUrlExpr(predicate: String) : Expr(predicate, ManifestToken.ABSOLUTE_URL) {

    override fun createMatch(str: String, startIndex: Int, length: Int): Match? {
        // The predicate ends with `http*"` (6 chars), so this is where the URL starts inside a match
        val openQuoteIndex = predicate.length - 6
        return if (isValid(str, startIndex, length) && openQuoteIndex >= 0) {
            Match(
                startIndex + openQuoteIndex,
                length - openQuoteIndex - 1,
                token
            )
        } else {
            null
        }
    }
}
