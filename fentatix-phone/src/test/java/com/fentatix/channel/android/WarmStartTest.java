/*
 * Checks a warm start. After one splash run and a completed login, a second splash run must route
 * to NavigationActivity. It must also leave a different user token in the preferences while the
 * user stays logged in. startSplash builds a fresh splash, waits for the activity it starts and
 * closes it. The login callback sets a flag that the test polls, and onError turns any failure
 * into an AssertionError.
 */
package com.fentatix.channel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fentatix.channel.android.ui.nav.NavigationActivity;
import com.fentatix.channel.android.ui.splash.SplashActivity;
import com.fentatix.commons.model.user.User;
import com.fentatix.commons.network.RequestCallback;
import com.fentatix.commons.network.RequestHelper;
import com.fentatix.commons.preferences.ProjectPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A logged-in user's next start refreshes the session token, then opens the home. */
@RunWith(RobolectricTestRunner.class)
public class WarmStartTest extends SiteApiTestBase {

    /**
     * Returns the intent of the first activity the splash starts. The controller closes when the
     * try block ends, so each call runs a new splash instance.
     */
    private Intent startSplash() throws InterruptedException {
        Intent[] next = new Intent[1];
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            waitFor("the splash to route on", () -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
        }
        return next[0];
    }

    @Test
    public void warmStartRefreshesTheTokenAndOpensHome() throws Exception {
        server.addAccount("ann@example.org", "secret1");
        // The routing intent of this first run is ignored; the run only takes the app through its
        // first start before the login.
        startSplash();
        ProjectPreferences prefs = ProjectPreferences.getInstance(RuntimeEnvironment.getApplication());
        boolean[] done = new boolean[1];
        RequestHelper.getInstance(RuntimeEnvironment.getApplication()).login("ann@example.org", "secret1",
                new RequestCallback<User.Session>() {
                    @Override public void onNext(User.Session s) { done[0] = true; }
                    @Override public void onError(Throwable t) { throw new AssertionError(t); }
                });
        // The flag is set only in onNext, so this waits for a successful login.
        waitFor("the login", () -> done[0]);
        prefs.setIsAuthenticated(true); // as the login screen does once the user is fetched
        // The token is saved so that the second start can be shown to replace it.
        String firstToken = prefs.getUserToken();
        assertTrue(prefs.isUserLogged());

        Intent next = startSplash();
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
        // A different token shows the second splash refreshed the session instead of reusing the
        // stored one.
        assertNotEquals(firstToken, prefs.getUserToken());
        assertTrue(prefs.isUserLogged());
    }
}
