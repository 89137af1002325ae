/*
 * Signals a failed chunk decode, carrying a title, detail and cause.
 */
package io.dravoza.dna.core.peer

import io.dravoza.dna.core.error.DnaException

class ChunkDecodingException(
    title: String,
    message: String?,
    exception: Exception?
) : DnaException(title, message, exception)
