package io.dravoza.dna.core.tracker

import io.dravoza.dna.core.http.circuitbreaker.UnexpectedResponseCodeException
import okhttp3.Response

/**
 * The tracker's answer to "/bye": anything but 200 is an error.
 */
internal fun Response.closeConnectionResponseHandler(requestBody: String) {
    if (code() != 200) throw UnexpectedResponseCodeException(message = "$this -> requestBody: $requestBody")
}
