/*
 * Turns HTTP results into JavaScript calls to Panama.successfulResponse or
 * Panama.unsuccessfulResponse and hands the source text to CallExecutor.execute.
 */
package io.dravoza.dna.core.http

import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.js.CallExecutor
import io.dravoza.dna.core.utils.appendEscapeStringWithComma
import io.dravoza.dna.core.utils.appendWithComma
import io.dravoza.dna.core.utils.encodeAndAppend

@DnaBean
internal class HttpRequestHandler(private val callExecutor: CallExecutor) {

    /**
     * The string ids go through the escaping helper, while statusCode is appended as a bare number
     * and closes the argument list.
     */
    fun successfulResponse(requestId: String, binaryDataId: String, statusCode: Int) =
            callExecutor.execute(StringBuilder().apply {
                append("Panama.successfulResponse(")
                appendEscapeStringWithComma(requestId)
                appendEscapeStringWithComma(binaryDataId)
                append(statusCode).append(");")
            }.toString())

    fun unsuccessfulResponse(requestId: String, statusCode: Int, message: String) =
            callExecutor.execute(StringBuilder().apply {
                append("Panama.unsuccessfulResponse(")
                appendEscapeStringWithComma(requestId)
                appendWithComma(statusCode)
                // The message, the last argument, uses encodeAndAppend rather than the escaping
                // helper applied to requestId.
                encodeAndAppend(message)
                append(");")
            }.toString())
}
