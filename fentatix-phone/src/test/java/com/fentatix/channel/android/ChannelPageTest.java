/*
 * After the splash routes on, navigates the navigation screen's NavHostFragment to the channel
 * destination, with a playlist id, a title and a type in the arguments. It then checks that the
 * primary fragment is ChannelFragment and waits until its recycler's adapter holds exactly one
 * row.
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

import com.fentatix.channel.android.ui.channel.ChannelFragment;
import com.fentatix.channel.android.ui.nav.NavigationActivity;
import com.fentatix.channel.android.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A channel's page lists the channel's playlists as rows. */
@RunWith(RobolectricTestRunner.class)
public class ChannelPageTest extends SiteApiTestBase {

    @Test
    public void channelPageListsTheChannelPlaylists() throws Exception {
        Intent[] next = new Intent[1];
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            waitFor("the splash to route on", () -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
        }
        try (ActivityController<NavigationActivity> nav = Robolectric.buildActivity(NavigationActivity.class, next[0]).setup()) {
            NavHostFragment host = (NavHostFragment) nav.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_container);
            Bundle args = new Bundle();
            // These keys and values are what the channel destination is given to load its
            // playlists; 1:10:3 is the channel's id in the same sku form as the home playlists.
            args.putString("PlaylistId", "1:10:3");
            args.putString("PlaylistTitle", "Chaîne");
            args.putString("ARG_PLAYLIST_TYPE", "channel");
            host.getNavController().navigate(R.id.action_go_to_channel, args);
            // navigate only queues the fragment transaction; idling the main looper commits it, so
            // the primary navigation fragment read below is the new page.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment page = host.getChildFragmentManager().getPrimaryNavigationFragment();
            assertEquals(ChannelFragment.class, page.getClass());
            RecyclerView rows = page.requireView().findViewById(R.id.recycler);
            // The adapter may be set or filled only after the page's request returns, so both the
            // null adapter and the item count are polled.
            waitFor("the channel's playlists", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        }
    }
}
