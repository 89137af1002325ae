// Stand-in for the TV player's backend, for tests and local runs: a com.sun.net.httpserver server on
// localhost. The startup config names this server for every url_*; accounts, sessions and
// subscriptions are kept in memory. Answers are built from the request, wrapped the way the app
// reads them: {"tvplayer":{"endpoint","status","time","response":...}}. It also serves the channel logos
// and catch-up thumbnails its answers name, as small solid-colour PNGs drawn here.
package local.stubs.zalvilin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ZalvilinApiServer {

    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ").withZone(ZoneOffset.UTC);

    /** One account: email, password, postcode, and its subscription codes. */
    public static final class Account {
        public final String code;
        public final String email;
        public final String password;
        public String postcode;
        public final List<String> subscriptions = new ArrayList<>();
        /** Recorded programme ids by recording id. */
        public final Map<Integer, Integer> recordings = new LinkedHashMap<>();

        Account(String code, String email, String password, String postcode) {
            this.code = code;
            this.email = email;
            this.password = password;
            this.postcode = postcode;
        }
    }

    private final HttpServer server;
    private final Map<String, Account> accountsByEmail = new ConcurrentHashMap<>();
    private final Map<String, Account> sessions = new ConcurrentHashMap<>();
    private final java.util.Set<String> revoked = java.util.concurrent.ConcurrentHashMap.newKeySet();
    /** Every request seen, "METHOD path?query", in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /** Where the stream answers point (a DASH origin's base URL, e.g. the dravoza-backend stand-in's). */
    public volatile String streamOrigin;
    /** The streams' "pre_rolls" advertising value ("spotx" asks for a pre-roll); null: no advertising metadata. */
    public volatile String preRolls;
    /** Startup values a test sets, by key, as JSON (e.g. "dravoza_enabled" -> "true"). */
    public final Map<String, String> startupValues = new ConcurrentHashMap<>();

    public ZalvilinApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Adds an account and returns it (e.g. for a test's login). */
    public Account addAccount(String email, String password, String postcode) {
        Account account = new Account("ACC" + (accountsByEmail.size() + 1), email, password, postcode);
        accountsByEmail.put(email, account);
        return account;
    }

    /** Opens a session for the account and returns its access token. */
    public String openSession(Account account) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, account);
        return token;
    }

    /** From now on the token is refused with 403 (a session ended by the backend). */
    public void revoke(String token) {
        revoked.add(token);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String rawQuery = ex.getRequestURI().getRawQuery();
        requests.add(ex.getRequestMethod() + " " + path + (rawQuery == null ? "" : "?" + rawQuery));
        Map<String, String> query = parseForm(rawQuery);
        try {
            if (path.startsWith("/android/") && path.endsWith("/startup.json")) {
                send(ex, 200, "application/json", startup());
            } else if (path.equals("/checkip")) {
                send(ex, 200, "text/plain", ex.getRemoteAddress().getAddress().getHostAddress() + ",stub");
            } else if (path.startsWith("/packs/config/")) {
                send(ex, 200, "application/json", PACKS_CONFIG);
            } else if (path.matches("/common/logos/256/Colour/\\d+\\.png|/thumbnails/\\d+\\.png")) {
                String id = path.substring(path.lastIndexOf('/') + 1, path.length() - ".png".length());
                sendBytes(ex, 200, "image/png", solidPng(Integer.parseInt(id), path.startsWith("/thumbnails/") ? 160 : 64,
                        path.startsWith("/thumbnails/") ? 90 : 64));
            } else if (path.equals("/packs")) {
                send(ex, 200, "application/json", wrap(path, PACKS));
            } else if (path.equals("/auth")) {
                auth(ex, path);
            } else if (path.equals("/token/refresh")) {
                Map<String, String> form = parseForm(readBody(ex));
                Account account = sessions.get(form.get("token"));
                if (account == null) {
                    send(ex, 401, "application/json", error(path, 401, "Invalid token"));
                } else {
                    String token = openSession(account);
                    send(ex, 200, "application/json", wrap(path, "{\"accessToken\":\"" + token + "\",\"expires\":\"" + expiry() + "\"}"));
                }
            } else if (path.equals("/receipt")) {
                Map<String, String> form = parseForm(readBody(ex));
                Account account = sessions.get(form.get("token"));
                if (account == null || form.get("receipt") == null || form.get("receipt").isEmpty()) {
                    send(ex, 401, "application/json", error(path, 401, "Invalid receipt"));
                } else {
                    // The receipt stand-in carries the SKU it was bought for.
                    String sku = form.get("receipt").split(":")[0];
                    if (!account.subscriptions.contains(sku)) account.subscriptions.add(sku);
                    send(ex, 200, "application/json", wrap(path, "{}"));
                }
            } else if (path.equals("/recordings")) {
                Account account = sessions.get(query.get("token"));
                if (account == null) {
                    send(ex, 401, "application/json", error(path, 401, "Invalid token"));
                } else {
                    StringBuilder list = new StringBuilder("[");
                    for (Map.Entry<Integer, Integer> recording : account.recordings.entrySet()) {
                        if (list.length() > 1) list.append(',');
                        list.append(recordingJson(recording.getKey(), recording.getValue()));
                    }
                    send(ex, 200, "application/json", wrap(path, list.append(']').toString()));
                }
            } else if (path.equals("/recordings/record")) {
                Map<String, String> parts = parseMultipart(readBody(ex));
                Account account = sessions.get(parts.get("token"));
                if (account == null) {
                    send(ex, 401, "application/json", error(path, 401, "Invalid token"));
                } else {
                    int programmeId = Integer.parseInt(parts.get("id").trim());
                    int recordingId = 9000 + recordingCounter++;
                    account.recordings.put(recordingId, programmeId);
                    send(ex, 200, "application/json", wrap(path, "{\"recording\":" + recordingJson(recordingId, programmeId) + "}"));
                }
            } else if (path.equals("/recordings/cancel")) {
                Account account = sessions.get(query.get("token"));
                if (account == null || query.get("id") == null || account.recordings.remove(Integer.parseInt(query.get("id").trim())) == null) {
                    send(ex, 404, "application/json", error(path, 404, "No such recording"));
                } else {
                    send(ex, 200, "application/json", wrap(path, "{}"));
                }
            } else if (path.equals("/account/create")) {
                Map<String, String> parts = parseMultipart(readBody(ex));
                String email = parts.get("email");
                if (email == null || email.isEmpty() || parts.get("password") == null) {
                    send(ex, 400, "application/json", error(path, 400, "Email and password are required"));
                } else if (accountsByEmail.containsKey(email)) {
                    send(ex, 409, "application/json", error(path, 409, "An account with this email already exists"));
                } else {
                    Account account = addAccount(email, parts.get("password"), parts.getOrDefault("postcode", ""));
                    send(ex, 200, "application/json", wrap(path, "{\"accessToken\":\"" + openSession(account) + "\",\"expires\":\"" + expiry() + "\"}"));
                }
            } else if (path.equals("/account/update")) {
                Map<String, String> parts = parseMultipart(readBody(ex));
                Account account = sessions.get(parts.get("token"));
                if (account == null) {
                    send(ex, 401, "application/json", error(path, 401, "Invalid token"));
                } else {
                    // Stored the way the backend keeps postcodes: trimmed and upper case.
                    account.postcode = parts.getOrDefault("postcode", "").trim().toUpperCase();
                    send(ex, 200, "application/json", wrap(path, accountJson(account)));
                }
            } else if (path.equals("/account")) {
                Account account = sessions.get(query.get("token"));
                if (revoked.contains(query.get("token"))) {
                    send(ex, 403, "application/json", error(path, 403, "Session ended"));
                } else if (account == null) {
                    send(ex, 401, "application/json", error(path, 401, "Invalid token"));
                } else {
                    send(ex, 200, "application/json", wrap(path, accountJson(account)));
                }
            } else if (path.equals("/subscriptions")) {
                Account account = sessions.get(query.get("token"));
                if (account == null) {
                    send(ex, 401, "application/json", error(path, 401, "Invalid token"));
                } else {
                    send(ex, 200, "application/json", wrap(path, "{\"subscriptions\":" + subscriptionsJson(account) + "}"));
                }
            } else if (path.startsWith("/stream/")) {
                stream(ex, path, query);
            } else if (path.equals("/catchup")) {
                send(ex, 200, "application/json", wrap(path, catchupJson(baseUrl())));
            } else if (path.equals("/channels")) {
                // Each channel with the programme on now and the next one.
                send(ex, 200, "application/json", wrap(path, channelsJson(baseUrl(), Instant.now(), 2)));
            } else if (path.equals("/epg")) {
                Instant from = query.get("from") != null ? Instant.from(DateTimeFormatter.ISO_OFFSET_DATE_TIME.parse(fixOffset(query.get("from")))) : Instant.now();
                int hours = query.get("hours") != null ? Integer.parseInt(query.get("hours")) : 24;
                send(ex, 200, "application/json", wrap(path, "{\"channels\":" + channelsJson(baseUrl(), from, hours) + "}"));
            } else {
                send(ex, 404, "application/json", error(path, 404, "Not found"));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "application/json", error(path, 500, String.valueOf(e.getMessage())));
        }
    }

    private void auth(HttpExchange ex, String path) throws IOException {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        Account account = null;
        if (header != null && header.startsWith("Basic ")) {
            String[] userPass = new String(Base64.getDecoder().decode(header.substring(6)), StandardCharsets.UTF_8).split(":", 2);
            Account candidate = accountsByEmail.get(userPass[0]);
            if (candidate != null && userPass.length == 2 && candidate.password.equals(userPass[1])) {
                account = candidate;
            }
        }
        if (account == null) {
            send(ex, 401, "application/json", error(path, 401, "Wrong email or password"));
            return;
        }
        send(ex, 200, "application/json", wrap(path, "{\"access_token\":\"" + openSession(account) + "\",\"expires\":\"" + expiry() + "\"}"));
    }

    private static String fixOffset(String value) {
        // "+0000" -> "+00:00" for java.time.
        if (value.matches(".*[+-]\\d{4}$")) {
            return value.substring(0, value.length() - 2) + ":" + value.substring(value.length() - 2);
        }
        return value;
    }

    private static String expiry() {
        return DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(Instant.now().plus(30, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).atOffset(ZoneOffset.UTC));
    }

    String startup() {
        String base = baseUrl();
        String startup = STARTUP.replace("{base}", base);
        for (Map.Entry<String, String> value : startupValues.entrySet()) {
            startup = startup.replaceFirst("\"" + java.util.regex.Pattern.quote(value.getKey()) + "\":(\\[[^\\]]*\\]|\"[^\"]*\"|[^,}]*)",
                    java.util.regex.Matcher.quoteReplacement("\"" + value.getKey() + "\":" + value.getValue()));
        }
        return startup;
    }

    /** Stream info of a live channel, catch-up video or recording (kind from the path), for its id. */
    private void stream(HttpExchange ex, String path, Map<String, String> query) throws IOException {
        String kind = path.substring("/stream/".length());
        String token = query.get("token") == null || query.get("token").isEmpty() ? null : query.get("token");
        Account account = token != null ? sessions.get(token) : null;
        if ((token != null && account == null) || ("recording".equals(kind) && account == null)) {
            send(ex, 401, "application/json", error(path, 401, "Invalid token"));
            return;
        }
        if (streamOrigin == null || query.get("id") == null) {
            send(ex, 404, "application/json", error(path, 404, "No stream"));
            return;
        }
        String metadata = preRolls == null ? "" : ",\"metadata\":{\"advertising\":{\"pre_rolls\":\"" + preRolls + "\"}}";
        send(ex, 200, "application/json", wrap(path, "{\"stream\":\"" + streamOrigin + "/dash/manifest.mpd?" + kind + "=" + query.get("id")
                + "\",\"drmToken\":\"drm-" + kind + "-" + query.get("id") + "\"" + metadata + "}"));
    }

    static String accountJson(Account a) {
        return "{\"account\":{\"code\":\"" + a.code + "\",\"name\":\"Stub User\",\"email\":\"" + a.email
                + "\",\"postcode\":\"" + a.postcode + "\"},\"subscriptions\":" + subscriptionsJson(a)
                + ",\"packs\":" + packsJson(a) + "}";
    }

    /**
     * The packs of the account's subscriptions: a subscription code is a product's store identifier
     * (or its code) in the pack table, and the product's code is the addon code of its pack.
     */
    static String packsJson(Account a) {
        StringBuilder sb = new StringBuilder("[");
        for (String subscription : a.subscriptions) {
            java.util.regex.Matcher product = java.util.regex.Pattern.compile("\\{\"name\":\"[^\"]*\",\"code\":\"([^\"]+)\"(?:,\"productIdentifier\":\"([^\"]+)\")?").matcher(PACKS_CONFIG);
            while (product.find()) {
                if (!subscription.equals(product.group(2)) && !subscription.equals(product.group(1))) continue;
                java.util.regex.Matcher pack = java.util.regex.Pattern.compile("\\{\"id\":\\d+,\"addonCode\":\"" + java.util.regex.Pattern.quote(product.group(1)) + "\"[^}]*\\}").matcher(PACKS);
                if (pack.find()) sb.append(sb.length() > 1 ? "," : "").append(pack.group());
                break;
            }
        }
        return sb.append(']').toString();
    }

    static String subscriptionsJson(Account a) {
        StringBuilder sb = new StringBuilder("[");
        String start = ISO.format(Instant.now().minus(1, ChronoUnit.DAYS));
        String end = ISO.format(Instant.now().plus(29, ChronoUnit.DAYS));
        for (int i = 0; i < a.subscriptions.size(); i++) {
            if (i > 0) sb.append(',');
            String code = a.subscriptions.get(i);
            sb.append("{\"code\":\"").append(code).append("\",\"name\":\"").append(code).append("\",\"state\":\"active\",\"vendor\":\"google\",")
              .append("\"currentPeriodStartedAt\":\"").append(start).append("\",\"currentPeriodEndsAt\":\"").append(end).append("\",\"uuid\":\"").append(code).append("-uuid\"}");
        }
        return sb.append(']').toString();
    }

    /** Three channels (logos served by this server); with from, each has a one-hour programme per hour of the span. */
    static String channelsJson(String base, Instant from, int hours) {
        String[][] channels = {{"1", "News One", "News", "free"}, {"2", "Movies Plus", "Movies", "paid"}, {"4", "Cinema Max", "Movies", "paid"}};
        StringBuilder sb = new StringBuilder("[");
        for (int c = 0; c < channels.length; c++) {
            if (c > 0) sb.append(',');
            String[] ch = channels[c];
            sb.append("{\"id\":").append(ch[0]).append(",\"name\":\"").append(ch[1]).append("\",\"genre\":\"").append(ch[2])
              .append("\",\"type\":\"").append(ch[3]).append("\",\"status\":\"online\",\"order\":\"").append(ch[0])
              .append("\",\"logo\":{\"composite\":\"").append(base).append("/common/logos/256/Colour/").append(ch[0]).append(".png\"},\"packs\":[],\"programmes\":[");
            if (from != null) {
                Instant slot = from.truncatedTo(ChronoUnit.HOURS);
                for (int h = 0; h < hours; h++) {
                    if (h > 0) sb.append(',');
                    Instant s = slot.plus(h, ChronoUnit.HOURS);
                    int id = Integer.parseInt(ch[0]) * 1000 + h;
                    sb.append("{\"id\":").append(id).append(",\"providerProgrammeId\":\"").append(id).append("\",\"channelId\":").append(ch[0])
                      .append(",\"title\":\"").append(ch[1]).append(" at ").append(h).append("\",\"start\":\"").append(ISO.format(s))
                      .append("\",\"end\":\"").append(ISO.format(s.plus(1, ChronoUnit.HOURS))).append("\",\"category\":\"").append(ch[2])
                      .append("\",\"recordable\":true}");
                }
            }
            sb.append("]}");
        }
        return sb.append(']').toString();
    }

    private int recordingCounter = 1;

    /** A recording of a guide programme (programme ids are channel id x 1000 + hour). */
    static String recordingJson(int recordingId, int programmeId) {
        return "{\"id\":" + recordingId + ",\"createdAt\":\"" + ISO.format(Instant.now()) + "\",\"status\":\"scheduled\",\"asset\":{\"assetId\":"
                + programmeId + ",\"channelId\":" + (programmeId / 1000) + ",\"programmeId\":\"" + programmeId
                + "\",\"title\":\"Programme " + programmeId + "\",\"duration\":\"60\"}}";
    }

    /** Catch-up videos of the last days, one per category, and their category counts. */
    static String catchupJson(String base) {
        String[][] videos = {{"501", "1", "Evening News", "News"}, {"502", "2", "Big Film", "Films"}, {"503", "2", "Cartoon Hour", "Kids"}, {"504", "1", "Odd Show", ""}};
        StringBuilder v = new StringBuilder("[");
        Map<String, Integer> counts = new LinkedHashMap<>();
        Instant now = Instant.now().truncatedTo(ChronoUnit.HOURS);
        for (int i = 0; i < videos.length; i++) {
            String[] x = videos[i];
            if (i > 0) v.append(',');
            Instant start = now.minus(i + 1, ChronoUnit.DAYS);
            v.append("{\"id\":").append(x[0]).append(",\"channelId\":").append(x[1]).append(",\"title\":\"").append(x[2])
             .append("\",\"subtitle\":\"\",\"category\":\"").append(x[3]).append("\",\"start\":\"").append(ISO.format(start))
             .append("\",\"end\":\"").append(ISO.format(start.plus(1, ChronoUnit.HOURS))).append("\",\"thumbnail\":\"").append(base).append("/thumbnails/").append(x[0])
             .append(".png\",\"body\":\"").append(x[2]).append("\",\"retention\":7,\"description\":\"").append(x[2])
             .append("\",\"availableUntil\":\"").append(ISO.format(start.plus(7, ChronoUnit.DAYS))).append("\"}");
            counts.merge(x[3], 1, Integer::sum);
        }
        v.append(']');
        StringBuilder c = new StringBuilder("[");
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            if (c.length() > 1) c.append(',');
            c.append("{\"title\":\"").append(e.getKey()).append("\",\"count\":").append(e.getValue()).append('}');
        }
        c.append(']');
        return "{\"categories\":" + c + ",\"videos\":" + v + "}";
    }

    static String wrap(String endpoint, String response) {
        return "{\"tvplayer\":{\"endpoint\":\"" + endpoint + "\",\"status\":\"ok\",\"time\":\"" + ISO.format(Instant.now())
                + "\",\"response\":" + response + "}}";
    }

    static String error(String endpoint, int code, String message) {
        return "{\"tvplayer\":{\"endpoint\":\"" + endpoint + "\",\"status\":\"error\",\"time\":\"" + ISO.format(Instant.now())
                + "\",\"response\":{\"code\":" + code + ",\"error\":\"" + message.replace("\"", "'") + "\"}}}";
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            map.put(k, v);
        }
        return map;
    }

    /** The text fields of a multipart/form-data body, by name. */
    static Map<String, String> parseMultipart(String body) {
        Map<String, String> map = new LinkedHashMap<>();
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("name=\"([^\"]+)\"[^\\r\\n]*\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n(.*?)\\r\\n--", java.util.regex.Pattern.DOTALL)
                .matcher(body);
        while (m.find()) {
            map.put(m.group(1), m.group(2));
        }
        return map;
    }

    static String readBody(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toString(StandardCharsets.UTF_8);
    }

    static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        sendBytes(ex, code, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static void sendBytes(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** A PNG of one solid colour, the colour picked from the id (so each channel or video has its own). */
    static byte[] solidPng(int id, int width, int height) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = java.awt.Color.HSBtoRGB((id * 0.37f) % 1f, 0.6f, 0.8f);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static final String PACKS = "[{\"id\":1,\"addonCode\":\"essential\",\"name\":\"Essential\",\"service\":\"tv\",\"channels\":[\"1\"],\"type\":\"FREE\",\"order\":\"1\",\"status\":\"active\",\"cancelable\":false,\"vendors\":[\"google\"]},"
            + "{\"id\":2,\"addonCode\":\"plus\",\"name\":\"Plus\",\"service\":\"tv\",\"channels\":[\"1\",\"2\"],\"type\":\"PAID\",\"order\":\"2\",\"status\":\"active\",\"cancelable\":true,\"vendors\":[\"google\"]},"
            + "{\"id\":3,\"addonCode\":\"premium\",\"name\":\"Premium\",\"service\":\"tv\",\"channels\":[\"1\",\"4\"],\"type\":\"PAID\",\"order\":\"3\",\"status\":\"active\",\"cancelable\":true,\"vendors\":[\"google\"]}]";

    /** The pricing table of the pack selection screen: plain JSON, one column per product. */
    static final String PACKS_CONFIG = "{\"products\":[{\"name\":\"Essential\",\"code\":\"essential\",\"index\":0},"
            + "{\"name\":\"Premium\",\"code\":\"premium\",\"productIdentifier\":\"premium-monthly\",\"index\":0},"
            + "{\"name\":\"Plus\",\"code\":\"plus\",\"productIdentifier\":\"plus\",\"index\":0,\"disabled\":true}],"
            + "\"benefits\":[{\"header\":\"Channels\",\"id\":\"images\",\"rows\":[{\"type\":\"imagesAndLink\",\"value\":\"1\"},"
            + "{\"type\":\"imagesAndLink\",\"value\":\"1,4\"},{\"type\":\"imagesAndLink\",\"value\":\"1,2\"}]},"
            + "{\"header\":\"Recordings\",\"id\":\"recordings\",\"rows\":[{\"type\":\"text\",\"value\":\"-\"},"
            + "{\"type\":\"tick\",\"value\":\"yes\"},{\"type\":\"tick\",\"value\":\"yes\"}]}],"
            + "\"clause\":\"Cancel any time.\"}";

    static final String STARTUP = "{"
            + "\"is_offer\":false,"
            + "\"url_auth\":\"{base}/auth\",\"url_account_get\":\"{base}/account\",\"url_subscription_list\":\"{base}/subscriptions\","
            + "\"url_account_update\":\"{base}/account/update\",\"url_account_create\":\"{base}/account/create\","
            + "\"url_receipt_validation\":\"{base}/receipt\",\"url_catchup\":\"{base}/catchup\",\"url_epg\":\"{base}/epg\","
            + "\"url_stream_live\":\"{base}/stream/live\",\"url_stream_catchup\":\"{base}/stream/catchup\",\"url_stream_recording\":\"{base}/stream/recording\","
            + "\"url_recording\":\"{base}/recordings\",\"url_record_episode\":\"{base}/recordings/record\",\"url_cancel_record_episode\":\"{base}/recordings/cancel\","
            + "\"url_channels\":\"{base}/channels\",\"url_featured_tiles\":\"{base}/featured\",\"url_packs\":\"{base}/packs\",\"url_token_refresh\":\"{base}/token/refresh\","
            + "\"url_packs_config_google\":\"{base}/packs/config/google\",\"url_packs_config_amazon\":\"{base}/packs/config/amazon\","
            + "\"cache_http_evictable_on_exit\":false,\"cache_time_clear_memory_after_exit_seconds\":60,\"inactive_hours_limit_stream\":4,"
            + "\"url_buy_packs_info\":\"{base}/buy\",\"placeholders\":[],\"amazon_spotx_id\":0,\"google_spotx_id\":0,\"wurl_spotx_id\":0,"
            + "\"channels_plus_kids\":[],\"three_months_trial_models\":[],\"iplayer_channelsid_values\":[{\"id\":3,\"value\":\"bbc_one\"}],"
            + "\"tv_promo_logos\":[],\"tv_promo_logos_intent\":[],\"promo_logos_10inch\":[],\"promo_logos_7inch\":[],\"promo_logos_mobile\":[],\"no_promo_logos\":[],"
            + "\"banners_allowed\":true,\"interstitials_allowed\":false,\"open_with_bbc_iplayer\":true,\"limit_spotx_ads\":false,\"time_spotx_ads_to_not_show_min\":0,"
            + "\"spotx_pod_size\":1,\"spotx_pod_duration\":30,\"spotx_vpaid\":false,\"url_security_heartbeat\":\"{base}/heartbeat\",\"security_heartbeat_freq_seconds\":60,"
            + "\"tv_upgrade_account_banner_lite_monthly\":\"\",\"tv_upgrade_account_banner_max_monthly\":\"\",\"tv_upgrade_account_banner_lite_yearly\":\"\",\"tv_upgrade_account_banner_max_yearly\":\"\","
            + "\"tv_upgrade_promo_banner_premium_yearly\":\"\",\"tv_upgrade_promo_banner_premiumplus_yearly\":\"\",\"promotion_button_text\":\"Upgrade\",\"promotion_info_1\":\"\",\"promotion_info_2\":\"\","
            + "\"upsell_banner_rotation_time_min\":10,\"upsell_banner_display_time_sec\":10,\"upsell_banner_enabled\":true,\"upsell_banner_title\":\"Go Plus\",\"upsell_banner_desc\":\"More channels\",\"upsell_banner_cta\":\"Upgrade\","
            + "\"tv_upgrade_account_banner\":[],\"dravoza_enabled\":false,\"dravoza_latency\":0,\"dravoza_channels\":[],"
            + "\"privacy_policy_version\":1,\"url_privacy_policy\":\"{base}/privacy\",\"privacy_policy_dialog_title\":\"Privacy policy\",\"privacy_policy_dialog_message\":\"We updated our privacy policy.\","
            + "\"no_youbora_channels\":[]}";

    public static void main(String[] args) throws IOException {
        ZalvilinApiServer s = new ZalvilinApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        s.start();
        System.out.println("zalvilin-api stand-in on " + s.baseUrl());
    }
}
