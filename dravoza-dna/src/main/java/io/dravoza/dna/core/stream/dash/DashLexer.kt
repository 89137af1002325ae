/*
 * Finds absolute http URLs in the media and initialization attributes of DASH manifest text and
 * returns their positions as matches.
 */
package io.dravoza.dna.core.stream.dash

import io.dravoza.dna.core.stream.ManifestLexer
import io.dravoza.dna.core.utils.ExprMatcher
import io.dravoza.dna.core.utils.Match

class DashLexer : ManifestLexer {

    /**
     * A new matcher is built on every call, and both expressions are registered again each time.
     */
    override fun tokenize(content: String): List<Match> {
        return ExprMatcher.Builder().apply {
            registerExpr(DashAbsoluteUrlExpr("media=\"http*\""))
            registerExpr(DashAbsoluteUrlExpr("initialization=\"http*\""))
        }.build().eval(content)
    }
}
