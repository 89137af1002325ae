/*
 * Implements ManifestService for HLS, holding one processor for main manifests and one for
 * playlists, and runs each load inside a coroutineScope that is handed to a content-loading
 * function.
 */
package io.dravoza.dna.core.stream.hls

import io.dravoza.dna.core.stream.ManifestHandler
import io.dravoza.dna.core.stream.ManifestService
import kotlinx.coroutines.coroutineScope
import okhttp3.HttpUrl

internal class HlsManifestService(
        val manifestHandler: ManifestHandler?,
        val mainManifestProcessor: ManifestProcessor,
        val playlistManifestProcessor: ManifestProcessor
) : ManifestService {

    /**
     * coroutineScope returns only once every child launched in it has finished, and a failing
     * child cancels the others and rethrows here.
     */
    override suspend fun loadMainManifest(manifestUrl: HttpUrl, manifestContent: String): String =
            coroutineScope { loadMainManifestContent(this, manifestUrl, manifestContent) }

    override suspend fun loadPlaylistManifest(manifestUrl: HttpUrl, manifestContent: String): String =
            coroutineScope { loadPlaylistManifestContent(this, manifestUrl, manifestContent) }
}
