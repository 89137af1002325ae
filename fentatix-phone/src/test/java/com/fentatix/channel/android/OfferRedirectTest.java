/*
 * Checks that the offer-redirect screen's button sends the user to the home URL in a view intent.
 * The splash runs first, and the intent it starts is reused to launch NavigationActivity. The test
 * then moves the nav graph to the redirect screen by its action, clicks the button, and reads the
 * launched intent from the activity's shadow.
 */
package com.fentatix.channel.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.navigation.fragment.NavHostFragment;

import com.fentatix.channel.android.ui.nav.NavigationActivity;
import com.fentatix.channel.android.ui.splash.SplashActivity;
import com.fentatix.commons.utils.StringHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The offer redirect sends the user to the site's home page to subscribe there. */
@RunWith(RobolectricTestRunner.class)
public class OfferRedirectTest extends SiteApiTestBase {

    @Test
    public void offerRedirectOpensTheSiteHomePage() throws Exception {
        // A one-slot array lets the lambda below store the intent, since a lambda may only capture
        // effectively final locals.
        Intent[] next = new Intent[1];
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            // The assignment sits inside the condition, so the intent that ends the wait is the
            // one kept; the splash is closed before the next activity is built.
            waitFor("the splash to route on", () -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
        }
        try (ActivityController<NavigationActivity> nav = Robolectric.buildActivity(NavigationActivity.class, next[0]).setup()) {
            NavigationActivity activity = nav.get();
            NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_container);
            host.getNavController().navigate(R.id.action_go_to_offer_redirect);
            // Idling the main looper runs the pending navigation, so the redirect view exists
            // before findViewById looks for it.
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(R.id.redirect_btn).performClick();
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            // The expected URL comes from the same StringHelper the app reads, so the test follows
            // whatever home URL it returns.
            assertEquals(StringHelper.getInstance(activity).getHomeUrl(), page.getDataString());
        }
    }
}
