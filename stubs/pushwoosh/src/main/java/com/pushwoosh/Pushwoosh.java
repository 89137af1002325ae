// Stand-in for the Pushwoosh push SDK (not served here). It only records that the app asked to
// register for push; no device token and no messages come from it.
package com.pushwoosh;

public class Pushwoosh {

    private static final Pushwoosh INSTANCE = new Pushwoosh();

    private boolean registered;

    public static Pushwoosh getInstance() {
        return INSTANCE;
    }

    public void registerForPushNotifications() {
        registered = true;
    }

    public boolean isRegistered() {
        return registered;
    }
}
