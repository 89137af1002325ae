/*
 * SDK error for initialization, with a title, optional detail and cause.
 */
package io.dravoza.dna.core.context.loader

import io.dravoza.dna.core.error.DnaException

class DnaInitializationException(title: String, message: String? = null, cause: Throwable? = null) : DnaException(title, message, cause)
