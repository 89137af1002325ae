/*
 * Drives the TV layout's radio screen under Robolectric: playing and stopping a station, keeping
 * the playing state across a lifecycle round trip, and storing a favourite. openAllStations
 * registers, opens radio from the menu, focuses category 1 on the activity's RadioViewModel and
 * returns the RadioListFragment once its count reads 3. The tests click rows through holders that
 * boundRow creates and binds apart from the grid. They then check the player, the playing
 * indicator and the currently-playing panel, or the Room database and the favourites list.
 */
package com.zalvilin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Animatable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.VerticalGridView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.google.android.exoplayer2.ExoPlayer;
import com.zalvilin.R;
import com.zalvilin.app.db.AppDatabase;
import com.zalvilin.app.models.MenuItem;
import com.zalvilin.app.radio.RadioCategoryListHeadersFragment;
import com.zalvilin.app.radio.RadioListFragment;
import com.zalvilin.app.radio.RadioViewModel;
import com.zalvilin.app.testing.AppTestBase;
import com.zalvilin.app.testing.Flows;
import com.zalvilin.app.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Radio on the TV layout: the station list, playing a station, favourites.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class RadioTest extends AppTestBase {

    private RadioListFragment openAllStations() {
        Flows.registerToHome(this);
        Flows.openFromMenu(this, MenuItem.RADIO);
        waitUntil("radio screen", () -> shownFragment() instanceof RadioCategoryListHeadersFragment);
        // Moves the main clock 600 ms ahead so that tasks posted with a delay up to then run
        // before the view model is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The view model comes from the activity's store. The wait below expects focusing category
        // 1 on it to list three stations.
        RadioViewModel viewModel = new ViewModelProvider(controller.get()).get(RadioViewModel.class);
        viewModel.focusRadioCategory(1L);
        // Each part is null-checked because the list fragment and its view may appear only after
        // later main-thread work.
        waitUntil("station list", () -> list() != null && list().getView() != null
                && "3".contentEquals(((TextView) list().getView().findViewById(R.id.radio_stations_count)).getText()));
        return list();
    }

    private RadioListFragment list() {
        // Only the shown fragment's direct children are searched. null means the list is not added
        // yet.
        for (Fragment f : shownFragment().getChildFragmentManager().getFragments()) {
            if (f instanceof RadioListFragment) {
                return (RadioListFragment) f;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private RecyclerView.ViewHolder boundRow(RadioListFragment fragment, int position) {
        VerticalGridView grid = fragment.getView().findViewById(R.id.radio_stations_list);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) grid.getAdapter();
        // The holder's parent is a new FrameLayout, and view type 0 is passed for every position.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context()), 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }


    @Test
    public void pressingAStationPlaysItsStreamAndPressingAgainStopsIt() {
        RadioListFragment fragment = openAllStations();
        View root = fragment.getView();
        ImageView indicator = root.findViewById(R.id.playing_indicator);

        boundRow(fragment, 0).itemView.performClick();

        ExoPlayer player = Flows.radioPlayer(fragment);
        // The media item is checked right after the click with no wait, so the click must set the
        // URI of the first station, radio-1.wav.
        assertEquals(portal.url() + "/stream/radio-1.wav", player.getCurrentMediaItem().localConfiguration.uri.toString());
        // The player works on its own looper by the test clock: the clock moves a millisecond at a
        // time and that looper catches up each time, so the playing state is seen before any later one.
        waitUntil("station playing", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            shadowOf(player.getPlaybackLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
            // Playing counts only when the player plays, the indicator is visible and its animated
            // drawable is running.
            return player.isPlaying() && indicator.getVisibility() == View.VISIBLE && ((Animatable) indicator.getDrawable()).isRunning();
        });
        assertEquals(View.VISIBLE, root.findViewById(R.id.currently_playing_root).getVisibility());
        assertEquals("Coast FM", ((TextView) root.findViewById(R.id.currently_playing_name)).getText().toString());

        // A second click on the same row stops playback. The panel then becomes INVISIBLE, not
        // GONE.
        boundRow(fragment, 0).itemView.performClick();

        waitUntil("station stopped", () -> root.findViewById(R.id.currently_playing_root).getVisibility() == View.INVISIBLE);
        assertFalse(player.isPlaying());
        assertFalse(((Animatable) indicator.getDrawable()).isRunning());
    }

    @Test
    public void stationPlayedAfterLeavingAndReturningIsShownAsPlaying() {
        RadioListFragment fragment = openAllStations();
        View root = fragment.getView();
        // Steps the activity through pause, stop, restart and resume, as when leaving and
        // returning. The click after that must still fill the currently-playing panel.
        controller.pause().stop().restart().resume();

        boundRow(fragment, 0).itemView.performClick();

        ExoPlayer player = Flows.radioPlayer(fragment);
        waitUntil("station shown as playing", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            shadowOf(player.getPlaybackLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
            return root.findViewById(R.id.currently_playing_root).getVisibility() == View.VISIBLE;
        });
        assertEquals("Coast FM", ((TextView) root.findViewById(R.id.currently_playing_name)).getText().toString());
    }

    @Test
    public void favouriteStationIsStoredAndListedUnderFavourites() {
        RadioListFragment fragment = openAllStations();
        RecyclerView.ViewHolder row = boundRow(fragment, 1);

        ((ViewGroup) row.itemView.findViewById(R.id.mediaItemActionsContainer)).getChildAt(0).performClick();

        // Favourites are looked up by the active profile id held in shared preferences.
        long profileId = SharedPreferencesUtils.getActiveProfileId(context());
        // A second Room instance is opened on the app's database file. Main-thread queries are
        // allowed so the wait can query directly, and finally closes it even when a check fails.
        AppDatabase db = Room.databaseBuilder(context(), AppDatabase.class, AppDatabase.DATABASE_NAME).allowMainThreadQueries().build();
        try {
            // Exactly one favourite is expected, and it must be the station at row 1.
            waitUntil("stored", () -> db.radioStationDao().getFavourites(profileId, 14, 0).size() == 1);
            assertEquals("Jazz Wave", db.radioStationDao().getFavourites(profileId, 14, 0).get(0).getName());
        } finally {
            db.close();
        }
        // Focusing category 2 must switch the grid to the favourites, holding only the station
        // stored above.
        new ViewModelProvider(controller.get()).get(RadioViewModel.class).focusRadioCategory(2L);
        VerticalGridView grid = fragment.getView().findViewById(R.id.radio_stations_list);
        waitUntil("favourites list", () -> {
            java.util.List<?> items = ((androidx.paging.PagingDataAdapter<?, ?>) grid.getAdapter()).snapshot().getItems();
            return items.size() == 1 && "Jazz Wave".equals(((com.zalvilin.app.services.stalker.models.RadioStation) items.get(0)).getName());
        });
    }
}
