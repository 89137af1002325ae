/* Stand-in for the minified Sentry 1.x client: nothing is sent; see stubs/sentry-android/pom.xml. */
package io.sentry.event;

public class UserBuilder {
    private String id;

    /** Sets the id. */
    public UserBuilder a(String id) {
        this.id = id;
        return this;
    }

    /** Builds the user. */
    public User a() {
        return new User(id);
    }
}
