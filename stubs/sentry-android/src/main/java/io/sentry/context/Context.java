/* Stand-in for the Sentry 1.x client: nothing is sent; see stubs/sentry-android/pom.xml. */
package io.sentry.context;

import io.sentry.event.User;

public class Context {
    private User user;

    /** Sets the user. */
    public void setUser(User user) {
        this.user = user;
    }
}
