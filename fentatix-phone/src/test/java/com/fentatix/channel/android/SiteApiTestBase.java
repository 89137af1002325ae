package com.fentatix.channel.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import local.stubs.siteapi.SiteApiServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.function.BooleanSupplier;

/** Starts the site API stand-in on this machine and points the app at it. */
public abstract class SiteApiTestBase {

    protected SiteApiServer server;

    @Before
    public void startSiteApi() throws Exception {
        // A fresh install: the preferences singleton outlives a test, so drop what an earlier one stored.
        com.fentatix.commons.preferences.ProjectPreferences.getInstance(RuntimeEnvironment.getApplication()).clear();
        server = new SiteApiServer(0).start();
        System.setProperty("fentatix.site.api", server.baseUrl());
        System.setProperty("fentatix.checkip.url", server.checkIpUrl());
        // The device is online: its active network reaches the internet.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    @After
    public void stopSiteApi() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (the app's calls answer on other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }
}
