/*
 * Checks logout end to end. A first splash run sets up the site, and a signed-in user is written
 * straight into ProjectPreferences. The settings screen must then show its logout entry and open a
 * confirmation on click. After confirming, it must restart the splash with the user cleared.
 */
package com.fentatix.channel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fentatix.channel.android.ui.settings.SettingsActivity;
import com.fentatix.channel.android.ui.splash.SplashActivity;
import com.fentatix.commons.preferences.ProjectPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The settings menu and the logout it leads to. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends SiteApiTestBase {

    @Test
    public void logoutFromTheSettingsMenuClearsTheUserAndRestartsTheSplash() throws Exception {
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            waitFor("the splash to route on", () -> shadowOf(splash.get()).getNextStartedActivity() != null);
        }
        ProjectPreferences prefs = ProjectPreferences.getInstance(RuntimeEnvironment.getApplication());
        // Login, token and the authenticated flag are stored directly, without calling the site
        // API, and the settings must treat this as a logged-in user.
        prefs.setLogin("ann@example.org");
        prefs.setUserToken("token");
        prefs.setIsAuthenticated(true);

        try (ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup()) {
            SettingsActivity activity = settings.get();
            assertTrue(activity.findViewById(R.id.settingslogout).isShown());
            activity.findViewById(R.id.settingslogout).performClick();
            // Lets the confirmation view with btn_logout appear before it is clicked.
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(R.id.btn_logout).performClick();

            Intent[] next = new Intent[1];
            // Each poll also moves the main looper's clock on by half a second so delayed posts
            // from the logout can run. The intent goes into an array because the lambda cannot
            // assign a local variable.
            waitFor("the splash after logout", () -> {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
                return (next[0] = shadowOf(activity).getNextStartedActivity()) != null;
            });
            assertEquals(SplashActivity.class.getName(), next[0].getComponent().getClassName());
            assertFalse(prefs.isUserLogged());
        }
    }
}
