/*
 * Builds a JavaScript statement that calls Panama.hasherCallback with the data id, size and hash,
 * and hands that text to the CallExecutor.
 */
package io.dravoza.dna.core.binary.hash

import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.js.CallExecutor
import io.dravoza.dna.core.utils.appendEscapeString
import io.dravoza.dna.core.utils.appendEscapeStringWithComma
import io.dravoza.dna.core.utils.appendWithComma

@DnaBean
class HashHandler(private val callExecutor: CallExecutor) {

    fun onHashForged(binaryDataId: String, size: Int, hash: String) {
        callExecutor.execute(
                StringBuilder().apply {
                    // Arguments keep the order id, size, hash, and a failed hash arrives here as
                    // an empty string.
                    append("Panama.hasherCallback(")
                    appendEscapeStringWithComma(binaryDataId)
                    appendWithComma(size)
                    appendEscapeString(hash)
                    append(");")
                }.toString()
        )
    }
}
