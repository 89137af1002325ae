// Stand-in for the playback analytics service the youbora library reports to: a small local HTTP
// server that takes each event request (GET /<service>?<params>), keeps it, and answers 200.
// Tests point the library at it with Options host or the system property "youbora.host".
package local.stubs.youbora;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class YouboraCollector {

    /** One event the library sent: its service path ("/start", "/ping"...) and its parameters. */
    public static class Event {
        public final String service;
        public final Map<String, String> params;

        Event(String service, Map<String, String> params) {
            this.service = service;
            this.params = params;
        }

        @Override
        public String toString() {
            return service + " " + params;
        }
    }

    private final List<Event> events = new ArrayList<>();
    private HttpServer server;

    /** Starts on a free port of localhost. */
    public YouboraCollector start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            Event event = new Event(exchange.getRequestURI().getPath(), parse(query));
            synchronized (events) {
                events.add(event);
                events.notifyAll();
            }
            byte[] body = new byte[0];
            exchange.sendResponseHeaders(200, -1);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public List<Event> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    /** Waits up to timeoutMs for an event of that service and returns it, or null. */
    public Event await(String service, long timeoutMs) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMs);
        synchronized (events) {
            while (true) {
                for (Event e : events) {
                    if (e.service.equals(service)) {
                        return e;
                    }
                }
                long left = TimeUnit.NANOSECONDS.toMillis(end - System.nanoTime());
                if (left <= 0) {
                    return null;
                }
                events.wait(left);
            }
        }
    }

    private static Map<String, String> parse(String query) throws UnsupportedEncodingException {
        Map<String, String> params = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }
}
