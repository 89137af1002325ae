package io.dravoza.dna.core.stream

import okhttp3.HttpUrl

/**
 * Rewrites manifests so that the player asks the local proxy for what they list.
 */
interface ManifestService {
    suspend fun loadMainManifest(manifestUrl: HttpUrl, manifestContent: String): String
    suspend fun loadPlaylistManifest(manifestUrl: HttpUrl, manifestContent: String): String
}
