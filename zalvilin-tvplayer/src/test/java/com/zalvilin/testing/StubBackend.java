package com.zalvilin.testing;

import android.os.Looper;

import local.stubs.zalvilin.ZalvilinApiServer;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One local backend stand-in for the test run; the app's startup and IP-check hosts point at it
 * through the system properties the app reads.
 */
public final class StubBackend {

    public static final ZalvilinApiServer SERVER;

    static {
        try {
            SERVER = new ZalvilinApiServer(0);
            SERVER.start();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("zalvilin.assets.host", SERVER.baseUrl());
        System.setProperty("zalvilin.api.host", SERVER.baseUrl());
    }

    private StubBackend() {
    }

    /** Runs the main looper until the condition holds (at most 30 s). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Points the startup config's address under key at a port of 127.0.0.1 where nothing listens. */
    public static void pointAtClosedPort(String key, String path) throws java.io.IOException {
        int closedPort;
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        SERVER.startupValues.put(key, "\"http://127.0.0.1:" + closedPort + path + "\"");
    }

    /** Loads the startup config (and packs) the way the startup screen does, and stores it. */
    public static void loadStartup(com.zalvilin.common.dagger.components.AppComponent component) {
        component.getAuthRepository()
                .fetchPacksFor(SERVER.baseUrl() + "/android/v4/startups/handset/4.3.10/startup.json")
                .blockingFirst();
    }

    /** Leaves the account signed in as a finished login does: email, access token and its expiry stored. */
    public static String openSession(com.zalvilin.common.dagger.components.AppComponent component, ZalvilinApiServer.Account account) {
        String token = SERVER.openSession(account);
        component.getSharedPrefDataSource().setEmail(account.email);
        component.getSharedPrefDataSource().setAccessToken(token);
        component.getSharedPrefDataSource().setAccessTokenExpiryDate(org.joda.time.DateTime.now().plusDays(30)
                .toString(org.joda.time.format.ISODateTimeFormat.dateTimeNoMillis()));
        return token;
    }

    /** openSession, then the account refreshed from the backend as the startup does. */
    public static String signIn(com.zalvilin.common.dagger.components.AppComponent component, ZalvilinApiServer.Account account) {
        String token = openSession(component, account);
        component.getAuthRepository().getAccount(null).blockingFirst();
        return token;
    }

    public static boolean requested(String prefix) {
        synchronized (SERVER.requests) {
            for (String r : SERVER.requests) {
                if (r.startsWith(prefix)) return true;
            }
        }
        return false;
    }
}
