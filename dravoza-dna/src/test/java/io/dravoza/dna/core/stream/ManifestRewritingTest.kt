/*
 * Checks both directions of proxy URL rewriting. The HLS processors and the DASH ManifestRewriter
 * turn absolute URLs into path-relative ones that carry their origin in a URL-encoded dnaOrigin
 * query parameter. TargetUrlManager.forgeTargetUrl rebuilds the origin URL from path and query.
 * Relative URLs pass through unchanged, and a request without dnaOrigin resolves against the
 * manifest URL the manager was built with.
 */
package io.dravoza.dna.core.stream

import io.dravoza.dna.core.proxy.TargetUrlManager
import io.dravoza.dna.core.stream.dash.DashLexer
import io.dravoza.dna.core.stream.hls.AbsoluteUrlLineProcessor
import io.dravoza.dna.core.stream.hls.IgnoreLineProcessor
import io.dravoza.dna.core.stream.hls.MainManifestProcessor
import io.dravoza.dna.core.stream.hls.PlaylistHeaderProcessor
import io.dravoza.dna.core.stream.hls.PlaylistManifestProcessor
import okhttp3.HttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rewriting that sends the player's requests to the local proxy, and the way back to the
 * origin.
 */
@RunWith(RobolectricTestRunner::class)
class ManifestRewritingTest {

    @Test
    fun mainManifestUrlsBecomeRelativeAndComeBackToTheirOrigin() {
        // CRLF line endings must survive the rewrite.
        val manifest = "#EXTM3U\r\n" +
                "#EXT-X-START:TIME-OFFSET=-10\r\n" +
                "#EXT-X-STREAM-INF:BANDWIDTH=1\r\n" +
                "http://cdn.example:8080/a/b.m3u8?token=1\r\n" +
                "#EXT-X-STREAM-INF:BANDWIDTH=2\r\n" +
                "https://other.example/c.m3u8\r\n" +
                "relative.m3u8\r\n"

        // In the main manifest the EXT-X-START line is dropped and the other tags are kept.
        val rewritten = MainManifestProcessor(AbsoluteUrlLineProcessor(), IgnoreLineProcessor()).processManifest(manifest)

        assertEquals("#EXTM3U\r\n" +
                "#EXT-X-STREAM-INF:BANDWIDTH=1\r\n" +
                "/a/b.m3u8?token=1&dnaOrigin=http%3A%2F%2Fcdn.example%3A8080\r\n" +
                "#EXT-X-STREAM-INF:BANDWIDTH=2\r\n" +
                "/c.m3u8?dnaOrigin=https%3A%2F%2Fother.example\r\n" +
                "relative.m3u8\r\n", rewritten)

        val targets = TargetUrlManager(HttpUrl.parse("http://main.example/live/main.m3u8")!!)
        assertEquals("http://cdn.example:8080/a/b.m3u8?token=1",
                targets.forgeTargetUrl("/a/b.m3u8", "token=1&dnaOrigin=http%3A%2F%2Fcdn.example%3A8080").toString())
        assertEquals("https://other.example/c.m3u8",
                targets.forgeTargetUrl("/c.m3u8", "dnaOrigin=https%3A%2F%2Fother.example").toString())
        // Without an origin in the query, the request goes to the last manifest host seen.
        assertEquals("http://main.example/live/relative.m3u8",
                targets.forgeTargetUrl("/live/relative.m3u8", null).toString())
    }

    @Test
    fun livePlaylistGetsTheSessionLatencyAndVodPlaylistIsLeftAlone() {
        val live = "#EXTM3U\n#EXT-X-START:TIME-OFFSET=-30\n#EXT-X-TARGETDURATION:2\n" +
                "#EXTINF:2.0,\nhttp://cdn.example/s1.ts\n#EXTINF:2.0,\nhttp://cdn.example/s2.ts\n"
        // 12 goes to PlaylistHeaderProcessor, so the live playlist's TIME-OFFSET of -30 becomes
        // -12.
        val liveResult = PlaylistManifestProcessor(AbsoluteUrlLineProcessor(), PlaylistHeaderProcessor(IgnoreLineProcessor(), 12))
                .processManifest(live)

        assertEquals("#EXTM3U\n#EXT-X-START:TIME-OFFSET=-12\n#EXT-X-TARGETDURATION:2\n" +
                "#EXTINF:2.0,\n/s1.ts?dnaOrigin=http%3A%2F%2Fcdn.example\n" +
                "#EXTINF:2.0,\n/s2.ts?dnaOrigin=http%3A%2F%2Fcdn.example\n", liveResult)

        // EXT-X-ENDLIST marks the playlist as VOD, and no EXT-X-START is added to it.
        val vod = "#EXTM3U\n#EXTINF:2.0,\nhttp://cdn.example/s1.ts\n#EXT-X-ENDLIST\n"
        val vodResult = PlaylistManifestProcessor(AbsoluteUrlLineProcessor(), PlaylistHeaderProcessor(IgnoreLineProcessor(), 12))
                .processManifest(vod)
        assertFalse(vodResult.contains("EXT-X-START"))
        assertEquals("#EXTM3U\n#EXTINF:2.0,\n/s1.ts?dnaOrigin=http%3A%2F%2Fcdn.example\n#EXT-X-ENDLIST\n", vodResult)
    }

    @Test
    fun dashSegmentTemplatesPointAtTheProxy() {
        // \$ escapes the Kotlin template, so the MPD keeps $Number$ as literal text.
        val mpd = "<MPD><SegmentTemplate timescale=\"1\" initialization=\"http://cdn.example:81/v/init.mp4\"" +
                " media=\"http://cdn.example:81/v/seg-\$Number\$.m4s?t=2\" startNumber=\"1\"/>" +
                "<BaseURL>http://cdn.example:81/v/</BaseURL></MPD>"

        val rewritten = ManifestRewriter(DashLexer()).rewrite(mpd)

        // Only the initialization and media attributes are rewritten; BaseURL stays absolute.
        assertEquals("<MPD><SegmentTemplate timescale=\"1\" initialization=\"/v/init.mp4?dnaOrigin=http%3A%2F%2Fcdn.example%3A81\"" +
                " media=\"/v/seg-\$Number\$.m4s?t=2&dnaOrigin=http%3A%2F%2Fcdn.example%3A81\" startNumber=\"1\"/>" +
                "<BaseURL>http://cdn.example:81/v/</BaseURL></MPD>", rewritten)
        val targets = TargetUrlManager(HttpUrl.parse("http://cdn.example:81/v/manifest.mpd")!!)
        assertEquals("http://cdn.example:81/v/seg-7.m4s?t=2",
                targets.forgeTargetUrl("/v/seg-7.m4s", "t=2&dnaOrigin=http%3A%2F%2Fcdn.example%3A81").toString())
        // An MPD with no URL attributes tokenizes to an empty list.
        assertTrue(DashLexer().tokenize("<MPD/>").isEmpty())
    }
}
