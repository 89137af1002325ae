/*
 * Rewrites a main DASH manifest and returns the rewritten text. The original text and its URL are
 * also passed to an optional handler while the rewrite runs in a child coroutine.
 */
package io.dravoza.dna.core.stream.dash

import io.dravoza.dna.core.utils.handleException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import okhttp3.HttpUrl

internal suspend fun DashManifestService.loadMainManifest(manifestContent: String, manifestUrl: HttpUrl): String {
    return coroutineScope {

        val rewrittenManifest = async {
            manifestRewriter.rewrite(manifestContent)
        }

        this@loadMainManifest.manifestHandler?.let {
            // Handler errors go to handleException rather than propagating, so the rewrite result
            // is still awaited.
            try {
                it.updateMainManifest(manifestUrl, manifestContent)
            } catch (exception: Exception) {
                handleException(exception)
            }
        }

        rewrittenManifest.await()
    }
}
