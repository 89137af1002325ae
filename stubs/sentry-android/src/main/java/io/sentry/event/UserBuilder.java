/* Stand-in for the Sentry 1.x client: nothing is sent; see stubs/sentry-android/pom.xml. */
package io.sentry.event;

public class UserBuilder {
    private String id;

    /** Sets the id. */
    public UserBuilder setId(String id) {
        this.id = id;
        return this;
    }

    /** Builds the user. */
    public User build() {
        return new User(id);
    }
}
