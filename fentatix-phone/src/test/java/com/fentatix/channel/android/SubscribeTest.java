/*
 * Runs a subscription attempt without payment. The splash routes on, a login stores the user
 * token, and NavigationActivity opens the offer screen. A click on its submit button opens a
 * billing session. The test then checks that PlayStoreStandIn holds no purchase and that the
 * preferences grant no access. Two pieces of state are shared: the ProjectPreferences instance,
 * which the flow writes and the test polls, and the PlayStoreStandIn state, which is reset first
 * so purchases from another test cannot count.
 */
package com.fentatix.channel.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.navigation.Navigation;

import com.android.billingclient.api.PlayStoreStandIn;
import com.fentatix.channel.android.ui.nav.NavigationActivity;
import com.fentatix.channel.android.ui.splash.SplashActivity;
import com.fentatix.commons.network.RequestHelper;
import com.fentatix.commons.preferences.ProjectPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Subscribing in the app: a billing session is opened, and the store leaves the user unpaid. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeTest extends SiteApiTestBase {

    @Test
    public void subscribingWithoutPaymentGivesNoAccess() throws Exception {
        PlayStoreStandIn.reset();
        server.addAccount("ann@example.org", "secret1");
        // A one-element array lets the lambda store the intent it finds, because a lambda may
        // capture only effectively final locals.
        Intent[] next = new Intent[1];
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            // getNextStartedActivity returns each started intent once, so the first non-null
            // result is kept here and later handed to NavigationActivity.
            waitFor("the splash to route on", () -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
        }
        ProjectPreferences prefs = ProjectPreferences.getInstance(RuntimeEnvironment.getApplication());
        // With a null callback, the test learns the login finished only by polling for the stored
        // token.
        RequestHelper.getInstance(RuntimeEnvironment.getApplication()).login("ann@example.org", "secret1", null);
        waitFor("the login", () -> prefs.getUserToken() != null);
        // Building with the splash's intent gives NavigationActivity the extras the splash chose.
        try (ActivityController<NavigationActivity> nav = Robolectric.buildActivity(NavigationActivity.class, next[0]).setup()) {
            NavigationActivity activity = nav.get();
            Navigation.findNavController(activity, R.id.nav_host_container).navigate(R.id.action_go_to_offer);
            // Runs the tasks that navigate posted on the main looper, so the offer fragment's
            // button exists before the click.
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(R.id.btn_submit_offer).performClick();
            waitFor("the billing session", () -> prefs.billingSessId() != null);
            assertNotNull(prefs.billingSessId());
            // The pause and the second idle let a purchase result that arrives later post and run
            // on the main looper before the test asserts that there is none.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(PlayStoreStandIn.getPurchases().isEmpty());
            assertFalse(prefs.haveAccess());
        }
    }
}
