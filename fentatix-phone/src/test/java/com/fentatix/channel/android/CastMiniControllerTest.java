/*
 * Runs the splash until it starts its next activity, then builds NavigationActivity from that
 * intent. It checks that the cast mini controller id resolves to a view that is no longer a
 * ViewStub, meaning the stub was inflated.
 */
package com.fentatix.channel.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewStub;

import com.fentatix.channel.android.ui.nav.NavigationActivity;
import com.fentatix.channel.android.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** From the splash to the navigation screen: the cast mini controller slot is inflated in place. */
@RunWith(RobolectricTestRunner.class)
public class CastMiniControllerTest extends SiteApiTestBase {

    @Test
    public void navigationInflatesTheCastMiniControllerSlot() throws Exception {
        Intent[] next = new Intent[1];
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            // The lambda stores the started intent in next[0] as a side effect, so the navigation
            // screen below gets the same intent the splash built.
            waitFor("the splash to route on", () -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
        }
        try (ActivityController<NavigationActivity> nav = Robolectric.buildActivity(NavigationActivity.class, next[0]).setup()) {
            View slot = nav.get().findViewById(R.id.cast_mini_controller);
            assertNotNull(slot);
            assertFalse(slot instanceof ViewStub);
        }
    }
}
