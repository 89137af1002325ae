/*
 * Builds activities directly with Robolectric, as another app or a notification would open them.
 * startApp or an inline splash run comes first, so the app has been through its first start. Tests
 * that need a user log in through the base class's logIn. The playlist test first runs home until
 * awaitHomeFill finds its lists in Room. Each test then waits on the main looper for the
 * activity's data, because the app's calls answer on other threads.
 */
package com.fentatix.channel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentatix.channel.android.ui.account.AccountActivity;
import com.fentatix.channel.android.ui.nav.NavigationActivity;
import com.fentatix.channel.android.ui.player.ExoPlayerFragment;
import com.fentatix.channel.android.ui.player.PlayerActivity;
import com.fentatix.channel.android.ui.playlist.PlaylistActivity;
import com.fentatix.channel.android.ui.splash.SplashActivity;
import com.fentatix.channel.android.ui.subscriptions.SubscriptionsActivity;
import com.fentatix.channel.android.ui.web.WebContentActivity;
import com.fentatix.commons.utils.StringHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The activities the manifest declares for other apps and notifications to open, after the app's first start. */
@RunWith(RobolectricTestRunner.class)
public class StandaloneActivitiesTest extends SiteApiTestBase {

    @Test
    public void subscriptionsListTheSubscribersPlan() throws Exception {
        // logIn registers the account and grants it access once on the server, and that is the
        // single subscription the list must show.
        startApp();
        logIn("ann@example.org");
        try (ActivityController<SubscriptionsActivity> c = Robolectric.buildActivity(SubscriptionsActivity.class).setup()) {
            RecyclerView list = c.get().findViewById(R.id.recyclerView);
            waitFor("the subscriptions", () -> list.getAdapter().getItemCount() == 1);
        }
    }

    @Test
    public void webPageShowsTheSitesTerms() throws Exception {
        startApp();
        // What the Application does on the next launch, now that a site is configured.
        StringHelper.getInstance(RuntimeEnvironment.getApplication()).checkCgus();
        // checkCgus fetches the terms on another thread. The activity is built only after getCgus
        // returns non-null, so the page has its text when it loads.
        waitFor("the terms text", () -> StringHelper.getInstance(RuntimeEnvironment.getApplication()).getCgus() != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebContentActivity.class).putExtra("pageType", "cgu");
        try (ActivityController<WebContentActivity> c = Robolectric.buildActivity(WebContentActivity.class, intent).setup()) {
            WebView web = c.get().findViewById(R.id.webview_content);
            // The text is checked in the data recorded by the WebView shadow for
            // loadDataWithBaseURL, since Robolectric does not render pages.
            assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Conditions d'utilisation du service."));
        }
    }

    @Test
    public void accountShowsTheUsersLogin() throws Exception {
        startApp();
        logIn("bob@example.org");
        try (ActivityController<AccountActivity> c = Robolectric.buildActivity(AccountActivity.class).setup()) {
            assertEquals("bob@example.org", ((TextView) c.get().findViewById(R.id.accountemail)).getText().toString());
        }
    }

    @Test
    public void playlistActivityListsThePlaylistsVideos() throws Exception {
        // The intent the splash starts is kept so that home can be built from it, as the splash
        // itself would launch it.
        Intent[] next = new Intent[1];
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            waitFor("the splash to route on", () -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
        }
        // Home stores the site's playlists and videos, which the playlist page reads.
        try (ActivityController<NavigationActivity> nav = Robolectric.buildActivity(NavigationActivity.class, next[0]).setup()) {
            // Home closes as soon as Room holds the playlist's videos; the playlist page then has
            // to find them there without home.
            awaitHomeFill();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaylistActivity.class)
                .putExtra("PlaylistId", "1:10:2").putExtra("ARG_PLAYLIST_TYPE", "playlist");
        // Takes the same playlist id and type extras that openPlaylist passes as navigation
        // arguments.
        try (ActivityController<PlaylistActivity> c = Robolectric.buildActivity(PlaylistActivity.class, intent).setup()) {
            RecyclerView grid = c.get().findViewById(R.id.recycler);
            waitFor("the playlist's videos", () -> grid.findViewHolderForAdapterPosition(0) != null);
        }
    }

    @Test
    public void playerActivityPlaysANewIntentsVideoAndReloadsWhenRecreated() throws Exception {
        startApp();
        Intent first = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("Sku", "1:34:101").putExtra("PlaylistId", "1:10:2");
        try (ActivityController<PlayerActivity> c = Robolectric.buildActivity(PlayerActivity.class, first).setup()) {
            // The player fragment is found by its tag once the activity has started playing the
            // first video.
            waitFor("the first video's player", () -> c.get().getSupportFragmentManager().findFragmentByTag(ExoPlayerFragment.TAG) != null);
            // The second video arrives by newIntent to the running activity. The check reads the
            // Sku from the current fragment's arguments, so it holds whether the fragment is
            // replaced or its arguments are changed.
            c.newIntent(new Intent(first).putExtra("Sku", "1:34:102"));
            waitFor("the new video handed to the player", () -> "1:34:102".equals(
                    c.get().getSupportFragmentManager().findFragmentByTag(ExoPlayerFragment.TAG).requireArguments().getString("Sku")));
            // recreate destroys and rebuilds the activity, as on a configuration change; the new
            // instance must load again until its loader view is GONE.
            c.recreate();
            waitFor("the recreated player to hide its loader", () -> c.get().findViewById(R.id.loader_layout).getVisibility() == View.GONE);
        }
    }

    @Test
    public void playerActivityTakesANewIntentWithoutExtras() throws Exception {
        startApp();
        // Built with no extras at all. A further empty intent must not fail, and the loader stays
        // visible.
        try (ActivityController<PlayerActivity> c = Robolectric.buildActivity(PlayerActivity.class).setup()) {
            c.newIntent(new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class));
            assertEquals(View.VISIBLE, c.get().findViewById(R.id.loader_layout).getVisibility());
        }
    }
}
