// Stand-in for the channel site API (https://channel-site-api.example/v2/) and the IP check
// (checkip.amazonaws.com): a small HTTP server on 127.0.0.1. It keeps users, sessions, watchlists
// and resume points in memory and serves the catalogue, configuration and translations from
// site-api-data.json, and the streams its streaming URLs name (/media/...); it also records the video analytics calls. The app reaches it
// through the system properties fentatix.site.api (http://127.0.0.1:PORT/v2/), fentatix.checkip.url (http://127.0.0.1:PORT/checkip)
// and fentatix.analytics.url (http://127.0.0.1:PORT/Services/Rest/server/service/Video/method/).
// Tests set up accounts and the site's lists through its public methods and can read back the
// requests it answered (requests()).
package local.stubs.siteapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SiteApiServer {

    /** An account: its password, country, accesses and its lists. */
    static final class Account {
        final String login;
        String password;
        final String identityId = UUID.randomUUID().toString();
        String country = "FR";
        final List<Integer> customerAccess = new ArrayList<>();
        /** When each access was granted (seconds since the epoch): its subscription's start date. */
        final Map<Integer, Long> grantedAt = new ConcurrentHashMap<>();
        final List<String> watchlist = new ArrayList<>();
        final Map<String, JsonObject> resume = new LinkedHashMap<>();

        Account(String login, String password) {
            this.login = login;
            this.password = password;
        }
    }

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Account> sessions = new ConcurrentHashMap<>();
    private final List<String> events = new ArrayList<>();
    private final List<String> userConsents = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private final List<String> analytics = new ArrayList<>();
    /** Set by failUserReads: reading the logged-in user answers 503. */
    private volatile boolean userReadsFail;
    private static final String ANALYTICS_PATH = "/Services/Rest/server/service/Video/method/";

    public SiteApiServer(int port) throws IOException {
        try (InputStream in = SiteApiServer.class.getResourceAsStream("/site-api-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        SiteApiServer s = new SiteApiServer(port);
        s.start();
        System.out.println("site API stand-in on " + s.baseUrl());
    }

    public SiteApiServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value of fentatix.site.api for this server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/v2/";
    }

    /** The value of fentatix.checkip.url for this server. */
    public String checkIpUrl() {
        return "http://127.0.0.1:" + port() + "/checkip";
    }

    /** Adds an account (as the site's registration does). */
    public void addAccount(String login, String password) {
        accounts.put(login.toLowerCase(Locale.ROOT), new Account(login, password));
    }

    /** Gives an account an access (a paid subscription made on the site). */
    public void grantAccess(String login, int accessId) {
        accounts.get(login.toLowerCase(Locale.ROOT)).customerAccess.add(accessId);
        accounts.get(login.toLowerCase(Locale.ROOT)).grantedAt.put(accessId, System.currentTimeMillis() / 1000);
    }

    public List<String> watchlist(String login) {
        return new ArrayList<>(accounts.get(login.toLowerCase(Locale.ROOT)).watchlist);
    }

    public synchronized List<String> events() {
        return new ArrayList<>(events);
    }

    /** The video analytics calls received, in order: "streamingInfos <json>" or "pushActions <json>". */
    public synchronized List<String> analytics() {
        return new ArrayList<>(analytics);
    }

    /** The value of fentatix.analytics.url for this server. */
    public String analyticsUrl() {
        return "http://127.0.0.1:" + port() + ANALYTICS_PATH;
    }

    /** The consent answers sent (PUT userConsent bodies), in order. */
    public synchronized List<String> userConsents() {
        return new ArrayList<>(userConsents);
    }

    /** Whether the site's app config says multichannel (in-app sign-up and offers). */
    public void setMultiChannel(boolean multiChannel) {
        data.getAsJsonObject("multichannel").addProperty("multiChannel", multiChannel);
    }

    /** Sets the country an account was registered in (the site's account page). */
    public void setCountry(String login, String country) {
        accounts.get(login.toLowerCase(Locale.ROOT)).country = country;
    }

    /** A video the account added to its list on the site. */
    public void addToWatchlist(String login, String sku) {
        accounts.get(login.toLowerCase(Locale.ROOT)).watchlist.add(sku);
    }

    /** A video the account stopped watching on the site, offset seconds in. */
    public void addResume(String login, String sku, float offset) {
        JsonObject props = new JsonObject();
        props.addProperty("sku", sku);
        props.addProperty("offset", offset);
        props.addProperty("updated", System.currentTimeMillis() / 1000);
        accounts.get(login.toLowerCase(Locale.ROOT)).resume.put(sku, props);
    }

    /** The account's resume points, as the app sent them. */
    public List<JsonObject> resume(String login) {
        return new ArrayList<>(accounts.get(login.toLowerCase(Locale.ROOT)).resume.values());
    }

    /** The site's editor adds an item to a list type ("home", "menu") or to a list of the catalogue. */
    public void addToList(String list, String sku) {
        if (data.has(list)) {
            data.getAsJsonArray(list).add(sku);
            return;
        }
        for (JsonElement e : data.getAsJsonArray("catalogue")) {
            if (list.equals(str(e.getAsJsonObject(), "sku"))) e.getAsJsonObject().getAsJsonArray("children").add(sku);
        }
    }

    /** The requests answered so far, each "METHOD /path?query". */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The site's user service is down: reading the logged-in user (GET user) answers 503, logins still work. */
    public void failUserReads(boolean fail) {
        userReadsFail = fail;
    }

    public boolean hasAccount(String login, String password) {
        Account a = accounts.get(login.toLowerCase(Locale.ROOT));
        return a != null && a.password.equals(password);
    }

    // ---- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String method = ex.getRequestMethod();
            String query = ex.getRequestURI().getRawQuery();
            synchronized (this) {
                requests.add(method + " " + path + (query != null ? "?" + query : ""));
            }
            if (path.equals("/checkip")) {
                send(ex, 200, "text/plain", "127.0.0.1\n");
                return;
            }
            if (path.startsWith("/media/")) {
                media(ex, path);
                return;
            }
            if (path.startsWith(ANALYTICS_PATH)) {
                // The video analytics service: a session's infos (POST JSON), then its actions (GET ?actions=).
                String sent = method.equals("POST") ? readBody(ex)
                        : URLDecoder.decode(query == null ? "" : query.replaceFirst("^actions=", ""), "UTF-8");
                synchronized (this) {
                    analytics.add(path.substring(ANALYTICS_PATH.length()) + " " + sent);
                }
                json(ex, new JsonObject());
                return;
            }
            if (!path.startsWith("/v2/")) {
                error(ex, 404, "not found");
                return;
            }
            String[] p = path.substring(4).split("/");
            route(ex, method, p, readBody(ex));
        } catch (RuntimeException e) {
            error(ex, 500, String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String m, String[] p, String body) throws IOException {
        String path = String.join("/", p);
        if (m.equals("GET") && path.equals("public/config/app/channel-site.json")) {
            json(ex, data.get("sites"));
        } else if (m.equals("GET") && p.length == 4 && p[1].equals("config") && p[2].equals("app")) {
            json(ex, data.get("multichannel"));
        } else if (m.equals("GET") && path.equals("public/config/channel-translations/config.json")) {
            JsonObject urls = new JsonObject();
            for (JsonElement cc : data.getAsJsonArray("translationFiles")) {
                urls.addProperty(cc.getAsString(), "https://channel-site-api.example/v2/public/config/channel-translations/"
                        + cc.getAsString().toLowerCase(Locale.ROOT) + ".json");
            }
            json(ex, urls);
        } else if (m.equals("GET") && p.length == 4 && p[1].equals("config") && p[2].equals("channel-translations")) {
            JsonObject t = data.getAsJsonObject("translations").deepCopy();
            JsonObject own = data.getAsJsonObject("countryTranslations").getAsJsonObject(p[3].replace(".json", ""));
            if (own != null) own.entrySet().forEach(e -> t.add(e.getKey(), e.getValue()));
            send(ex, 200, "application/json; charset=utf-8", new Gson().toJson(t).replace("{base}", "http://127.0.0.1:" + port() + "/"));
        } else if (m.equals("GET") && p.length == 4 && p[1].equals("config") && p[2].equals("channel-images")) {
            json(ex, data.get("images"));
        } else if (m.equals("GET") && p.length == 4 && p[1].equals("config") && p[2].equals("channel-styles")) {
            JsonObject styles = new JsonObject();
            styles.add("colors", data.get("colors"));
            json(ex, styles);
        } else if (m.equals("GET") && p.length == 4 && p[1].equals("config") && p[2].equals("channel-static-page")) {
            JsonElement page = data.getAsJsonObject("staticPages").get(p[3].replace(".json", ""));
            if (page == null) error(ex, 404, "no such page");
            else json(ex, page);
        } else if (path.equals("license")) {
            error(ex, 403, "no licence for this device");
        } else if (m.equals("GET") && path.endsWith("/site/auth")) {
            JsonObject o = new JsonObject();
            o.addProperty("AppToken", "app-" + UUID.randomUUID());
            o.addProperty("country", "FR");
            o.addProperty("expire", String.valueOf(System.currentTimeMillis() / 1000 + 3600));
            json(ex, o);
        } else if (m.equals("GET") && path.endsWith("/device/visitToken")) {
            send(ex, 200, "text/plain", "visit-" + UUID.randomUUID());
        } else if (m.equals("GET") && p.length == 4 && p[1].equals("device") && p[3].equals("infos")) {
            JsonObject o = new JsonObject();
            o.addProperty("carrierId", 1);
            o.addProperty("country", "FR");
            json(ex, o);
        } else if (p.length >= 2 && p[1].equals("user")) {
            user(ex, m, p, body);
        } else if (m.equals("PUT") && p.length == 2 && p[1].equals("userConsent")) {
            synchronized (this) {
                userConsents.add(body);
            }
            send(ex, 200, "text/plain", "ok");
        } else if (m.equals("GET") && p.length == 4 && p[1].equals("referentiel") && p[2].equals("consents")) {
            JsonElement text = data.getAsJsonObject("consents").get(p[3]);
            if (text == null) error(ex, 404, "no such consent");
            else send(ex, 200, "text/plain", text.getAsString());
        } else if (p.length >= 3 && p[1].equals("media")) {
            media(ex, m, p, body);
        } else if (p.length >= 3 && p[1].equals("billing")) {
            billing(ex, m, p);
        } else if (m.equals("POST") && p.length == 2 && p[1].equals("event")) {
            synchronized (this) {
                events.add(body);
            }
            send(ex, 204, "text/plain", "");
        } else {
            error(ex, 404, "no route " + m + " " + path);
        }
    }

    // ---- users

    private Account caller(HttpExchange ex) {
        String token = ex.getRequestHeaders().getFirst("X-User-Token");
        return token != null ? sessions.get(token) : null;
    }

    private JsonObject session(Account a) {
        String token = "user-" + UUID.randomUUID();
        sessions.put(token, a);
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.addProperty("mail", a.login);
        o.addProperty("identityId", a.identityId);
        return o;
    }

    private static JsonObject userJson(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("login", a.login);
        o.addProperty("country", a.country);
        o.addProperty("identityId", a.identityId);
        JsonArray acc = new JsonArray();
        a.customerAccess.forEach(acc::add);
        o.add("customerAccess", acc);
        return o;
    }

    private void user(HttpExchange ex, String m, String[] p, String body) throws IOException {
        String sub = p.length > 2 ? p[2] : "";
        JsonObject in = body.isEmpty() || !body.trim().startsWith("{") ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        if (sub.equals("login") && m.equals("POST")) {
            Account a = accounts.get(str(in, "login").toLowerCase(Locale.ROOT));
            if (a == null || !a.password.equals(str(in, "password"))) {
                apiError(ex, 401, "401", "1001", "Bad login or password");
            } else {
                json(ex, session(a));
            }
        } else if (sub.equals("login") && m.equals("PATCH")) {
            Account a = caller(ex);
            if (a == null) apiError(ex, 401, "401", "1002", "Session expired");
            else json(ex, session(a));
        } else if ((sub.equals("googleconnect") || sub.equals("facebookconnect")) && m.equals("POST")) {
            String login = sub.replace("connect", "") + "-" + str(in, "id");
            Account a = accounts.computeIfAbsent(login.toLowerCase(Locale.ROOT), k -> new Account(login, UUID.randomUUID().toString()));
            json(ex, session(a));
        } else if (sub.isEmpty() && m.equals("GET")) {
            Account a = caller(ex);
            if (userReadsFail) apiError(ex, 503, "503", "1006", "User service unavailable");
            else if (a == null) apiError(ex, 401, "401", "1002", "Not logged in");
            else json(ex, userJson(a));
        } else if (sub.isEmpty() && m.equals("POST")) {
            String login = str(in, "login");
            if (login.isEmpty() || str(in, "password").isEmpty()) {
                apiError(ex, 400, "400", "1003", "Login and password are required");
            } else if (accounts.containsKey(login.toLowerCase(Locale.ROOT))) {
                apiError(ex, 409, "409", "1004", "This account already exists");
            } else {
                Account a = new Account(login, str(in, "password"));
                accounts.put(login.toLowerCase(Locale.ROOT), a);
                json(ex, userJson(a));
            }
        } else if (sub.isEmpty() && m.equals("PUT")) {
            Account a = caller(ex);
            if (a == null) {
                apiError(ex, 401, "401", "1002", "Not logged in");
            } else {
                if (in.has("country")) a.country = str(in, "country");
                json(ex, userJson(a));
            }
        } else if (sub.equals("forgot") && m.equals("POST")) {
            if (accounts.containsKey(str(in, "login").toLowerCase(Locale.ROOT))) send(ex, 200, "text/plain", "ok");
            else apiError(ex, 404, "404", "1005", "Unknown account");
        } else if (sub.equals("password") && m.equals("POST")) {
            Account a = caller(ex);
            if (a == null) {
                apiError(ex, 401, "401", "1002", "Not logged in");
            } else {
                a.password = str(in, "password");
                send(ex, 200, "text/plain", "ok");
            }
        } else if (sub.equals("videos")) {
            videos(ex, m, p, in);
        } else {
            error(ex, 404, "no user route " + sub);
        }
    }

    private void videos(HttpExchange ex, String m, String[] p, JsonObject in) throws IOException {
        Account a = caller(ex);
        if (a == null) {
            apiError(ex, 401, "401", "1002", "Not logged in");
            return;
        }
        String list = p.length > 3 ? p[3] : "";
        String sku = p.length > 4 ? decode(p[4]) : null;
        if (list.equals("watchlist")) {
            if (m.equals("POST")) {
                for (JsonElement s : in.getAsJsonArray("skus")) {
                    if (!a.watchlist.contains(s.getAsString())) a.watchlist.add(s.getAsString());
                }
                send(ex, 201, "text/plain", "");
            } else if (m.equals("DELETE") && sku != null) {
                a.watchlist.remove(sku);
                send(ex, 204, "text/plain", "");
            } else {
                JsonArray results = new JsonArray();
                for (String s : a.watchlist) {
                    JsonObject c = product(s);
                    if (c != null) results.add(c);
                }
                JsonObject o = new JsonObject();
                o.addProperty("total", results.size());
                o.add("results", results);
                json(ex, o);
            }
        } else if (list.equals("resume")) {
            if (m.equals("POST")) {
                JsonObject props = in.deepCopy();
                a.resume.put(str(props, "sku"), props);
            } else if (m.equals("DELETE") && sku != null) {
                a.resume.remove(sku);
                send(ex, 204, "text/plain", "");
                return;
            }
            JsonArray out = new JsonArray();
            a.resume.values().forEach(out::add);
            json(ex, out);
        } else if (list.isEmpty() && m.equals("PUT")) {
            send(ex, 200, "text/plain", "ok");
        } else {
            error(ex, 404, "no videos route " + list);
        }
    }

    // ---- catalogue

    private JsonObject product(String sku) {
        for (JsonElement e : data.getAsJsonArray("catalogue")) {
            JsonObject c = e.getAsJsonObject();
            if (sku.equals(str(c, "sku")) || sku.equals(str(c, "id"))) return c.deepCopy();
        }
        return null;
    }

    private JsonObject children(List<String> skus) {
        JsonArray arr = new JsonArray();
        for (String s : skus) {
            JsonObject c = product(s);
            if (c != null) arr.add(c);
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", arr.size());
        o.add("children", arr);
        o.addProperty("total", arr.size());
        o.add("datas", arr);
        return o;
    }

    private static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        if (a != null) a.forEach(e -> out.add(e.getAsString()));
        return out;
    }

    private void media(HttpExchange ex, String m, String[] p, String body) throws IOException {
        if (p[2].equals("search") && m.equals("POST")) {
            Map<String, String> form = form(body);
            String q = form.getOrDefault("query", "").toLowerCase(Locale.ROOT);
            int count = Integer.parseInt(form.getOrDefault("count", "50"));
            JsonArray hits = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("catalogue")) {
                JsonObject c = e.getAsJsonObject();
                if (!"video".equals(str(c, "type")) || hits.size() >= count) continue;
                String text = (str(c, "name") + " " + str(c, "description")).toLowerCase(Locale.ROOT);
                if (q.isEmpty() || !text.contains(q)) continue;
                JsonObject info = new JsonObject();
                info.addProperty("name", str(c, "name"));
                info.addProperty("description", str(c, "description"));
                info.addProperty("cover", str(c, "cover"));
                info.addProperty("type", str(c, "type"));
                JsonObject custom = new JsonObject();
                custom.addProperty("VOD_VIDEO_DURATION", c.has("customProps") ? Integer.parseInt(str(c.getAsJsonObject("customProps"), "length")) : 0);
                info.add("customProps", custom);
                JsonObject hit = new JsonObject();
                hit.addProperty("id", str(c, "sku"));
                hit.addProperty("type", str(c, "type"));
                hit.add("info", info);
                hits.add(hit);
            }
            JsonObject o = new JsonObject();
            o.addProperty("total", hits.size());
            o.add("hits", hits);
            json(ex, o);
        } else if (p[2].equals("list") && p.length == 5 && p[3].equals("type")) {
            JsonObject lists = children(strings(data.getAsJsonArray(p[4])));
            int order = 0;
            for (JsonElement e : lists.getAsJsonArray("children")) {
                JsonObject list = e.getAsJsonObject();
                list.addProperty("order", ++order);
                JsonArray videos = children(strings(list.getAsJsonArray("children"))).getAsJsonArray("children");
                if (videos.size() == 0) continue;
                JsonObject playlist = new JsonObject();
                playlist.addProperty("sku", str(list, "sku"));
                playlist.addProperty("title", str(list, "name"));
                playlist.addProperty("type", list.has("datas") ? str(list.getAsJsonObject("datas"), "type") : str(list, "type"));
                playlist.add("videos", videos);
                list.add("playlist", playlist);
            }
            json(ex, lists);
        } else if (p[2].equals("list") && p.length == 5 && p[4].equals("children")) {
            JsonObject list = product(decode(p[3]));
            if (list == null) error(ex, 404, "no such list");
            else json(ex, children(strings(list.getAsJsonArray("children"))));
        } else if ((p[2].equals("list") || p[2].equals("product")) && p.length == 4) {
            JsonObject c = product(decode(p[3]));
            if (c == null) error(ex, 404, "no such product");
            else json(ex, c);
        } else if (p.length >= 4 && p[p.length - 1].equals("streaming")) {
            String sku = decode(p[2].equals("product") ? p[3] : p[2]);
            if (product(sku) == null) {
                error(ex, 404, "no such product");
                return;
            }
            JsonObject o = new JsonObject();
            o.addProperty("sku", sku);
            o.addProperty("orderId", "order-" + UUID.randomUUID());
            o.addProperty("url", "http://127.0.0.1:" + port() + "/media/" + sku.replace(':', '_') + ".m3u8");
            o.addProperty("mimeType", "application/x-mpegURL");
            if (product(sku).has("drm")) {
                // A protected stream: its licence comes from the licence server, which refuses every device here.
                o.addProperty("drmToken", "drm-" + UUID.randomUUID());
                JsonArray licences = new JsonArray();
                JsonObject widevine = new JsonObject();
                widevine.addProperty("name", "widevine");
                widevine.addProperty("url", "http://127.0.0.1:" + port() + "/v2/license");
                licences.add(widevine);
                o.add("licenseAcquisitionUrl", licences);
            } else {
                o.addProperty("drmToken", "");
            }
            o.add("drmInfos", new JsonArray());
            json(ex, o);
        } else {
            error(ex, 404, "no media route");
        }
    }

    // ---- billing (nothing is sold here: offers are listed, subscriptions are those granted)

    private void billing(HttpExchange ex, String m, String[] p) throws IOException {
        Account a = caller(ex);
        String what = p[2];
        if (what.equals("offer") && p.length == 4) {
            for (JsonElement e : data.getAsJsonArray("offers")) {
                if (str(e.getAsJsonObject(), "id").equals(p[3])) {
                    json(ex, e);
                    return;
                }
            }
            error(ex, 404, "no such offer");
        } else if (a == null) {
            apiError(ex, 401, "401", "1002", "Not logged in");
        } else if (m.equals("POST") && what.equals("session")) {
            send(ex, 200, "text/plain", "billing-" + UUID.randomUUID());
        } else if (m.equals("POST") && what.equals("google")) {
            apiError(ex, 402, "402", "2001", "The purchase could not be verified");
        } else if (what.equals("subscription")) {
            JsonArray out = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("offers")) {
                int offerId = e.getAsJsonObject().get("offerId").getAsInt();
                if (!a.customerAccess.contains(offerId)) continue;
                JsonObject sub = e.getAsJsonObject().deepCopy();
                sub.addProperty("startDate", a.grantedAt.get(offerId));
                out.add(sub);
            }
            json(ex, out);
        } else if (what.equals("act") || what.equals("invoices")) {
            json(ex, new JsonArray());
        } else if (what.equals("access")) {
            JsonArray out = new JsonArray();
            for (Integer id : a.customerAccess) {
                JsonObject o = new JsonObject();
                o.addProperty("accessTypeId", id);
                out.add(o);
            }
            json(ex, out);
        } else {
            error(ex, 404, "no billing route");
        }
    }

    // ---- media: the stream a streaming URL names, a short HLS of packed audio (ADTS frames, silent)

    private void media(HttpExchange ex, String path) throws IOException {
        if (path.endsWith(".m3u8")) {
            String name = path.substring("/media/".length(), path.length() - ".m3u8".length());
            // As many one-second segments as the product's streamSeconds, two when it gives none.
            JsonObject c = product(decode(name).replace('_', ':'));
            int segments = c != null && c.has("streamSeconds") ? c.get("streamSeconds").getAsInt() : 2;
            StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (int i = 0; i < segments; i++) m3u8.append("#EXTINF:1.0,\n").append(name).append("/seg").append(i).append(".aac\n");
            send(ex, 200, "application/vnd.apple.mpegurl", m3u8.append("#EXT-X-ENDLIST\n").toString());
            return;
        }
        if (!path.endsWith(".aac")) {
            error(ex, 404, "no such media");
            return;
        }
        // 44 frames of AAC LC, 44.1 kHz stereo: 7-byte header, then a silent payload.
        int frame = 64;
        byte[] data = new byte[44 * frame];
        for (int i = 0; i < data.length; i += frame) {
            data[i] = (byte) 0xFF;
            data[i + 1] = (byte) 0xF1;
            data[i + 2] = (byte) 0x50;
            data[i + 3] = (byte) (0x80 | (frame >> 11));
            data[i + 4] = (byte) ((frame >> 3) & 0xFF);
            data[i + 5] = (byte) (((frame & 7) << 5) | 0x1F);
            data[i + 6] = (byte) 0xFC;
        }
        ex.getResponseHeaders().set("Content-Type", "audio/aac");
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    // ---- helpers

    private static String str(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String kv : body.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) out.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
        }
        return out;
    }

    private static String readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void json(HttpExchange ex, JsonElement body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", new Gson().toJson(body));
    }

    private static void apiError(HttpExchange ex, int status, String code, String subCode, String message) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("subCode", subCode);
        o.addProperty("message", message);
        send(ex, status, "application/json; charset=utf-8", o.toString());
    }

    private static void error(HttpExchange ex, int status, String message) throws IOException {
        apiError(ex, status, String.valueOf(status), "0", message);
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        if (status == 204 || bytes.length == 0) {
            ex.sendResponseHeaders(status == 200 ? 200 : status, -1);
            return;
        }
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
