/*
 * Rewrites a playlist manifest with playlistManifestProcessor in an async block on the given
 * scope, while the optional manifestHandler receives the original, unrewritten content. Because
 * the async block is started first, rewriting and the handler call can overlap. A handler
 * exception goes to handleException and does not stop the rewrite, whose awaited result is
 * returned. Debug logs bracket the work, and verbose logs print the full manifests.
 */
package io.dravoza.dna.core.stream.hls

import android.util.Log
import io.dravoza.dna.core.log.Logger
import io.dravoza.dna.core.utils.handleException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import okhttp3.HttpUrl

internal suspend fun HlsManifestService.loadPlaylistManifestContent(
        scope: CoroutineScope,
        manifestUrl: HttpUrl,
        manifestContent: String
): String {
    val result = scope.async {
        if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
            Log.d("[DNA]", "[MANIFEST] Start playlist manifest rewriting -> $manifestUrl")
        }
        // Full manifests are logged only at the verbose level.
        if (Logger.LOG_LEVEL.level <= Log.VERBOSE) {
            Log.v("[DNA]", "[MANIFEST] original -> $manifestContent")
        }
        val processedContent = playlistManifestProcessor.processManifest(manifestContent)
        if (Logger.LOG_LEVEL.level <= Log.DEBUG) {
            Log.d("[DNA]", "[MANIFEST] End playlist manifest rewriting -> $manifestUrl")
        }
        if (Logger.LOG_LEVEL.level <= Log.VERBOSE) {
            Log.v("[DNA]", "[MANIFEST] final -> $processedContent")
        }
        processedContent
    }

    try {
        manifestHandler?.updatePlaylistManifest(manifestUrl, manifestContent)
    } catch (e: Exception) {
        handleException(e)
    }

    return result.await()
}
