package com.fentatix.channel.android.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fentatix.channel.android.R;
import com.fentatix.channel.android.SiteApiTestBase;
import com.fentatix.channel.android.ui.nav.NavigationActivity;
import com.fentatix.channel.android.ui.splash.SplashActivity;
import com.fentatix.commons.model.user.User;
import com.fentatix.commons.network.RequestCallback;
import com.fentatix.commons.network.RequestHelper;
import com.fentatix.commons.preferences.ProjectPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import local.stubs.youbora.YouboraCollector;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The player: the product, its streaming URL from the site, "favourite" in the video's details, and the view's analytics. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends SiteApiTestBase {

    private ActivityController<NavigationActivity> nav;

    @After
    public void closeNavigation() {
        if (nav != null) nav.close();
    }

    /** A subscriber starts the app, logs in and opens the first video of a playlist. */
    private ChannelPlayerFragment openVideo() throws Exception {
        server.addAccount("ann@example.org", "secret1");
        server.grantAccess("ann@example.org", 11);
        Intent[] next = new Intent[1];
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            waitFor("the splash to route on", () -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
        }
        RequestHelper api = RequestHelper.getInstance(RuntimeEnvironment.getApplication());
        boolean[] done = new boolean[1];
        api.login("ann@example.org", "secret1", new RequestCallback<User.Session>() {
            @Override public void onNext(User.Session s) {
                api.getUser(s.getToken(), new RequestCallback<User>() {
                    @Override public void onNext(User u) { done[0] = true; }
                    @Override public void onError(Throwable t) { throw new AssertionError(t); }
                });
            }
            @Override public void onError(Throwable t) { throw new AssertionError(t); }
        });
        waitFor("the login", () -> done[0]);
        ProjectPreferences.getInstance(RuntimeEnvironment.getApplication()).setIsAuthenticated(true);

        nav = Robolectric.buildActivity(NavigationActivity.class, new Intent(next[0])).setup();
        NavHostFragment host = (NavHostFragment) nav.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_container);
        Bundle args = new Bundle();
        args.putString("PlaylistId", "1:10:2");
        args.putString("ARG_PLAYLIST_TYPE", "playlist");
        host.getNavController().navigate(R.id.action_go_to_playlist, args);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.recycler);
        waitFor("the playlist's videos", () -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (ChannelPlayerFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static ExoPlayerFragment player(ChannelPlayerFragment page) {
        return (ExoPlayerFragment) page.getChildFragmentManager().findFragmentById(R.id.playerFragment);
    }

    @Test
    public void playerGetsTheStreamAndDetailsAddTheFavourite() throws Exception {
        ChannelPlayerFragment page = openVideo();
        ExoPlayerFragment player = player(page);
        waitFor("the streaming URL", () -> player.video != null && player.video.getStreamingUrl() != null);
        String sku = player.video.getSku();
        assertTrue(player.video.getStreamingUrl(), player.video.getStreamingUrl().endsWith("/media/" + sku.replace(':', '_') + ".m3u8"));

        page.requireView().findViewById(R.id.favorite).performClick();
        waitFor("the favourite on the site", () -> server.watchlist("ann@example.org").size() == 1);
        assertEquals(sku, server.watchlist("ann@example.org").get(0));
    }

    /** The player's view reports to the analytics host (youbora.host) with the video's title and stream. */
    @Test
    public void playerReportsItsViewToTheAnalyticsHost() throws Exception {
        YouboraCollector collector = new YouboraCollector().start();
        System.setProperty("youbora.host", collector.url());
        try {
            ExoPlayerFragment player = player(openVideo());
            waitFor("the view's start", () -> !collector.events().isEmpty());
            YouboraCollector.Event start = collector.await("/start", 5000);
            assertEquals(player.video.getName(), start.params.get("title"));
            assertEquals(player.video.getStreamingUrl(), start.params.get("mediaResource"));
            assertEquals(player.video.getSku(), start.params.get("contentId"));
        } finally {
            System.clearProperty("youbora.host");
            collector.stop();
        }
    }
}
