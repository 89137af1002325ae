/*
 * SDK error from media watching, with a title, detail and optional cause.
 */
package io.dravoza.dna.core.media

import io.dravoza.dna.core.error.DnaException

class MediaWatcherException(title: String, message: String? = null, cause: Exception? = null) : DnaException(title, message, cause)
