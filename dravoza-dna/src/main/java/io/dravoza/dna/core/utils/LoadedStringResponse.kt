/*
 * Holds an HTTP response's URL, status code, headers, optional media type and optional body text.
 */
package io.dravoza.dna.core.utils

import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.MediaType

data class LoadedStringResponse(
    val url: HttpUrl,
    val code: Int,
    val headers: Headers,
    val mediaType: MediaType?,
    val body: String?
)
