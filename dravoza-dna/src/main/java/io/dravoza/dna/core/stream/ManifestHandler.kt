/*
 * Turns a manifest URL and its content into one script statement that calls a Panama function, and
 * passes that statement to the CallExecutor to run. Both methods build the same shape of statement
 * and differ only in the function they name.
 */
package io.dravoza.dna.core.stream

import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.js.CallExecutor
import io.dravoza.dna.core.utils.encodeAndAppend
import io.dravoza.dna.core.utils.encodeAndAppendWithComma
import okhttp3.HttpUrl

@DnaBean
internal class ManifestHandler(private val callExecutor: CallExecutor) {

    fun updateMainManifest(manifestUrl: HttpUrl, content: String) {
        callExecutor.execute(
            StringBuilder().apply {
                append("Panama.updateMainManifest(")
                // The URL is the first argument, and the comma-appending helper separates it from
                // the content that follows.
                encodeAndAppendWithComma(manifestUrl.toString())
                encodeAndAppend(content)
                append(");")
            }.toString()
        )
    }

    fun updatePlaylistManifest(manifestUrl: HttpUrl, content: String) {
        callExecutor.execute(
            StringBuilder().apply {
                append("Panama.updatePlaylistManifest(")
                encodeAndAppendWithComma(manifestUrl.toString())
                encodeAndAppend(content)
                append(");")
            }.toString()
        )
    }
}
