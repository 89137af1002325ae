// Stand-in for the playback analytics library (not served by the registry): written from its callers in this repo.
package com.npaw.youbora.lib6.comm;

import com.npaw.youbora.lib6.YouboraLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One event sent to the analytics service: GET host + service with the params as its query.
 * Requests go out one at a time on a background thread.
 */
public class Request {

    /**
     * A single worker thread shared by every Request, so sends run one at a time, in the order
     * send was called.
     */
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor();
    /**
     * Used for both the connect and the read timeout, so each step may take up to 5 seconds.
     */
    private static final int TIMEOUT_MS = 5000;

    private final String host;
    private final String service;
    /**
     * Insertion-ordered, so query parameters appear in the order they were first set; setting a
     * key again replaces its value but keeps its place.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();

    public Request(String host, String service) {
        this.host = host;
        this.service = service;
    }

    public String getHost() {
        return host;
    }

    public String getService() {
        return service;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParam(String key, Object value) {
        // A null value is dropped rather than sent as the text "null".
        if (value != null) {
            params.put(key, value);
        }
    }

    public String getUrl() {
        // A null host counts as empty. Example: host "h", service "/start" and params a=1, b="x y"
        // give "h/start?a=1&b=x+y", since URLEncoder writes a space as '+'.
        StringBuilder url = new StringBuilder(host == null ? "" : host).append(service);
        String separator = "?";
        for (Map.Entry<String, Object> param : params.entrySet()) {
            url.append(separator).append(encode(param.getKey())).append('=')
                    .append(encode(String.valueOf(param.getValue())));
            separator = "&";
        }
        return url.toString();
    }

    /** Sends the request in the background; a failure is only logged. */
    public void send() {
        // The URL is built on the caller's thread, so parameters set after send returns are not in
        // it.
        final String url = getUrl();
        SENDER.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    // getResponseCode performs the request; a code of 400 or more switches to the
                    // error stream, which may be null.
                    int code = connection.getResponseCode();
                    InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                    if (in != null) {
                        in.close();
                    }
                    YouboraLog.debug("Request " + service + " answered " + code);
                } catch (IOException | RuntimeException e) {
                    YouboraLog.warn("Request " + service + " failed: " + e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported on the JVM, so this fallback to the unencoded value is not
            // expected to run.
            return value;
        }
    }
}
