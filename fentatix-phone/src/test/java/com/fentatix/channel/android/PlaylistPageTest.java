/*
 * Opens a playlist page directly through the nav graph and checks that its grid fills with the
 * playlist's videos. The splash runs first and its started intent launches NavigationActivity. The
 * home fill is awaited before navigating, because the page shows what the home stored. The page is
 * found as the nav host's primary fragment, and its adapter count is polled.
 */
package com.fentatix.channel.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fentatix.channel.android.ui.nav.NavigationActivity;
import com.fentatix.channel.android.ui.playlist.PlaylistFragment;
import com.fentatix.channel.android.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A playlist's page shows the playlist's videos that the home stored. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistPageTest extends SiteApiTestBase {

    @Test
    public void playlistPageListsThePlaylistVideos() throws Exception {
        // One-slot array so the polling lambda can hand the intent back out.
        Intent[] next = new Intent[1];
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            waitFor("the splash to route on", () -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
        }
        try (ActivityController<NavigationActivity> nav = Robolectric.buildActivity(NavigationActivity.class, next[0]).setup()) {
            // Navigating before the home has filled would open the page before the home stored the
            // playlist's videos.
            awaitHomeFill();
            NavHostFragment host = (NavHostFragment) nav.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_container);
            Bundle args = new Bundle();
            // The keys must match the names the playlist fragment reads from its arguments; the id
            // is passed as an opaque string.
            args.putString("PlaylistId", "1:10:2");
            args.putString("PlaylistTitle", "Documentaires");
            args.putString("ARG_PLAYLIST_TYPE", "playlist");
            host.getNavController().navigate(R.id.action_go_to_playlist, args);
            shadowOf(Looper.getMainLooper()).idle();
            // The nav host's primary navigation fragment is the fragment of the current
            // destination, so this finds the page that was just opened.
            Fragment page = host.getChildFragmentManager().getPrimaryNavigationFragment();
            assertEquals(PlaylistFragment.class, page.getClass());
            RecyclerView grid = page.requireView().findViewById(R.id.recycler);
            // The adapter may be attached after the data lands, so it is checked for null first;
            // the test expects exactly two videos for this id.
            waitFor("the playlist's videos", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        }
    }
}
