package io.dravoza.dna.core.error

/**
 * An SDK error: [title] names it, [message] gives detail.
 */
open class DnaException(val title: String, message: String? = null, cause: Throwable? = null) :
        Exception(if (message != null) "$title: $message" else title, cause)
