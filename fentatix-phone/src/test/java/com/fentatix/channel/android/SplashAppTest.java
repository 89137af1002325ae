/*
 * Runs SplashAppActivity, a second splash with its own loading chain, against the local site API.
 * On a fresh install it must route to AuthActivity with the config and colours stored. After a
 * user has signed in, a second launch must route to NavigationActivity and replace the stored user
 * token.
 */
package com.fentatix.channel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fentatix.channel.android.ui.account.AuthActivity;
import com.fentatix.channel.android.ui.nav.NavigationActivity;
import com.fentatix.channel.android.ui.splash.SplashAppActivity;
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

/** The alternate splash: its own chain (images, translations, config, colours, tokens) to the sign-in, or a token refresh. */
@RunWith(RobolectricTestRunner.class)
public class SplashAppTest extends SiteApiTestBase {

    @Test
    public void freshInstallLoadsTheSiteAndAsksForSignIn() throws Exception {
        try (ActivityController<SplashAppActivity> splash = Robolectric.buildActivity(SplashAppActivity.class).setup()) {
            Intent[] next = new Intent[1];
            waitFor("the splash to route on", () -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
            assertEquals(AuthActivity.class.getName(), next[0].getComponent().getClassName());
            ProjectPreferences prefs = ProjectPreferences.getInstance(RuntimeEnvironment.getApplication());
            // The stored config name and primary colour show that the chain ran its config and
            // colour steps before routing.
            assertEquals("channel.json", prefs.getConfig().configName);
            assertEquals("#E4003A", prefs.getColors().primary);
        }
    }

    @Test
    public void aSignedInUserHasTheTokenRefreshedAndGoesHome() throws Exception {
        try (ActivityController<SplashAppActivity> splash = Robolectric.buildActivity(SplashAppActivity.class).setup()) {
            // The first run only stores the site setup; its routing intent is drained and not
            // checked, and the test then signs in through RequestHelper.
            waitFor("the first start", () -> shadowOf(splash.get()).getNextStartedActivity() != null);
        }
        server.addAccount("ann@example.org", "secret1");
        ProjectPreferences prefs = ProjectPreferences.getInstance(RuntimeEnvironment.getApplication());
        boolean[] signedIn = new boolean[1];
        // The login answers on another thread. waitFor keeps the main looper turning until onNext
        // sets the flag, and an error fails the test at once.
        RequestHelper.getInstance(RuntimeEnvironment.getApplication()).login("ann@example.org", "secret1",
                new RequestCallback<User.Session>() {
                    @Override public void onNext(User.Session session) { signedIn[0] = true; }
                    @Override public void onError(Throwable e) { throw new AssertionError(e); }
                });
        waitFor("the sign-in", () -> signedIn[0]);
        // Only the authenticated flag is set by hand. The token read next is the baseline that the
        // second splash run must replace.
        prefs.setIsAuthenticated(true);
        String oldToken = prefs.getUserToken();

        try (ActivityController<SplashAppActivity> splash = Robolectric.buildActivity(SplashAppActivity.class).setup()) {
            Intent[] next = new Intent[1];
            waitFor("home", () -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
            assertEquals(NavigationActivity.class.getName(), next[0].getComponent().getClassName());
            assertNotEquals(oldToken, prefs.getUserToken());
        }
    }
}
