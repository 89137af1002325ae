/*
 * Helpers for OkHttp responses: header lookups by lowercase name, and body readers that raise
 * circuit-breaker exceptions for absent, blank or unparseable bodies. loadBodyJson first reads
 * through loadBodyString and only then parses, so a body that fails to parse is reported with its
 * text.
 */
package io.dravoza.dna.core.utils

import io.dravoza.dna.core.http.circuitbreaker.InvalidResponseBodyException
import io.dravoza.dna.core.http.circuitbreaker.MissingResponseBodyException
import okhttp3.Response
import org.json.JSONObject

internal const val CONTENT_TYPE = "content-type"

internal const val CONTENT_ENCODING = "content-encoding"

internal const val CONTENT_LENGTH = "content-length"

internal const val DATE = "date"

internal const val CONNECTION = "connection"

internal const val TRANSFER_ENCODING = "transfer-encoding"

internal fun Response.contentType(): String? {
    return header(CONTENT_TYPE)
}

internal fun Response.contentLength(): Long {
    // Returns -1 when the header is absent; a non-numeric value throws NumberFormatException from
    // toLong.
    return header(CONTENT_LENGTH)?.toLong() ?: -1
}

/**
 * @throws InvalidResponseBodyException
 */
internal inline fun <T> Response.loadBodyJson(block: (JSONObject) -> T): T {
    val bodyString = loadBodyString()
    return try {
        block(JSONObject(bodyString))
    } catch (e: Exception) {
        throw InvalidResponseBodyException(cause = e, message = "$this, body=$bodyString")
    }
}

/**
 * @throws MissingResponseBodyException
 * @throws InvalidResponseBodyException
 */
internal fun Response.loadBodyString(): String {
    // string() consumes the body, so a response can be read this way only once; trimming makes
    // whitespace-only bodies count as blank.
    val bodyString = this.body()?.string()?.trim() ?: throw MissingResponseBodyException(message = this.toString())
    if (bodyString.isBlank()) {
        throw InvalidResponseBodyException("$this, body=$bodyString")
    }
    return bodyString
}
