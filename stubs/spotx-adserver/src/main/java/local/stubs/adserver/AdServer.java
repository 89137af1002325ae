// Stand-in for the ad SDK's (com.brarevio) ad server, a plain local HTTP server. It answers the
// SDK's VAST search GET /vast/<2.0|3.0>/<channel>?... with a pod of linear MP4 ads built from the
// request (pod[size]), or with an empty VAST when set to serve no ads; the settings GET
// /settings/v1/<channel>; and the media, click-through and tracking-beacon URLs its VAST names,
// keeping every request so a test can see which beacons fired. The SDK reaches it through its
// preferences "spot_market_request.vast_search_url" and "settings_loader.settings_url".
package local.stubs.adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdServer {

    private final List<String> requests = new ArrayList<>();
    private HttpServer server;
    private volatile int maxAds = 5;
    private volatile int adSeconds = 10;

    public AdServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** How many ads a pod may hold at most; 0 makes every search answer an empty VAST. */
    public void setMaxAds(int maxAds) {
        this.maxAds = maxAds;
    }

    public void setAdSeconds(int adSeconds) {
        this.adSeconds = adSeconds;
    }

    /** Every request so far, as path?query. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The requests whose path starts with the prefix. */
    public List<String> requests(String pathPrefix) {
        List<String> found = new ArrayList<>();
        for (String request : requests()) {
            if (request.startsWith(pathPrefix)) {
                found.add(request);
            }
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        synchronized (requests) {
            requests.add(query == null ? path : path + "?" + query);
        }
        String[] parts = path.split("/");
        if (path.startsWith("/vast/") && parts.length >= 4) {
            Map<String, String> params = parse(query);
            int podSize = 1;
            try {
                podSize = Math.max(1, Integer.parseInt(params.getOrDefault("pod[size]", "1")));
            } catch (NumberFormatException ignored) {
            }
            send(exchange, 200, "text/xml", vast(parts[2], parts[3], Math.min(podSize, maxAds)));
        } else if (path.startsWith("/settings/v1/")) {
            send(exchange, 200, "application/json", "{\"settings\":{},\"features\":{\"moat\":0.0}}");
        } else if (path.startsWith("/media/")) {
            // Every media URL gets an empty body labelled video/mp4, so a player that tries to
            // decode it finds no frames, unlike a real ad's media file, which holds the video
            // itself.
            send(exchange, 200, "video/mp4", "");
        } else {
            send(exchange, 200, "text/plain", "");
        }
    }

    private String vast(String version, String channel, int ads) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        xml.append("<VAST version=\"").append(version).append("\">\n");
        String base = url();
        for (int i = 1; i <= ads; i++) {
            String id = channel + "-" + i;
            String beacon = base + "/beacon/";
            xml.append("<Ad id=\"").append(id).append("\" sequence=\"").append(i).append("\">\n")
                    .append("<InLine><AdSystem>local</AdSystem><AdTitle>Ad ").append(id).append("</AdTitle>\n")
                    .append("<Impression>").append(beacon).append("impression?ad=").append(id).append("</Impression>\n")
                    .append("<Error>").append(beacon).append("error?ad=").append(id).append("</Error>\n")
                    .append("<Creatives><Creative id=\"c").append(id).append("\" sequence=\"1\"><Linear>\n")
                    .append("<Duration>00:00:").append(String.format("%02d", adSeconds)).append("</Duration>\n")
                    .append("<TrackingEvents>\n");
            for (String event : new String[]{"start", "firstQuartile", "midpoint", "thirdQuartile", "complete", "close", "pause"}) {
                xml.append("<Tracking event=\"").append(event).append("\">").append(beacon).append(event)
                        .append("?ad=").append(id).append("</Tracking>\n");
            }
            xml.append("</TrackingEvents>\n")
                    .append("<VideoClicks><ClickThrough>").append(base).append("/click?ad=").append(id)
                    .append("</ClickThrough><ClickTracking>").append(beacon).append("click?ad=").append(id)
                    .append("</ClickTracking></VideoClicks>\n")
                    .append("<MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\">")
                    .append(base).append("/media/").append(id).append(".mp4</MediaFile></MediaFiles>\n")
                    .append("</Linear></Creative></Creatives></InLine></Ad>\n");
        }
        return xml.append("</VAST>\n").toString();
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static Map<String, String> parse(String query) throws UnsupportedEncodingException {
        Map<String, String> params = new LinkedHashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }
}
