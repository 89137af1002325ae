/*
 * Cold starts through the splash into NavigationActivity and observes the application's playlist
 * repository, waiting until Room holds the site's two home playlists. It then checks the first
 * playlist's sku and that the bottom navigation is shown.
 */
package com.fentatix.channel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;


import com.fentatix.channel.android.ui.nav.NavigationActivity;
import com.fentatix.channel.android.ui.splash.SplashActivity;
import com.fentatix.commons.database.Playlist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** From the splash to the home: the home's playlists and videos land in Room. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends SiteApiTestBase {

    @Test
    public void homeFillsRoomWithTheSitePlaylists() throws Exception {
        Intent[] next = new Intent[1];
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            waitFor("the splash to route on", () -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
        }
        try (ActivityController<NavigationActivity> nav = Robolectric.buildActivity(NavigationActivity.class, next[0]).setup()) {
            HumanityApplication app = HumanityApplication.get();
            // An array holds the observed list so the observer lambda can update it; creating the
            // raw List array only raises an unchecked warning.
            List<Playlist>[] playlists = new List[1];
            // observeForever needs no lifecycle owner, so the LiveData keeps delivering updates to
            // the test until it ends.
            app.getPlaylistRepository().getAll().observeForever(p -> playlists[0] = p);
            waitFor("the home playlists", () -> playlists[0] != null && playlists[0].size() == 2);
            assertEquals("1:10:1", playlists[0].get(0).getSku());
            assertTrue(nav.get().findViewById(R.id.bottom_nav).isShown());
        }
    }
}
