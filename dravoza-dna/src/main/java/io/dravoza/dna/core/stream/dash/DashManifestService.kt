/*
 * Implements ManifestService for DASH by forwarding both calls to same-named functions that take
 * the content first and the URL second, with a nullable ManifestHandler and a ManifestRewriter
 * held as public properties.
 */
package io.dravoza.dna.core.stream.dash

import io.dravoza.dna.core.stream.ManifestHandler
import io.dravoza.dna.core.stream.ManifestRewriter
import io.dravoza.dna.core.stream.ManifestService
import okhttp3.HttpUrl

internal class DashManifestService(
        val manifestHandler: ManifestHandler?,
        val manifestRewriter: ManifestRewriter
) : ManifestService {

    /**
     * The swapped argument order selects the (String, HttpUrl) overload; the interface's order
     * would call this method again.
     */
    override suspend fun loadMainManifest(manifestUrl: HttpUrl, manifestContent: String): String =
            loadMainManifest(manifestContent, manifestUrl)

    override suspend fun loadPlaylistManifest(manifestUrl: HttpUrl, manifestContent: String): String =
            loadPlaylistManifest(manifestContent, manifestUrl)
}
