/*
 * Checks the series and show detail screens, each reached by clicking a Home tile. openTile
 * launches MainActivity once per test, finds a tile by id in the first Home section, and clicks it
 * through the activity. startNext then turns the launch into the detail screen. logIn fills and
 * submits the login form before a screen needs an account. layOut forces a RecyclerView to lay out
 * so its rows exist as child views.
 */
package com.welmeren;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.daasuu.ahp.AnimateHorizontalProgressBar;
import com.google.android.material.tabs.TabLayout;
import com.welmeren.common.SSApplication;
import com.welmeren.common.data.mappers.enums.TileType;
import com.welmeren.common.data.models.base.ShowPayload;
import com.welmeren.common.presentation.models.TileItemUiModel;
import com.welmeren.presentation.details.show.NewShowActivity;
import com.welmeren.presentation.login.LoginActivity;
import com.welmeren.presentation.main.MainActivity;
import com.welmeren.presentation.player.ExoPlayerActivity;
import com.welmeren.presentation.sections.NewSeriesActivity;
import com.welmeren.presentation.sections.SectionsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SeriesAndShowTest extends AppTestBase {

    /**
     * A RecyclerView creates item views only when laid out; an exact 1000 x 4000 px pass gives it
     * rows to read with getChildAt, without a real window.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
    }

    /**
     * JUnit makes a fresh instance for each test, so this starts null in every test and is shared
     * only between the openTile calls of one test.
     */
    private MainActivity main;

    private <T extends android.app.Activity> T openTile(String id, Class<T> screen) {
        if (main == null) {
            main = launch().get();
        }
        SectionsFragment home = (SectionsFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Only the first section is searched, and every tile with a matching id is clicked; if
        // none matches, onTileClicked is never called.
        for (TileItemUiModel tile : home.getSections().get(0).getItems()) {
            if (tile.getId().equals(id)) {
                main.onTileClicked(tile);
            }
        }
        return startNext(main, screen);
    }

    private void logIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.emailEditText)).setText("viewer@example.com");
        ((EditText) login.findViewById(R.id.passwordEditText)).setText("secret123");
        login.findViewById(R.id.btnLogin).performClick();
        idle();
    }

    @Test
    public void seriesShowsSeasonsAndPlaysFreeEpisode() {
        NewSeriesActivity series = openTile("series-1", NewSeriesActivity.class);
        assertEquals("Mountain Rescue", ((TextView) series.findViewById(R.id.series_title_tv)).getText().toString());
        assertEquals("Season 1", ((TextView) series.findViewById(R.id.season_picker_button)).getText().toString());
        TabLayout tabs = series.findViewById(R.id.tabLayout);
        assertEquals("Seasons", String.valueOf(tabs.getTabAt(0).getText()));
        // 2 seasons holding 3 episodes: Season 1 has 2 and Season 2 has 1, as the adapter counts
        // below confirm.
        assertEquals("2 seasons - 3 episodes", ((TextView) series.findViewById(R.id.season_count_tv)).getText().toString());

        // Related tiles without art show a placeholder and their title.
        tabs.selectTab(tabs.getTabAt(1));
        RecyclerView related = series.findViewById(R.id.series_grid_list_recycler);
        layOut(related);
        android.widget.LinearLayout cell = (android.widget.LinearLayout) related.getChildAt(0);
        assertTrue(((android.widget.ImageView) cell.getChildAt(0)).getDrawable() != null);
        assertEquals(View.VISIBLE, cell.getChildAt(1).getVisibility());
        assertEquals("Evening News", ((TextView) cell.getChildAt(1)).getText().toString());
        tabs.selectTab(tabs.getTabAt(0));

        RecyclerView episodes = series.findViewById(R.id.series_list_recycler);
        layOut(episodes);
        assertEquals(2, episodes.getAdapter().getItemCount());
        episodes.getChildAt(0).performClick();
        idle();
        assertEquals(ExoPlayerActivity.class.getName(), shadowOf(series).getNextStartedActivity().getComponent().getClassName());

        series.findViewById(R.id.season_picker_button).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks position 1, the second season, through the list's item click listener; the view
        // argument is null.
        picker.getListView().performItemClick(null, 1, 1);
        idle();
        assertEquals("Season 2", ((TextView) series.findViewById(R.id.season_picker_button)).getText().toString());
        assertEquals(1, episodes.getAdapter().getItemCount());
    }

    @Test
    public void guestWatchlistTapAsksForLogin() {
        NewSeriesActivity series = openTile("series-1", NewSeriesActivity.class);
        series.findViewById(R.id.add_to_watchlist_tv).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(series).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void showDetailsAddsToWatchlistAndWarnsOffWifiDownload() {
        main = launch().get();
        // The login runs after MainActivity exists and before the show opens, so the show screen
        // sees a logged-in account.
        logIn();
        NewShowActivity show = openTile("show-1", NewShowActivity.class);
        assertEquals("Harbour Lights", ((TextView) show.findViewById(R.id.series_title_tv)).getText().toString());
        assertEquals(View.VISIBLE, show.findViewById(R.id.btn_play).getVisibility());
        show.findViewById(R.id.add_to_watchlist_tv).performClick();
        idle();
        // The server keeps watchlists per account email, so this confirms the tap reached it for
        // this viewer.
        assertTrue(server.getWatchlist("viewer@example.com").contains("show-1"));

        show.findViewById(R.id.download_status_text).performClick();
        idle();
        // With the Wi-Fi-only setting as it stands here, the first download tap must only raise a
        // warning. Only after the setting is cleared does a second tap download.
        android.app.Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        SSApplication.getAppComponent(show).sharedPrefDataSource().setWifiOnly(false);
        show.findViewById(R.id.download_status_text).performClick();
        idle();
        assertTrue(SSApplication.getAppComponent(show).downloadStore().isDownloaded("show-1"));

        show.findViewById(R.id.btn_play).performClick();
        assertEquals(ExoPlayerActivity.class.getName(), shadowOf(show).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showWatchedPartWayShowsProgressAndResumesThere() {
        // Runs as a guest; no login is needed to store and show a resume point.
        NewShowActivity show = openTile("show-1", NewShowActivity.class);
        assertEquals(View.GONE, show.findViewById(R.id.resume_progress_bar).getVisibility());
        show.findViewById(R.id.btn_play).performClick();
        ActivityController<ExoPlayerActivity> player = Robolectric.buildActivity(ExoPlayerActivity.class,
                shadowOf(show).getNextStartedActivity()).setup();
        // Watched to minute 10 of 50, then closed.
        playerOf(player.get()).seekTo(600_000);
        // Runs the player through pause, stop and destroy, so whatever it saves on the way down is
        // in place before the show is reopened.
        player.pause().stop().destroy();

        show = openTile("show-1", NewShowActivity.class);
        AnimateHorizontalProgressBar progress = show.findViewById(R.id.resume_progress_bar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // One second of main-looper time lets the bar reach its final value before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // 10 of 50 minutes watched is 20 percent, leaving 50 − 10 = 40 minutes.
        assertEquals(20, progress.getProgress());
        assertEquals("50m · 40m left", ((TextView) show.findViewById(R.id.show_duration)).getText().toString());
        show.findViewById(R.id.btn_play).performClick();
        ExoPlayerActivity resumed = Robolectric.buildActivity(ExoPlayerActivity.class, shadowOf(show).getNextStartedActivity()).setup().get();
        // The new player must start at the saved 600 000 ms, not at zero.
        assertEquals(600_000, playerOf(resumed).getCurrentPosition());
    }
}
