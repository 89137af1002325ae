/*
 * Backend errors. The retryable ones extend BackendRequestException, while exhausted retries and
 * SSL errors extend DnaException directly and so stay outside that group.
 */
package io.dravoza.dna.core.http.circuitbreaker

import io.dravoza.dna.core.error.DnaException

/**
 * A backend answer that may succeed when asked again: the retry loops retry these.
 */
open class BackendRequestException(title: String, message: String? = null, cause: Throwable? = null) : DnaException(title, message, cause)

/**
 * The detail is message when it is given, else the response text.
 */
class UnexpectedResponseCodeException(message: String? = null, response: String? = null) :
        BackendRequestException("Unexpected backend response code", message ?: response)

class MissingResponseBodyException(message: String? = null) :
        BackendRequestException("Missing backend response body", message)

class InvalidResponseBodyException(message: String? = null, response: String? = null, cause: Throwable? = null) :
        BackendRequestException("Invalid backend response body", message ?: response, cause)

/**
 * Not a BackendRequestException, so a retry loop that retries only those lets this one through.
 */
class RetryExhaustedException(message: String? = null, cause: Throwable? = null) :
        DnaException("Backend retries exhausted", message, cause)

class BackendSslException(message: String? = null) : DnaException("Backend SSL exception", message)
