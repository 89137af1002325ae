/*
 * Mutable progress for matching an Expr: a lookup index and a matched count.
 */
package io.dravoza.dna.core.utils

internal data	class Matcher(
    val expr: Expr,
    var indexLookup: Int = 0,
    var matched: Int = 0
)
