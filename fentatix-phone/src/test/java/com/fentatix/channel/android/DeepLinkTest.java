/*
 * Starts SplashDeepLink with a VIEW intent whose URL names the site in its x parameter, then waits
 * for it to start the next activity. The first test checks the routing to NavigationActivity and
 * that the site's primary colour and a visit token were stored. The second adds a further query
 * parameter and checks that the routing still reaches NavigationActivity.
 */
package com.fentatix.channel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.fentatix.channel.android.ui.nav.NavigationActivity;
import com.fentatix.channel.android.ui.splash.SplashDeepLink;
import com.fentatix.commons.preferences.ProjectPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A link naming a site loads that site's configuration, colours and tokens, then opens the home. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest extends SiteApiTestBase {

    @Test
    public void deepLinkLoadsTheNamedSiteAndOpensHome() throws Exception {
        // 4054 is the site id the cold start also expects, so the same configuration and the
        // colour #E4003A are checked here.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://channel-site.example/?x=4054"));
        try (ActivityController<SplashDeepLink> controller = Robolectric.buildActivity(SplashDeepLink.class, link).setup()) {
            Intent[] next = new Intent[1];
            // As in the splash tests, the started intent is kept in next[0] because each read of
            // getNextStartedActivity consumes it.
            waitFor("the deep link to route on", () -> (next[0] = shadowOf(controller.get()).getNextStartedActivity()) != null);
            assertEquals(NavigationActivity.class.getName(), next[0].getComponent().getClassName());
            ProjectPreferences prefs = ProjectPreferences.getInstance(RuntimeEnvironment.getApplication());
            assertEquals("#E4003A", prefs.getColors().primary);
            assertNotNull(prefs.getVisitToken());
        }
    }

    @Test
    public void deepLinkWithAFurtherParameterStillOpensHome() throws Exception {
        // utm_source follows x, so reading x must work when x is neither the last nor the only
        // parameter.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://channel-site.example/?x=4054&utm_source=mail"));
        try (ActivityController<SplashDeepLink> controller = Robolectric.buildActivity(SplashDeepLink.class, link).setup()) {
            Intent[] next = new Intent[1];
            waitFor("the deep link to route on", () -> (next[0] = shadowOf(controller.get()).getNextStartedActivity()) != null);
            assertEquals(NavigationActivity.class.getName(), next[0].getComponent().getClassName());
        }
    }
}
