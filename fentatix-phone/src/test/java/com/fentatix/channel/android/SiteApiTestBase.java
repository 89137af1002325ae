package com.fentatix.channel.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Looper;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fentatix.channel.android.ui.nav.NavigationActivity;
import com.fentatix.channel.android.ui.splash.SplashActivity;
import com.fentatix.commons.database.ChannelDatabase;
import com.fentatix.commons.model.user.User;
import com.fentatix.commons.network.RequestCallback;
import com.fentatix.commons.network.RequestHelper;
import com.fentatix.commons.preferences.ProjectPreferences;

import kotlinx.coroutines.GlobalScope;
import local.stubs.siteapi.SiteApiServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.function.BooleanSupplier;

/** Starts the site API stand-in on this machine and points the app at it. */
public abstract class SiteApiTestBase {

    protected SiteApiServer server;

    @Before
    public void startSiteApi() throws Exception {
        // A fresh install: the preferences singleton outlives a test, so drop what an earlier one stored.
        com.fentatix.commons.preferences.ProjectPreferences.getInstance(RuntimeEnvironment.getApplication()).clear();
        server = new SiteApiServer(0).start();
        System.setProperty("fentatix.site.api", server.baseUrl());
        System.setProperty("fentatix.checkip.url", server.checkIpUrl());
        System.setProperty("fentatix.analytics.url", server.analyticsUrl());
        // The device is online: its active network reaches the internet.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    @After
    public void stopSiteApi() {
        server.stop();
    }

    /** Starts the app from its launcher and returns the intent of the screen the splash routes to. */
    protected static Intent startApp() throws InterruptedException {
        Intent[] next = new Intent[1];
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            waitFor("the splash to route on", () -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
        }
        return next[0];
    }

    /** A subscriber logs in through the site and the user is fetched, as the login screen does. */
    protected void logIn(String login) throws InterruptedException {
        server.addAccount(login, "secret1");
        server.grantAccess(login, 11);
        RequestHelper api = RequestHelper.getInstance(RuntimeEnvironment.getApplication());
        boolean[] done = new boolean[1];
        api.login(login, "secret1", new RequestCallback<User.Session>() {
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
    }

    /**
     * Waits until the home has filled Room with the site's lists. The home empties Room (so does a newly created
     * database) on other threads while it fills it; should an emptying land after the fill, the lists are fetched
     * again, as the app's BaseFragment.getAll does.
     */
    protected static void awaitHomeFill() throws InterruptedException {
        HumanityApplication app = HumanityApplication.get();
        waitFor("the home's fill", () -> !ProjectPreferences.getInstance(app).shouldUpdate());
        if (videosInRoom("1:10:2") == 0) {
            RequestHelper.getInstance(app).getChannel(app.getVideosRepository(), app.getPlaylistRepository());
            waitFor("the playlist in Room", () -> videosInRoom("1:10:2") > 0);
        }
    }

    /** Opens the site's playlist 1:10:2 from the navigation screen, once the home has filled Room; returns its grid, its first video shown. */
    protected static RecyclerView openPlaylist(NavigationActivity nav) throws InterruptedException {
        awaitHomeFill();
        NavHostFragment host = (NavHostFragment) nav.getSupportFragmentManager().findFragmentById(R.id.nav_host_container);
        Bundle args = new Bundle();
        args.putString("PlaylistId", "1:10:2");
        args.putString("ARG_PLAYLIST_TYPE", "playlist");
        host.getNavController().navigate(R.id.action_go_to_playlist, args);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.recycler);
        waitFor("the playlist's videos", () -> grid.findViewHolderForAdapterPosition(0) != null);
        return grid;
    }

    private static long videosInRoom(String playlist) {
        try (Cursor c = ChannelDatabase.Companion.getDatabase(HumanityApplication.get(), GlobalScope.INSTANCE).getOpenHelper()
                .getReadableDatabase().query("SELECT COUNT(*) FROM videos WHERE playlist = ?", new Object[]{playlist})) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    /** Runs the main looper until the condition holds (the app's calls answer on other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }
}
