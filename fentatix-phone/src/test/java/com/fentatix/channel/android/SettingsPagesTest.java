/*
 * Drives the settings screen under Robolectric against the local site API that the base class
 * starts. Each test first lets the splash route once, then builds SettingsActivity through
 * openSettings. Two tests reach a settings page, one by a click and one through the nav host. They
 * idle the main looper so the page's views exist, toggle a switch, and check that the matching
 * ProjectPreferences flag flipped. The third test clicks the terms entry and checks the view
 * intent it starts, whose address carries the stored country code.
 */
package com.fentatix.channel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import com.fentatix.channel.android.ui.settings.SettingsActivity;
import com.fentatix.channel.android.ui.splash.SplashActivity;
import com.fentatix.commons.preferences.ProjectPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The settings pages opened from the menu: download settings and the site's static pages; the cookie choices. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest extends SiteApiTestBase {

    /**
     * Runs the splash until it routes on, so the settings open on an app that has been through its
     * first start, as after a real launch. Closing the splash controller ends only that throwaway
     * activity, and the caller owns and must close the returned settings controller.
     */
    private ActivityController<SettingsActivity> openSettings() throws InterruptedException {
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            waitFor("the splash to route on", () -> shadowOf(splash.get()).getNextStartedActivity() != null);
        }
        return Robolectric.buildActivity(SettingsActivity.class).setup();
    }

    @Test
    public void downloadSettingsCountTheDownloadsAndKeepTheWifiChoice() throws Exception {
        try (ActivityController<SettingsActivity> settings = openSettings()) {
            SettingsActivity activity = settings.get();
            activity.findViewById(R.id.settings_download).performClick();
            // Idling runs the work the click posted, so the download page's views exist before
            // findViewById looks them up.
            shadowOf(Looper.getMainLooper()).idle();
            // The base class clears the preferences before each test and nothing has been
            // downloaded, so the count text must start at zero.
            assertTrue(((TextView) activity.findViewById(R.id.videonb)).getText().toString().startsWith("0 videos"));
            ProjectPreferences prefs = ProjectPreferences.getInstance(RuntimeEnvironment.getApplication());
            // The flag is read first so the check holds whatever the default is. No looper idle
            // follows the toggle, so the switch must write to preferences within the toggle
            // itself.
            boolean before = prefs.isOnlyWifi();
            ((CompoundButton) activity.findViewById(R.id.switch_only_wifi)).toggle();
            assertNotEquals(before, prefs.isOnlyWifi());
        }
    }

    @Test
    public void cookiesPageKeepsTheMarketChoice() throws Exception {
        try (ActivityController<SettingsActivity> settings = openSettings()) {
            SettingsActivity activity = settings.get();
            NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings_nav_host);
            host.getNavController().navigate(R.id.settingsCookiesFragment);
            // The navigation is posted to the main looper; without this idle the cookies page and
            // its switch would not exist yet.
            shadowOf(Looper.getMainLooper()).idle();
            ProjectPreferences prefs = ProjectPreferences.getInstance(RuntimeEnvironment.getApplication());
            boolean before = prefs.isCookiesMarket();
            ((CompoundButton) activity.findViewById(R.id.switch_cookies_market)).toggle();
            assertNotEquals(before, prefs.isCookiesMarket());
        }
    }

    @Test
    public void termsOpenTheSitesStaticPage() throws Exception {
        try (ActivityController<SettingsActivity> settings = openSettings()) {
            SettingsActivity activity = settings.get();
            activity.findViewById(R.id.settings_terms_of_service).performClick();
            // The intent is read right after the click with no looper idle, so the page must be
            // opened within the click itself.
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            // The expected address is built from the country code stored during the splash run, so
            // the check follows whatever country the site API reported.
            assertEquals("https://www.channel-site.example/" + ProjectPreferences.getInstance(RuntimeEnvironment.getApplication()).getCountryCode() + "/static/cgu",
                    page.getDataString());
        }
    }
}
