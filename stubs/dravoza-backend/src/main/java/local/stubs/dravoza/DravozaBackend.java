/*
 * Stand-in for the peer-assisted delivery backend, on localhost. It answers from the requests the
 * SDK makes:
 *   POST /router/az                                 {"dravozaKey","content"} -> {"path":"<az>"}
 *   POST /<az>/distributor/v1/config/native          activation rules (bypassed for unknown keys)
 *   POST /<az>/distributor/v1/injectedConf           {"config":{"CONF_LABEL","NATIVE":{settings}}}
 *   POST /<az>/tracker/init|sources|bye              peer registry per content
 *   WS   /signaling/?id=<peerId>                     relays "remoteId\0message" frames as "message"
 *   POST /klara/support|stats|controlPlane|connectionMetrics   analytics, kept for inspection
 * Start: new DravozaBackend(keys, settings).start(), or main(port, key...).
 */
package local.stubs.dravoza;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;

public class DravozaBackend extends Dispatcher implements AutoCloseable {

    public static final String AVAILABILITY_ZONE = "az-local";
    public static final String TRACKER_PATH = "tracker";
    public static final String SIGNALING_PATH = "signaling";
    public static final String KLARA_PATH = "klara";

    private final MockWebServer server = new MockWebServer();
    private final Set<String> keys;
    private final Map<String, Object> nativeSettings;
    /** content id -> peer ids */
    private final Map<String, Set<String>> peersByContent = new ConcurrentHashMap<>();
    private final Map<String, WebSocket> signalingSockets = new ConcurrentHashMap<>();
    private final Map<String, List<String>> analytics = new ConcurrentHashMap<>();

    /**
     * @param keys the customer keys the backend knows
     * @param nativeSettings the "NATIVE" settings sent with the injected configuration
     */
    public DravozaBackend(Set<String> keys, Map<String, Object> nativeSettings) {
        this.keys = new HashSet<>(keys);
        this.nativeSettings = new LinkedHashMap<>();
        this.nativeSettings.put("ENABLE_LOW_CAPACITY_DEVICES", true);
        this.nativeSettings.putAll(nativeSettings);
        server.setDispatcher(this);
    }

    public DravozaBackend start() throws IOException {
        server.start();
        return this;
    }

    /** The backend URL to give the SDK. */
    public String url() {
        return server.url("/").toString();
    }

    /** The bodies posted to an analytics path ("/stats", "/support", ...), oldest first. */
    public List<String> analytics(String path) {
        List<String> bodies = analytics.get(path);
        return bodies == null ? Collections.<String>emptyList() : new ArrayList<>(bodies);
    }

    /** How many requests the backend received so far. */
    public int requestCount() {
        return server.getRequestCount();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        List<String> segments = new ArrayList<>(url.pathSegments());
        segments.remove("");
        String body = request.getBody().readUtf8();

        if (segments.size() >= 1 && SIGNALING_PATH.equals(segments.get(segments.size() - 1))) {
            return signaling(url.queryParameter("id"));
        }
        if (!"POST".equals(request.getMethod())) {
            return new MockResponse().setResponseCode(405);
        }
        if (segments.equals(Arrays.asList("router", "az"))) {
            if (field(body, "dravozaKey") == null) return new MockResponse().setResponseCode(400);
            return json("{\"path\":\"" + AVAILABILITY_ZONE + "\"}");
        }
        if (segments.size() == 2 && KLARA_PATH.equals(segments.get(0))) {
            analytics.computeIfAbsent("/" + segments.get(1), k -> new CopyOnWriteArrayList<>()).add(body);
            return new MockResponse().setResponseCode(204);
        }
        if (segments.isEmpty() || !AVAILABILITY_ZONE.equals(segments.get(0))) {
            // A zone this backend does not have.
            return new MockResponse().setResponseCode(404);
        }
        List<String> rest = segments.subList(1, segments.size());
        if (rest.equals(Arrays.asList("distributor", "v1", "config", "native"))) {
            return activation(body);
        }
        if (rest.equals(Arrays.asList("distributor", "v1", "injectedConf"))) {
            if (!keys.contains(field(body, "dravozaKey"))) return new MockResponse().setResponseCode(401);
            return json("{\"config\":{\"CONF_LABEL\":\"local\",\"NATIVE\":" + toJson(nativeSettings) + "}}");
        }
        if (rest.size() == 2 && TRACKER_PATH.equals(rest.get(0))) {
            return tracker(rest.get(1), body);
        }
        return new MockResponse().setResponseCode(404);
    }

