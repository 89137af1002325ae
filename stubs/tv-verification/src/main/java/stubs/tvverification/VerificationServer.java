// Stand-in for the device verification server of the TV app. A small HTTP server on localhost:
// POST /api/verification registers a device by the PIN of an account in accounts.json and hands
// out a token; PUT /api/verification verifies a device by that token. Both answer with the
// device name, remote configuration and the account's portal profiles, whose url points at the
// portal given to the constructor. Errors answer {"message": CODE} with 400/403/404.
package stubs.tvverification;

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
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class VerificationServer {
    private final String portalUrl;
    private final Map<String, JsonObject> accountsByPin = new ConcurrentHashMap<>();
    /** token -> pin */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** device id -> token */
    private final Map<String, String> devices = new ConcurrentHashMap<>();
    private HttpServer server;

    public VerificationServer(String portalUrl) {
        this.portalUrl = portalUrl;
        try (InputStream in = VerificationServer.class.getResourceAsStream("accounts.json")) {
            JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement e : data.getAsJsonArray("accounts")) {
                accountsByPin.put(e.getAsJsonObject().get("pin").getAsString(), e.getAsJsonObject());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        VerificationServer server = new VerificationServer(args.length > 1 ? args[1] : "http://127.0.0.1:8088");
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Verification server at " + server.url());
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/verification", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Withdraws every token handed out for the PIN, as the provider does when it removes a device. */
    public void revoke(String pin) {
        tokens.values().removeIf(pin::equals);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        JsonObject body;
        try (InputStream in = ex.getRequestBody()) {
            body = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            error(ex, 400, "BAD_REQUEST");
            return;
        }
        String deviceId = string(body, "device_id");
        switch (ex.getRequestMethod()) {
            case "POST": {
                JsonObject account = accountsByPin.get(string(body, "pin_code"));
                if (account == null) {
                    error(ex, 400, "BAD_PIN_CODE");
                    return;
                }
                if (account.has("disabled") && account.get("disabled").getAsBoolean()) {
                    error(ex, 403, "DEVICE_DISABLED");
                    return;
                }
                String token = UUID.randomUUID().toString();
                String old = devices.put(deviceId, token);
                if (old != null) {
                    tokens.remove(old);
                }
                tokens.put(token, string(body, "pin_code"));
                ok(ex, account, token);
                return;
            }
            case "PUT": {
                String token = string(body, "token");
                String pin = tokens.get(token);
                if (pin == null) {
                    error(ex, 404, "DEVICE_NOT_FOUND");
                    return;
                }
                if (!token.equals(devices.get(deviceId))) {
                    error(ex, 403, "DEVICE_UNAUTHORIZED");
                    return;
                }
                ok(ex, accountsByPin.get(pin), token);
                return;
            }
            default:
                error(ex, 404, "DEVICE_NOT_FOUND");
        }
    }

    private void ok(HttpExchange ex, JsonObject account, String token) throws IOException {
        JsonObject reply = new JsonObject();
        reply.addProperty("token", token);
        reply.addProperty("deviceName", account.get("deviceName").getAsString());
        reply.add("configuration", account.get("configuration"));
        JsonArray profiles = new JsonArray();
        for (JsonElement p : account.getAsJsonArray("profiles")) {
            JsonObject profile = p.getAsJsonObject().deepCopy();
            profile.addProperty("url", portalUrl + "/stalker_portal/c/");
            profiles.add(profile);
        }
        reply.add("profiles", profiles);
        send(ex, 200, reply);
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static void error(HttpExchange ex, int status, String code) throws IOException {
        JsonObject reply = new JsonObject();
        reply.addProperty("message", code);
        send(ex, status, reply);
    }

    private static void send(HttpExchange ex, int status, JsonObject reply) throws IOException {
        byte[] bytes = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
