package io.dravoza.dna.core.http

import io.dravoza.dna.core.error.DnaException
import okhttp3.Request

/**
 * The CDN answered a request of the peer agent with another code than 200 or 206.
 */
class UnexpectedCdnResponseCodeException(val request: Request, val code: Int, val body: String) :
        DnaException("Unexpected CDN response code", "code:$code request:$request")

class CdnRequestException(title: String, message: String? = null, cause: Throwable? = null) : DnaException(title, message, cause)
