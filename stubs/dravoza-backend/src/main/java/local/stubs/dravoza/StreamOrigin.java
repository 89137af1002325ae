/*
 * Stand-in for an origin CDN, on localhost: a short HLS stream (main manifest, one media playlist,
 * four segments) and a DASH manifest, all with absolute URLs as CDNs write them. Segment bytes are
 * made from the segment number, so a test can tell which segment it got.
 *   GET /hls/main.m3u8, /hls/video/playlist.m3u8, /hls/video/segment<N>.ts
 *   GET /dash/manifest.mpd, /dash/init.mp4, /dash/segment-<N>.m4s
 */
package local.stubs.dravoza;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class StreamOrigin extends Dispatcher implements AutoCloseable {

    public static final int SEGMENT_COUNT = 4;
    public static final int SEGMENT_SIZE = 3000;

    private final MockWebServer server = new MockWebServer();
    private final AtomicInteger segmentRequests = new AtomicInteger();
    /** Every request's path and query, in order. */
    public final java.util.List<String> requests = java.util.Collections.synchronizedList(new java.util.ArrayList<String>());

    public StreamOrigin start() throws IOException {
        server.setDispatcher(this);
        server.start();
        return this;
    }

    public String url(String path) {
        return server.url(path).toString();
    }

    /** How many segment requests reached the origin. */
    public int segmentRequests() {
        return segmentRequests.get();
    }

    /** The bytes of segment [number]. */
    public static byte[] segment(int number) {
        byte[] data = new byte[SEGMENT_SIZE];
        // Unlike a real origin's segments, these bytes are a counting pattern rather than MPEG-TS
        // or MP4 media, so they identify a segment but cannot be decoded; for example, segment 2
        // starts 62, 63, 64, each value wrapping past 127 as a byte.
        for (int i = 0; i < data.length; i++) data[i] = (byte) (number * 31 + i);
        return data;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        requests.add(request.getPath());
        String base = url("/").replaceAll("/$", "");
        switch (path) {
            case "/hls/main.m3u8":
                return text("application/vnd.apple.mpegurl", "#EXTM3U\n"
                        + "#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360\n"
                        + base + "/hls/video/playlist.m3u8\n");
            case "/hls/video/playlist.m3u8": {
                StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n");
                for (int i = 0; i < SEGMENT_COUNT; i++) {
                    playlist.append("#EXTINF:2.0,\n").append(base).append("/hls/video/segment").append(i).append(".ts\n");
                }
                return text("application/vnd.apple.mpegurl", playlist.append("#EXT-X-ENDLIST\n").toString());
            }
            case "/dash/manifest.mpd":
                return text("application/dash+xml", "<?xml version=\"1.0\"?>\n"
                        + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\" mediaPresentationDuration=\"PT8S\">\n"
                        + " <Period><AdaptationSet mimeType=\"video/mp4\"><Representation id=\"v\" bandwidth=\"800000\">\n"
                        + "  <SegmentTemplate timescale=\"1\" duration=\"2\" startNumber=\"0\""
                        + " initialization=\"" + base + "/dash/init.mp4\" media=\"" + base + "/dash/segment-$Number$.m4s\"/>\n"
                        + " </Representation></AdaptationSet></Period>\n</MPD>\n");
            case "/dash/init.mp4":
                // The DASH init segment is the same kind of pattern from segment(99), not an MP4
                // header as a real origin serves, and it does not count toward segmentRequests.
                return bytes(segment(99));
            default:
                Integer number = segmentNumber(path);
                if (number == null || number < 0 || number >= SEGMENT_COUNT) return new MockResponse().setResponseCode(404);
                segmentRequests.incrementAndGet();
                return bytes(segment(number));
        }
    }

    private static Integer segmentNumber(String path) {
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("^/(?:hls/video/segment|dash/segment-)(\\d+)\\.(?:ts|m4s)$").matcher(path);
        return matcher.find() ? Integer.valueOf(matcher.group(1)) : null;
    }

    private static MockResponse text(String type, String body) {
        return new MockResponse().setHeader("Content-Type", type).setBody(body);
    }

    private static MockResponse bytes(byte[] data) {
        return new MockResponse().setHeader("Content-Type", "video/mp2t").setBody(new Buffer().write(data));
    }

    @Override
    public void close() throws IOException {
        server.shutdown();
    }
}