    private MockResponse activation(String body) {
        String key = field(body, "dravozaKey");
        if (field(body, "content") == null || field(body, "bundleId") == null) {
            return new MockResponse().setResponseCode(400);
        }
        boolean known = keys.contains(key);
        String property = field(body, "property");
        return json("{\"bypassed\":" + !known + ","
                + "\"backendPaths\":{\"trackerPath\":\"" + TRACKER_PATH + "\",\"signalingPath\":\"" + SIGNALING_PATH
                + "\",\"klaraPath\":\"" + KLARA_PATH + "\"},"
                + "\"propertyParameters\":{\"name\":\"" + (property != null ? property : "default") + "\",\"activationRatio\":1.0,\"superSeederRatio\":0.0,"
                + "\"detectRangeRequest\":false,\"mobileBrowserEnabled\":true,\"ssaiEnabled\":false,"
                + "\"cellularOtherUpload\":false,\"cellularOtherDownload\":true,\"wifiEthernetUpload\":true,\"wifiEthernetDownload\":true},"
                + "\"backendCounts\":{\"contentActivated\":true,\"usageQuotaReached\":false}}");
    }

    /** The agent's bodies carry "content" and "peerId"; "/init" gives a peer id when none is sent. */
    private MockResponse tracker(String action, String body) {
        String content = field(body, "content");
        if (content == null) return new MockResponse().setResponseCode(400);
        Set<String> peers = peersByContent.computeIfAbsent(content, k -> ConcurrentHashMap.newKeySet());
        String peerId = field(body, "peerId");
        switch (action) {
            case "init":
                if (peerId == null) peerId = UUID.randomUUID().toString();
                peers.add(peerId);
                return json("{\"peerId\":\"" + peerId + "\"}");
            case "sources": {
                List<String> others = new ArrayList<>(peers);
                others.remove(peerId);
                if (others.isEmpty()) return new MockResponse().setResponseCode(401);
                StringBuilder list = new StringBuilder("{\"peers\":[");
                for (int i = 0; i < others.size(); i++) list.append(i == 0 ? "\"" : ",\"").append(others.get(i)).append('"');
                return json(list.append("]}").toString());
            }
            case "bye":
                peers.remove(peerId);
                return json("{}");
            default:
                return new MockResponse().setResponseCode(404);
        }
    }

    private MockResponse signaling(final String peerId) {
        if (peerId == null) return new MockResponse().setResponseCode(400);
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                signalingSockets.put(peerId, webSocket);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                int separator = bytes.indexOf(new byte[]{0});
                if (separator <= 0) return;
                WebSocket remote = signalingSockets.get(bytes.substring(0, separator).utf8());
                if (remote != null) remote.send(bytes.substring(separator + 1));
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                signalingSockets.remove(peerId, webSocket);
                webSocket.close(1000, null);
            }
        });
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    /** A top-level string field of a JSON body (enough for the SDK's flat request bodies). */
    static String field(String json, String name) {
        Matcher matcher = Pattern.compile("\"" + Pattern.quote(name) + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static String toJson(Map<String, Object> values) {
        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            if (json.length() > 1) json.append(',');
            Object value = entry.getValue();
            json.append('"').append(entry.getKey()).append("\":")
                    .append(value instanceof String ? "\"" + value + "\"" : String.valueOf(value));
        }
        return json.append('}').toString();
    }

    @Override
    public void close() throws IOException {
        for (WebSocket socket : signalingSockets.values()) socket.close(1001, "shutdown");
        server.shutdown();
    }

    /** Runs the backend on the given port for the given keys until the process ends. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        Set<String> keys = new HashSet<>(Arrays.asList(args).subList(Math.min(1, args.length), args.length));
        DravozaBackend backend = new DravozaBackend(keys, Collections.<String, Object>emptyMap());
        backend.server.start(port);
        System.out.println("Backend on " + backend.url());
        Thread.currentThread().join();
    }
}
