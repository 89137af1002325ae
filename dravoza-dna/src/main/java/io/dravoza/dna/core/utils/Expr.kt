package io.dravoza.dna.core.utils

import io.dravoza.dna.core.stream.ManifestToken

/**
 * A pattern of literal text with one '*' standing for any run of characters up to the text after
 * it, e.g. media="http*" matches media="http://host/seg.m4s".
 */
abstract class Expr internal constructor(val predicate: String, internal val token: ManifestToken) {

    private val prefix = predicate.substringBefore('*')
    private val suffix = predicate.substringAfter('*', "")

    /**
     * True when str[startIndex, startIndex + length) matches the predicate.
     */
    fun isValid(str: String, startIndex: Int, length: Int): Boolean =
            length >= prefix.length + suffix.length &&
                    startIndex + length <= str.length &&
                    str.startsWith(prefix, startIndex) &&
                    str.startsWith(suffix, startIndex + length - suffix.length)

    /**
     * @param length the length of the matched text, from [startIndex]
     */
    internal abstract fun createMatch(str: String, startIndex: Int, length: Int): Match?
}
