/* Stand-in for the Sentry 1.x client: nothing is sent; see stubs/sentry-android/pom.xml. */
package io.sentry.event;

public class User {
    private final String id;

    User(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
