/* Stand-in for the minified Sentry 1.x client: nothing is sent; see stubs/sentry-android/pom.xml. */
package io.sentry.context;

import io.sentry.event.User;

public class Context {
    private User user;

    /** Sets the user. */
    public void a(User user) {
        this.user = user;
    }
}
