/*
 * Exercises VOD on the TV layout through the VODViewModel obtained from the activity's
 * ViewModelProvider. openVOD registers, opens VOD from the menu and waits for four categories and
 * for the genres of the first one. Tests then call view-model methods and check the stub portal's
 * request log, paging snapshots, or a separate Room instance on the app database. harbourLights
 * and the inline series are fixtures whose ids (101, 201) are the ones the assertions and DAO
 * lookups below use. The details tests add VODDetailsFragment and click its action rows by their
 * label.
 */
package com.zalvilin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;
import androidx.room.Room;

import com.zalvilin.app.db.AppDatabase;
import com.zalvilin.app.models.MenuItem;
import com.zalvilin.app.services.stalker.models.vod.VOD;
import com.zalvilin.app.services.stalker.models.vod.VODCategory;
import com.zalvilin.app.services.stalker.models.vod.VODGenre;
import com.zalvilin.app.testing.AppTestBase;
import com.zalvilin.app.testing.Flows;
import com.zalvilin.app.utils.SharedPreferencesUtils;
import com.zalvilin.app.vod.VODCategoryListHeadersFragment;
import com.zalvilin.app.vod.VODEpisodePagingAdapter;
import com.zalvilin.app.vod.viewmodels.VODViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/**
 * VOD on the TV layout: categories and genres, search, sort, playback link, favourites.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class VODTest extends AppTestBase {

    private VODViewModel openVOD() {
        Flows.registerToHome(this);
        Flows.openFromMenu(this, MenuItem.VOD);
        waitUntil("VOD categories screen", () -> shownFragment() instanceof VODCategoryListHeadersFragment);
        // A provider on the activity returns the activity-scoped instance, creating it on first
        // request.
        VODViewModel viewModel = new ViewModelProvider(controller.get()).get(VODViewModel.class);
        // The favourites entry comes first, ahead of the portal categories, and makes up part of
        // the expected count of four.
        waitUntil("categories", () -> viewModel.getVODCategoriesLiveData().getValue() != null
                && viewModel.getVODCategoriesLiveData().getValue().size() == 4);
        // The focused first header (Favourites) selects its category once focus settles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The genres stay null until the first header's category has been selected, so a non-null
        // value marks the end of start-up.
        waitUntil("first category", () -> viewModel.getVODGenresLiveData().getValue() != null);
        return viewModel;
    }

    /**
     * Returns the loaded category with exactly this title. get() throws NoSuchElementException
     * when no category matches.
     */
    private VODCategory category(VODViewModel viewModel, String title) {
        return viewModel.getVODCategoriesLiveData().getValue().stream().filter(c -> title.equals(c.getTitle())).findFirst().get();
    }

    /**
     * Each call builds a new VOD, so setting a profile id on one copy leaves every other copy
     * untouched.
     */
    private static VOD harbourLights() {
        return new VOD(101, "Harbour Lights", 95, "", "", "", 2010, 7.1, "PG", "12+", "NO", "/img/101.png",
                "Drama", "/media/101.mpg", 5, 0, 0, 0, 1, false);
    }

    /**
     * The first category must carry id -2, the favourites entry. Focusing Movies must then load
     * three genres, a leading All entry followed by Drama and Comedy, and must send the movies
     * alias to the portal.
     */
    @Test
    public void categoryListsTheFavouritesFirstAndItsGenresFromThePortal() {
        VODViewModel viewModel = openVOD();
        assertEquals(-2L, (long) viewModel.getVODCategoriesLiveData().getValue().get(0).getId());

        viewModel.focusVODCategory(category(viewModel, "Movies"));

        waitUntil("genres", () -> viewModel.getVODGenresLiveData().getValue().size() == 3);
        List<String> titles = viewModel.getVODGenresLiveData().getValue().stream().map(VODGenre::getTitle).collect(Collectors.toList());
        assertEquals(List.of(context().getString(com.zalvilin.R.string.all), "Drama", "Comedy"), titles);
        assertTrue(portal.requests().stream().anyMatch(r -> r.startsWith("vod/get_genres_by_category_alias") && r.contains("cat_alias=movies")));
    }

    @Test
    public void searchAndSortGoToThePortal() {
        VODViewModel viewModel = openVOD();
        viewModel.focusVODCategory(category(viewModel, "Movies"));
        waitUntil("genres", () -> viewModel.getVODGenresLiveData().getValue().size() == 3);
        // Index 1 is the first real genre after All.
        viewModel.focusVODGenre(viewModel.getVODGenresLiveData().getValue().get(1), false);
        // The empty observer keeps the paging LiveData active so its loads reach the portal.
        viewModel.getVODPagingLiveData(5L).observe(controller.get(), data -> { });

        viewModel.setSearchCriteria("harbour");
        waitUntil("search request", () -> portal.requests().stream().anyMatch(r -> r.startsWith("vod/get_ordered_list") && r.contains("search=harbour")));

        // The sort is passed as the enum ordinal, and NAME must reach the portal as sortby=name.
        viewModel.setSortBy(VOD.SortBy.NAME.ordinal());
        waitUntil("sort request", () -> portal.requests().stream().anyMatch(r -> r.startsWith("vod/get_ordered_list") && r.contains("sortby=name")));
    }

    /**
     * Playing movie 101 must call create_link and use the stream URL it returns, which starts with
     * the stub's vod-file_9101 path.
     */
    @Test
    public void playingAMovieUsesTheLinkThePortalCreatesForItsFile() {
        VODViewModel viewModel = openVOD();

        viewModel.play(harbourLights());

        waitUntil("playback state", () -> viewModel.getSelectedVODLiveData().getValue() != null
                && viewModel.getSelectedVODLiveData().getValue().vod != null);
        String url = viewModel.getSelectedVODLiveData().getValue().vod.getPlaybackURL();
        assertTrue(url, url.startsWith(portal.url() + "/stream/vod-file_9101"));
        assertTrue(portal.requests().stream().anyMatch(r -> r.startsWith("vod/create_link")));
    }

    /**
     * Loading the seasons fills the series' Optional seasons in place. The episode adapter then
     * receives the view model's paging data and must list two episodes, the second named Low Tide,
     * requested with movie id 201 and season id 301.
     */
    @Test
    public void seriesListsItsSeasonsAndTheEpisodesOfASeason() {
        VODViewModel viewModel = openVOD();
        VOD series = new VOD(201, "Dockside Files", 45, "", "", "", 2021, 7.7, "R", "16+", "SE", "/img/201.png",
                "Crime", "/media/201.mpg", 7, 0, 0, 0, 2, true);

        viewModel.loadVODSeasons(series);

        waitUntil("seasons", () -> series.getSeasons().isPresent());
        assertEquals(1, series.getSeasons().get().size());
        assertEquals("Season 1", series.getSeasons().get().get(0).getSeasonName());

        VODEpisodePagingAdapter episodes = new VODEpisodePagingAdapter(episode -> { });
        // Each PagingData is forwarded to a real adapter, because the loaded episodes are read
        // through its snapshot().
        viewModel.getVodEpisodesPagingLiveData().observe(controller.get(), data -> episodes.submitData(controller.get().getLifecycle(), data));
        viewModel.loadVODSeries(series, series.getSeasons().get().get(0));
        waitUntil("episodes", () -> episodes.snapshot().getItems().size() == 2);
        assertEquals("Low Tide", episodes.snapshot().getItems().get(1).getName());
        assertTrue(portal.requests().stream().anyMatch(r -> r.startsWith("vod/get_ordered_list")
                && r.contains("movie_id=201") && r.contains("season_id=301")));
    }

    /**
     * Stores a position of 60000 ms for movie 101 under the active profile, then removes it from
     * history. Both the history row and the plain VOD row for that profile must be gone
     * afterwards.
     */
    @Test
    public void watchedPositionIsKeptAndRemovedFromHistory() {
        VODViewModel viewModel = openVOD();
        VOD vod = harbourLights();
        long profileId = SharedPreferencesUtils.getActiveProfileId(context());
        vod.setProfileId(profileId);
        AppDatabase db = Room.databaseBuilder(context(), AppDatabase.class, AppDatabase.DATABASE_NAME).allowMainThreadQueries().build();
        try {
            viewModel.updateVODProgress(vod, 60000L);
            waitUntil("position stored", () -> {
                var history = db.vodDao().getWatchedHistory(101L, profileId);
                return history != null && history.getProgress() == 60000L;
            });

            viewModel.removeFromHistory(vod);

            waitUntil("history removed", () -> db.vodDao().getWatchedHistory(101L, profileId) == null);
            assertEquals(null, db.vodDao().get(101L, profileId));
        } finally {
            db.close();
        }
    }

    /**
     * A series position is keyed by movie id, season id and episode number, here 201, 301 and 2
     * from the VODEpisode set above, under the active profile.
     */
    @Test
    public void episodePositionIsStoredUnderItsSeasonAndEpisode() {
        VODViewModel viewModel = openVOD();
        VOD series = new VOD(201, "Dockside Files", 45, "", "", "", 2021, 7.7, "R", "16+", "SE", "/img/201.png",
                "Crime", "/media/201.mpg", 7, 0, 0, 0, 2, true);
        long profileId = SharedPreferencesUtils.getActiveProfileId(context());
        series.setProfileId(profileId);
        series.setEpisode(new com.zalvilin.app.services.stalker.models.vod.VODEpisode(402, 301, 2, "2", "Low Tide"));
        AppDatabase db = Room.databaseBuilder(context(), AppDatabase.class, AppDatabase.DATABASE_NAME).allowMainThreadQueries().build();
        try {
            viewModel.updateVODProgress(series, 60000L);
            waitUntil("episode position stored", () -> {
                var history = db.vodDao().getWatchedHistory(201L, 301L, 2L, profileId);
                return history != null && history.getProgress() == 60000L;
            });
        } finally {
            db.close();
        }
    }

    /**
     * Binds a card to the first movie, recycles it, rebinds it to the second movie and then fires
     * its focus listener. Only the second movie may be reported, so nothing from the first binding
     * may survive the recycle.
     */
    @Test
    public void reboundCardReportsOnlyItsNewItemOnFocus() {
        launch();
        List<VOD> focused = new java.util.ArrayList<>();
        androidx.leanback.widget.ArrayObjectAdapter row = new androidx.leanback.widget.ArrayObjectAdapter(
                new com.zalvilin.app.vod.VODCardPresenter(null, focused::add, null, false));
        VOD second = new VOD(102, "Quiet Streets", 90, "", "", "", 2012, 6.8, "PG", "12+", "NO", "/img/102.png",
                "Drama", "/media/102.mpg", 5, 0, 0, 0, 1, false);
        row.add(harbourLights());
        row.add(second);
        androidx.leanback.widget.ItemBridgeAdapter bridge = new androidx.leanback.widget.ItemBridgeAdapter(row);
        var card = bridge.onCreateViewHolder(new android.widget.FrameLayout(controller.get()), bridge.getItemViewType(0));
        bridge.onBindViewHolder(card, 0);
        bridge.onViewRecycled(card);
        bridge.onBindViewHolder(card, 1);

        card.itemView.getOnFocusChangeListener().onFocusChange(card.itemView, true);

        assertEquals(List.of(second), focused);
    }

    /** Opens the details screen of the VOD as a click on its poster does. */
    private com.zalvilin.app.vod.VODDetailsFragment openDetails(VODViewModel viewModel, VOD vod) {
        // The VOD is focused before the details fragment is added, because the fragment takes its
        // movie from the view model rather than from arguments.
        viewModel.focusVOD(vod);
        com.zalvilin.app.vod.VODDetailsFragment details = new com.zalvilin.app.vod.VODDetailsFragment();
        com.zalvilin.app.utils.Utils.addFragment(controller.get().getSupportFragmentManager().beginTransaction(), details);
        waitUntil("details", () -> details.getView() != null);
        return details;
    }

    /**
     * Waits until a row of the actions grid shows the label's text, since the grid fills after the
     * view exists. It then clicks the first row with that text.
     */
    private void clickAction(com.zalvilin.app.vod.VODDetailsFragment details, int labelId) {
        androidx.recyclerview.widget.RecyclerView actions = details.getView().findViewById(com.zalvilin.R.id.actions_grid_view);
        String label = context().getString(labelId);
        waitUntil("action " + label, () -> {
            for (int i = 0; i < actions.getChildCount(); i++) {
                android.widget.TextView name = actions.getChildAt(i).findViewById(com.zalvilin.R.id.action_name);
                if (name != null && label.contentEquals(name.getText())) {
                    return true;
                }
            }
            return false;
        });
        for (int i = 0; i < actions.getChildCount(); i++) {
            android.widget.TextView name = actions.getChildAt(i).findViewById(com.zalvilin.R.id.action_name);
            if (label.contentEquals(name.getText())) {
                actions.getChildAt(i).performClick();
                return;
            }
        }
    }

    private com.zalvilin.app.vod.viewmodels.VODPlaybackState playbackAfter(VODViewModel viewModel, Runnable click) {
        // play(null, null) resets the selection first, so the state returned after the waits comes
        // from this click.
        viewModel.play(null, null);
        click.run();
        waitUntil("playback screen", () -> controller.get().getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.zalvilin.app.vod.playback.VODPlaybackFragment && f.isResumed()));
        waitUntil("playback state", () -> viewModel.getSelectedVODLiveData().getValue() != null);
        return viewModel.getSelectedVODLiveData().getValue();
    }

    /**
     * Stores 60000 ms for movie 101 and waits until the VOD object reports watched history, then
     * opens its details. The duration must contain the minutes, and the similar titles must hold
     * only Quiet Streets. Resume must start at 60000 and play from beginning at 0.
     */
    @Test
    public void detailsResumeFromTheSavedPositionOrPlayFromTheStart() {
        VODViewModel viewModel = openVOD();
        VOD vod = harbourLights();
        vod.setProfileId(SharedPreferencesUtils.getActiveProfileId(context()));
        viewModel.updateVODProgress(vod, 60000L);
        waitUntil("position kept", vod::hasWatchedHistory);
        com.zalvilin.app.vod.VODDetailsFragment details = openDetails(viewModel, vod);
        String duration = ((android.widget.TextView) details.getView().findViewById(com.zalvilin.R.id.details_duration)).getText().toString();
        assertTrue(duration, duration.contains(String.valueOf(vod.getTimeMins())));
        // Similar titles: the other drama of the category, without the movie itself.
        androidx.recyclerview.widget.RecyclerView similar = details.getView().findViewById(com.zalvilin.R.id.similar_horizontal_grid);
        waitUntil("similar titles", () -> similar.getAdapter() instanceof androidx.paging.PagingDataAdapter
                && ((androidx.paging.PagingDataAdapter<?, ?>) similar.getAdapter()).snapshot().getItems().size() > 0);
        assertEquals(List.of("Quiet Streets"), ((androidx.paging.PagingDataAdapter<?, ?>) similar.getAdapter()).snapshot().getItems()
                .stream().map(v -> ((VOD) v).getName()).collect(Collectors.toList()));

        var resumed = playbackAfter(viewModel, () -> clickAction(details, com.zalvilin.R.string.resume));
        assertEquals(60000L, (long) resumed.progress);
        assertTrue(resumed.vod.getPlaybackURL().startsWith(portal.url() + "/stream/vod-file_9101"));

        // Popping the playback screen returns to the details, which must be resumed before its
        // second action can be clicked.
        controller.get().getSupportFragmentManager().popBackStack();
        waitUntil("details again", () -> details.isResumed());
        var fromStart = playbackAfter(viewModel, () -> clickAction(details, com.zalvilin.R.string.play_from_beginning));
        assertEquals(0L, (long) fromStart.progress);
    }

    /**
     * For a series the details grid lists episodes instead of similar titles. Clicking the second
     * child must play that episode and send its series number to create_link.
     */
    @Test
    public void detailsOfASeriesPlayTheChosenEpisode() {
        VODViewModel viewModel = openVOD();
        VOD series = new VOD(201, "Dockside Files", 45, "", "", "", 2021, 7.7, "R", "16+", "SE", "/img/201.png",
                "Crime", "/media/201.mpg", 7, 0, 0, 0, 2, true);
        com.zalvilin.app.vod.VODDetailsFragment details = openDetails(viewModel, series);
        androidx.recyclerview.widget.RecyclerView episodes = details.getView().findViewById(com.zalvilin.R.id.similar_horizontal_grid);
        waitUntil("episodes", () -> episodes.getAdapter() instanceof VODEpisodePagingAdapter && episodes.getChildCount() == 2);
        var second = ((VODEpisodePagingAdapter) episodes.getAdapter()).snapshot().getItems().get(1);

        var playing = playbackAfter(viewModel, () -> episodes.getChildAt(1).performClick());

        assertEquals(second, playing.vod.getEpisode().orElse(null));
        assertTrue(portal.requests().stream().anyMatch(r -> r.startsWith("vod/create_link") && r.contains("series=" + second.getSeriesNumber())));
    }

    /**
     * Marking the movie as a favourite must flag the focused VOD and leave exactly one favourite,
     * Harbour Lights, for the active profile.
     */
    @Test
    public void favouriteMovieIsStoredForTheActiveProfile() {
        VODViewModel viewModel = openVOD();
        VOD vod = harbourLights();
        vod.setProfileId(SharedPreferencesUtils.getActiveProfileId(context()));

        viewModel.markAsFavourite(vod, true);

        waitUntil("favourite", () -> viewModel.getFocusedVODLiveData().getValue() != null
                && viewModel.getFocusedVODLiveData().getValue().isFavourite());
        AppDatabase db = Room.databaseBuilder(context(), AppDatabase.class, AppDatabase.DATABASE_NAME).allowMainThreadQueries().build();
        try {
            List<VOD> favourites = db.vodDao().getFavourites(SharedPreferencesUtils.getActiveProfileId(context()));
            assertEquals(1, favourites.size());
            assertEquals("Harbour Lights", favourites.get(0).getName());
        } finally {
            db.close();
        }
    }

    /**
     * Uses active + 1 as a second profile id without creating a profile row for it. One profile's
     * favourite, history removal and own favourite of movie 101 must each leave the other
     * profile's single favourite in place, so the rows are kept per profile.
     */
    @Test
    public void twoProfilesKeepTheirOwnFavouriteAndPositionOfTheSameMovie() {
        VODViewModel viewModel = openVOD();
        long active = SharedPreferencesUtils.getActiveProfileId(context());
        long other = active + 1;
        VOD mine = harbourLights();
        mine.setProfileId(active);
        VOD theirs = harbourLights();
        theirs.setProfileId(other);
        AppDatabase db = Room.databaseBuilder(context(), AppDatabase.class, AppDatabase.DATABASE_NAME).allowMainThreadQueries().build();
        try {
            viewModel.markAsFavourite(theirs, true);
            waitUntil("other profile's favourite", () -> db.vodDao().getFavourites(other).size() == 1);

            viewModel.updateVODProgress(mine, 60000L);
            waitUntil("position stored", () -> {
                var history = db.vodDao().getWatchedHistory(101L, active);
                return history != null && history.getProgress() == 60000L;
            });
            viewModel.removeFromHistory(mine);
            waitUntil("history removed", () -> db.vodDao().get(101L, active) == null);
            assertEquals(1, db.vodDao().getFavourites(other).size());

            viewModel.markAsFavourite(mine, true);
            waitUntil("own favourite", () -> db.vodDao().getFavourites(active).size() == 1);
            assertEquals(1, db.vodDao().getFavourites(other).size());
        } finally {
            db.close();
        }
    }
}
