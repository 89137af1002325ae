/*
 * Rewrites a playlist DASH manifest and returns the rewritten text. The unmodified content and its
 * URL are handed to an optional handler while the rewrite runs asynchronously.
 */
package io.dravoza.dna.core.stream.dash

import io.dravoza.dna.core.utils.handleException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import okhttp3.HttpUrl

internal suspend fun DashManifestService.loadPlaylistManifest(manifestContent: String, manifestUrl: HttpUrl): String {
    return coroutineScope {
        // The rewrite is started before the handler call, and coroutineScope waits for it, so a
        // rewrite failure reaches the caller.
        val rewrittenManifest = async {
            manifestRewriter.rewrite(manifestContent)
        }

        this@loadPlaylistManifest.manifestHandler?.let {
            try {
                it.updatePlaylistManifest(manifestUrl, manifestContent)
            } catch (exception: Exception) {
                handleException(exception)
            }
        }

        rewrittenManifest.await()
    }
}
