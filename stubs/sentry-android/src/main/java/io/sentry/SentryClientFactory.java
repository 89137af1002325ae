/* Stand-in for the Sentry 1.x client: nothing is sent; see stubs/sentry-android/pom.xml. */
package io.sentry;

public abstract class SentryClientFactory {

    /** Builds a client for the DSN (its query holds the options). */
    public static SentryClient sentryClient(String dsn, SentryClientFactory factory) {
        return factory.createClient(dsn);
    }

    protected SentryClient createClient(String dsn) {
        return new SentryClient(dsn);
    }
}
