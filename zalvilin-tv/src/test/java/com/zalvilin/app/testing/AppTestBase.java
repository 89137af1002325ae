/*
 * Each test gets its own portal, verification and update servers, plus empty app caches, an empty
 * FileProvider path cache and the in-memory key store, all set up before anything launches. Two
 * system properties give the app the verification and update servers' URLs. A test calls
 * pastFirstStart before launch so the preferences exist when MainActivity reads them, then polls
 * with waitUntil. Teardown destroys the launched activity first, then stops the servers and clears
 * the properties.
 */
package com.zalvilin.app.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.zalvilin.R;
import com.zalvilin.app.MainActivity;
import com.zalvilin.app.services.verification.VerificationServerConnector;
import com.zalvilin.app.update.UpdateServiceImpl;
import com.zalvilin.app.utils.PreferencesConstants;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import stubs.stalkerportal.StalkerPortalServer;
import stubs.tvupdate.UpdateServer;
import stubs.tvverification.VerificationServer;

/**
 * Starts the portal, verification and update stand-ins on localhost and points the app at them.
 */
public abstract class AppTestBase {
    protected static final String PIN = "HOME1234";

    /**
     * Public so Flows can check the requests this server has received.
     */
    public StalkerPortalServer portal;
    protected VerificationServer verification;
    protected UpdateServer update;
    /**
     * Set only by launch, so it stays null in a test that never starts the activity, and
     * stopServers checks for that.
     */
    protected ActivityController<MainActivity> controller;

    @Before
    public void startServers() throws Exception {
        // Installed before the activity starts, because the app's encrypted preferences need an
        // AES key from the AndroidKeyStore provider.
        TestKeyStoreProvider.install();
        // The caches are process singletons; a test's app start begins with them empty, as a new process does.
        com.zalvilin.app.utils.ChannelCache.getInstance().clear();
        com.zalvilin.app.utils.VODCache.getInstance().clear();
        com.zalvilin.app.utils.EPGCache.getInstance().clear();
        com.zalvilin.app.utils.WatchedEPGCache.getInstance().clear();
        // FileProvider keeps the folders of the first app it served; each test's app has its own.
        java.lang.reflect.Field fileProviderPaths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        fileProviderPaths.setAccessible(true);
        ((java.util.Map<?, ?>) fileProviderPaths.get(null)).clear();
        portal = new StalkerPortalServer();
        portal.start(0);
        // The verification server is given the portal's URL, so the portal must already be started
        // here.
        verification = new VerificationServer(portal.url());
        verification.start(0);
        update = new UpdateServer("application", "PASSWORD_PLACEHOLDER");
        update.start(0);
        System.setProperty(VerificationServerConnector.VERIFICATION_URL_PROPERTY, verification.url());
        System.setProperty(UpdateServiceImpl.UPDATE_URL_PROPERTY, update.url());
    }

    @After
    public void stopServers() {
        if (controller != null) {
            // The activity goes through its lifecycle in order while the servers are still
            // running.
            controller.pause().stop().destroy();
        }
        portal.stop();
        verification.stop();
        update.stop();
        // Clearing the properties means a later test in the same JVM cannot reach this test's
        // stopped servers.
        System.clearProperty(VerificationServerConnector.VERIFICATION_URL_PROPERTY);
        System.clearProperty(UpdateServiceImpl.UPDATE_URL_PROPERTY);
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Terms accepted and the install prompt turned off, as after a first start. */
    public void pastFirstStart() {
        // commit writes at once rather than in the background, so the values are in place when
        // launch runs next.
        context().getSharedPreferences(PreferencesConstants.SHARED_PREF_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(PreferencesConstants.TOS_ACCEPTED, true)
                .putBoolean(PreferencesConstants.DO_NOT_SHOW_INSTALL_PERMISSION_REQUEST, true)
                .commit();
    }

    public MainActivity launch() {
        // setup() takes the activity through create, start and resume before it is returned.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    public Fragment shownFragment() {
        // Null while nothing is in the container, and callers' instanceof checks treat that as not
        // ready.
        return controller.get().getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Runs the main looper until the condition holds; background calls answer meanwhile. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // A wall-clock limit of 15 seconds for the whole wait.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Runs the tasks queued on the main looper, such as results that background calls
            // posted, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The pause lets background threads make progress, giving about 750 checks in 15
                // seconds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupted wait restores the flag and returns without failing.
                Thread.currentThread().interrupt();
                return;
            }
        }
        // The message names what was awaited.
        fail("Timed out waiting for: " + what);
    }
}
