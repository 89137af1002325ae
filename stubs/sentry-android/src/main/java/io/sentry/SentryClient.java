/* Stand-in for the Sentry 1.x client: nothing is sent; see stubs/sentry-android/pom.xml. */
package io.sentry;

import java.util.HashMap;
import java.util.Map;

public class SentryClient {
    private final String dsn;
    private final io.sentry.context.Context context = new io.sentry.context.Context();
    private final Map<String, Object> extras = new HashMap<>();
    private String environment;
    private String release;
    private String dist;
    private boolean closed;

    SentryClient(String dsn) {
        this.dsn = dsn;
    }

    /** The client's context (user). */
    public io.sentry.context.Context getContext() {
        return context;
    }

    /** Environment. */
    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    /** Release. */
    public void setRelease(String release) {
        this.release = release;
    }

    /** Distribution. */
    public void setDist(String dist) {
        this.dist = dist;
    }

    /** Extra value sent with every event. */
    public void addExtra(String key, Object value) {
        extras.put(key, value);
    }

    /** Sends an exception: this stand-in drops it. */
    public void sendException(Throwable throwable) {
    }

    /** Closes the connection. */
    public void closeConnection() {
        closed = true;
    }
}
