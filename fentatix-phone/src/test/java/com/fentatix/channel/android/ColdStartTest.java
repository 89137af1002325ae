/*
 * Builds SplashActivity, waits until it starts its next activity and checks that this activity is
 * NavigationActivity. It then reads ProjectPreferences to confirm the site configuration was
 * stored: the site id, the configuration name, both tokens and the primary colour.
 */
package com.fentatix.channel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fentatix.channel.android.ui.nav.NavigationActivity;
import com.fentatix.channel.android.ui.splash.SplashActivity;
import com.fentatix.commons.preferences.ProjectPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Cold start: the splash's configuration chain against the site API, then the home. */
@RunWith(RobolectricTestRunner.class)
public class ColdStartTest extends SiteApiTestBase {

    @Test
    public void coldStartLoadsTheSiteConfigurationAndOpensHome() throws Exception {
        try (ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup()) {
            ShadowActivity splash = shadowOf(controller.get());
            Intent[] next = new Intent[1];
            // getNextStartedActivity removes the intent it returns, so the result is kept in
            // next[0] for the assertions rather than read again.
            waitFor("the splash to route on", () -> (next[0] = splash.getNextStartedActivity()) != null);
            assertEquals(NavigationActivity.class.getName(), next[0].getComponent().getClassName());

            ProjectPreferences prefs = ProjectPreferences.getInstance(RuntimeEnvironment.getApplication());
            // These are the values the site answers with during the splash; they are read only
            // after routing, so the configuration chain has finished writing them.
            assertEquals(4054, prefs.getSiteId());
            assertEquals("Channel", prefs.getConfName());
            assertNotNull(prefs.getAppToken());
            assertNotNull(prefs.getVisitToken());
            assertEquals("#E4003A", prefs.getColors().primary);
        }
    }
}
