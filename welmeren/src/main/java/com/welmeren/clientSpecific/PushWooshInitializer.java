package com.welmeren.clientSpecific;

import com.pushwoosh.Pushwoosh;

/**
 * Starts push messaging: registers this device with Pushwoosh.
 */
public final class PushWooshInitializer {

    private PushWooshInitializer() {
    }

    public static void initialize() {
        Pushwoosh.getInstance().registerForPushNotifications();
    }
}
