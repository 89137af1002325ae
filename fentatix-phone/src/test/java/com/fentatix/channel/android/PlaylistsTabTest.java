/*
 * Checks that selecting the playlists tab shows a list with the site menu's two playlists. After a
 * splash run, NavigationActivity is launched with the splash's intent. The tab is chosen through
 * the bottom navigation view rather than by touch. The test then polls the list's adapter for its
 * count.
 */
package com.fentatix.channel.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.fentatix.channel.android.ui.nav.NavigationActivity;
import com.fentatix.channel.android.ui.splash.SplashActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The playlists tab lists the lists of the site's menu. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistsTabTest extends SiteApiTestBase {

    @Test
    public void playlistsTabListsTheMenuPlaylists() throws Exception {
        // The lambda stores the intent here, since it can only capture effectively final locals.
        Intent[] next = new Intent[1];
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            waitFor("the splash to route on", () -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
        }
        try (ActivityController<NavigationActivity> nav = Robolectric.buildActivity(NavigationActivity.class, next[0]).setup()) {
            NavigationActivity activity = nav.get();
            ((BottomNavigationView) activity.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.playlists_nav);
            // Idling runs the tab switch's fragment change, so the playlists list is in the view
            // tree before it is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = activity.findViewById(R.id.playlists_menu_recycler_view);
            // The adapter may be set late, so it is null-checked inside the condition.
            waitFor("the menu playlists", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
            // This repeats the count the wait already required, so a mismatch is reported with
            // both numbers.
            assertEquals(2, list.getAdapter().getItemCount());
        }
    }
}
