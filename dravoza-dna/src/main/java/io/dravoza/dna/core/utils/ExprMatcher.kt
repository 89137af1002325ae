/*
 * Finds, in one left-to-right pass, where the registered Expr patterns occur and collects the
 * Match that each one creates. Every expr gets per-call progress state: how much of its predicate
 * has matched and where that attempt began.
 */
package io.dravoza.dna.core.utils

/**
 * Scans a text once for all registered expressions; matches do not overlap and come in text order.
 */
class ExprMatcher private constructor(private val exprs: List<Expr>) {

    class Builder {
        private val exprs = ArrayList<Expr>()

        fun registerExpr(expr: Expr): Builder = apply { exprs.add(expr) }

        /**
         * toList copies the list, so later registerExpr calls leave a built matcher unchanged.
         */
        fun build() = ExprMatcher(exprs.toList())
    }

    internal fun eval(content: String): List<Match> {
        val matches = ArrayList<Match>()
        val matchers = exprs.map { Matcher(it) }
        for (i in content.indices) {
            val c = content[i]
            for (matcher in matchers) {
                val predicate = matcher.expr.predicate
                if (matcher.matched == 0) {
                    if (c == predicate[0]) {
                        matcher.indexLookup = i
                        matcher.matched = 1
                    }
                } else if (predicate[matcher.matched] == '*') {
                    // The wildcard ends at the first character of what follows it.
                    if (matcher.matched + 1 < predicate.length && c == predicate[matcher.matched + 1]) {
                        matcher.matched += 2
                    }
                } else if (c == predicate[matcher.matched]) {
                    matcher.matched++
                } else {
                    // A mismatch restarts the attempt here, already counting this character when
                    // it begins the predicate.
                    matcher.matched = if (c == predicate[0]) 1 else 0
                    matcher.indexLookup = i
                }

                // For "a*c" over "xabc": 'a' at 1 starts the attempt, 'b' stays inside the
                // wildcard and 'c' completes it, so createMatch gets start 1 and length 3.
                if (matcher.matched == predicate.length) {
                    val match = matcher.expr.createMatch(content, matcher.indexLookup, i - matcher.indexLookup + 1)
                    // Resetting every matcher and breaking keeps matches from overlapping; a null
                    // match still causes the reset.
                    matchers.forEach { it.matched = 0 }
                    match?.let { matches.add(it) }
                    break
                }
            }
        }
        return matches
    }
}
