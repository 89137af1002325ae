/*
 * Classifies URLs by extension. detect picks the first format, UNKNOWN excluded, whose manifest
 * extension ends the path; each format tests segment paths against its own list.
 */
package io.dravoza.dna.core.context.config

import okhttp3.HttpUrl

/**
 * Stream formats told apart by the manifest's file extension.
 */
enum class StreamFormat(private val manifestExtensions: List<String>, private val segmentExtensions: List<String>) {
    HLS(listOf(".m3u8"), listOf(".ts", ".aac", ".mp4", ".m4s", ".m4a", ".m4v", ".vtt", ".webvtt", ".fmp4")),
    DASH(listOf(".mpd"), listOf(".m4s", ".mp4", ".m4a", ".m4v", ".webm", ".cmfv", ".cmfa", ".dash")),
    UNKNOWN(emptyList(), emptyList());

    fun isManifestUrl(url: String): Boolean = path(url).let { path -> manifestExtensions.any { path.endsWith(it) } }

    /**
     * .m4s, .mp4, .m4a and .m4v appear in both lists, so those paths match as segments for either
     * format.
     */
    fun isSegmentUrl(url: String): Boolean = path(url).let { path -> segmentExtensions.any { path.endsWith(it) } }

    companion object {
        @JvmStatic
        fun detect(url: HttpUrl): StreamFormat =
                values().firstOrNull { it != UNKNOWN && it.isManifestUrl(url.encodedPath()) } ?: UNKNOWN

        /**
         * Drops the query and lowercases, so "/a/Index.M3U8?t=1" ends with ".m3u8".
         */
        private fun path(url: String): String = url.substringBefore('?').lowercase()
    }
}
