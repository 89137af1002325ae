/*
 * Drives the phone layout under Robolectric from the registered home screen into settings, radio
 * and live TV, and checks which lists load and what the players stream. Most tests enter through
 * openFromMobileMenu; the last one enters through Flows.registerToHome. After each step the tests
 * call waitUntil, because loading and navigation do not finish at once. List rows are clicked
 * through holders that bound creates and binds apart from the list, so a row's click listener runs
 * without the list being laid out. Playback is checked by reading the URI of the current media
 * item, through Flows.radioPlayer or playing, against stream paths built from portal.url() or
 * channel ids.
 */
package com.zalvilin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.zalvilin.R;
import com.zalvilin.app.mobile.MobileLiveTVFragment;
import com.zalvilin.app.mobile.MobileRadioFragment;
import com.zalvilin.app.services.stalker.models.RadioStation;
import com.zalvilin.app.settings.SettingsFragment;
import com.zalvilin.app.testing.AppTestBase;
import com.zalvilin.app.testing.Flows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone layout (no television qualifier): its menu, radio, live TV and settings screens.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileTest extends AppTestBase {

    /** Taps the home menu's row that shows the label, as a user does: on screen, with its icon, tall enough to tap. */
    private void openFromMobileMenu(int labelId) {
        // Registration must finish first, so that the shown fragment is the home screen whose view
        // is searched below.
        Flows.registerToHome(this);
        View home = shownFragment().getView();
        ArrayList<View> labels = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT collects every view whose text contains the label, ignoring case.
        home.findViewsWithText(labels, context().getString(labelId), View.FIND_VIEWS_WITH_TEXT);
        // Exactly one match is required, so a label shown twice, or not at all, fails here instead
        // of tapping the wrong row.
        assertEquals(1, labels.size());
        View row = labels.get(0);
        // The match is the label's own text view, so the loop climbs to the first clickable
        // ancestor, which is the row that takes the tap.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        // performClick would still work on a hidden row or a row of zero height, so this check
        // makes sure a user could actually see and reach it.
        assertTrue(row.isShown() && row.getHeight() > 0);
        boolean iconShown = false;
        // Only the row's direct children are checked, and |= lets any one shown ImageView with a
        // drawable make iconShown true.
        for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
            View child = ((ViewGroup) row).getChildAt(i);
            iconShown |= child instanceof ImageView && child.isShown() && ((ImageView) child).getDrawable() != null;
        }
        assertTrue(iconShown);
        row.performClick();
    }

    /**
     * getAdapter returns a wildcard type, so the cast is needed before the adapter can create and
     * bind a plain ViewHolder.
     */
    @SuppressWarnings("unchecked")
    private static RecyclerView.ViewHolder bound(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // The holder is created with a new FrameLayout as its parent, not the list, and with the
        // view type of that position. Binding it runs the adapter's own listener setup, but the
        // item view is never attached to the list.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(list.getContext()), adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void settingsOpenFromTheHomeMenu() {
        openFromMobileMenu(R.string.settings);
        waitUntil("settings screen", () -> shownFragment() instanceof SettingsFragment);
    }

    @Test
    public void radioListsAllStationsAndPlaysThePressedOne() {
        openFromMobileMenu(R.string.radio);
        waitUntil("radio screen", () -> shownFragment() instanceof MobileRadioFragment && shownFragment().getView() != null);
        RecyclerView categories = shownFragment().getView().findViewById(R.id.category_list);
        // Clicking the category at position 1 loads the station list that the wait below expects
        // to hold three stations.
        bound(categories, 1).itemView.performClick();

        RecyclerView stations = shownFragment().getView().findViewById(R.id.radio_station_list);
        // snapshot holds only the items loaded so far, so the test waits until all three are
        // present before reading them.
        waitUntil("stations", () -> ((PagingDataAdapter<?, ?>) stations.getAdapter()).snapshot().getItems().size() == 3);
        List<?> items = ((PagingDataAdapter<?, ?>) stations.getAdapter()).snapshot().getItems();
        assertEquals("Coast FM", ((RadioStation) items.get(0)).getName());

        // Clicking position 2, the third station, must start the stream at portal.url() +
        // "/stream/radio-3.wav".
        bound(stations, 2).itemView.performClick();
        waitUntil("playing", () -> {
            ExoPlayer player = Flows.radioPlayer(shownFragment());
            // The player has no current media item until a station is set on it, so null is
            // checked before the URI is read.
            return player.getCurrentMediaItem() != null
                    && player.getCurrentMediaItem().localConfiguration.uri.toString().equals(portal.url() + "/stream/radio-3.wav");
        });
    }

    @Test
    public void liveTVListsGenresAndTheChannelsOfTheChosenGenre() {
        openFromMobileMenu(R.string.live_tv);
        waitUntil("live TV screen", () -> shownFragment() instanceof MobileLiveTVFragment && shownFragment().getView() != null);
        RecyclerView genres = shownFragment().getView().findViewById(R.id.genre_list);
        // The list must load all four genres. Position 2 then yields a single channel, and in the
        // later tests position 1 yields two and position 3 is the one behind the PIN.
        waitUntil("genres", () -> genres.getAdapter() != null && genres.getAdapter().getItemCount() == 4);

        bound(genres, 2).itemView.performClick();

        RecyclerView channels = shownFragment().getView().findViewById(R.id.channel_list);
        waitUntil("Movies channels", () -> ((PagingDataAdapter<?, ?>) channels.getAdapter()).snapshot().getItems().size() == 1);
    }

    @Test
    public void fullscreenControlsSwitchChannelMarkAFavouriteAndLeave() {
        openFromMobileMenu(R.string.live_tv);
        waitUntil("live TV screen", () -> shownFragment() instanceof MobileLiveTVFragment && shownFragment().getView() != null);
        android.view.View root = shownFragment().getView();
        RecyclerView genres = root.findViewById(R.id.genre_list);
        waitUntil("genres", () -> genres.getAdapter() != null && genres.getAdapter().getItemCount() == 4);
        bound(genres, 1).itemView.performClick();
        RecyclerView channels = root.findViewById(R.id.channel_list);
        waitUntil("News channels", () -> ((PagingDataAdapter<?, ?>) channels.getAdapter()).snapshot().getItems().size() == 2);
        List<?> items = ((PagingDataAdapter<?, ?>) channels.getAdapter()).snapshot().getItems();
        // Both News channels are kept so the stream paths can be matched against their ids before
        // and after the switch.
        com.zalvilin.app.services.stalker.models.Channel first = (com.zalvilin.app.services.stalker.models.Channel) items.get(0);
        com.zalvilin.app.services.stalker.models.Channel second = (com.zalvilin.app.services.stalker.models.Channel) items.get(1);
        bound(channels, 0).itemView.performClick();
        // idleFor moves the main looper's clock 600 ms ahead and runs every task that falls due
        // within that time.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        waitUntil("first channel playing", () -> playing(root).endsWith("/stream/itv-" + first.getChannelId() + ".wav"));

        // Tapping the inline player opens the fullscreen container, and fs_next is expected to
        // move playback from the first channel to the second.
        root.findViewById(R.id.player_view).performClick();
        assertEquals(android.view.View.VISIBLE, root.findViewById(R.id.fullscreen_container).getVisibility());

        root.findViewById(R.id.fs_next).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        waitUntil("second channel playing", () -> playing(root).endsWith("/stream/itv-" + second.getChannelId() + ".wav"));

        root.findViewById(R.id.fs_favourite).performClick();
        // The favourite is checked on the portal's side, under the key that favourites is given,
        // for the second channel's id.
        waitUntil("favourite stored", () -> portal.favourites("00:1A:79:00:00:01").contains(second.getChannelId()));

        root.findViewById(R.id.fs_exit_fullscreen).performClick();
        assertEquals(android.view.View.GONE, root.findViewById(R.id.fullscreen_container).getVisibility());
    }

    @Test
    public void censoredGenreOpensAfterTheRightPinOnly() {
        // With parental control on, clicking the genre at position 3 must ask for a PIN instead of
        // opening the genre.
        com.zalvilin.app.utils.SharedPreferencesUtils.setParentalControlEnabled(context(), true);
        openFromMobileMenu(R.string.live_tv);
        waitUntil("live TV screen", () -> shownFragment() instanceof MobileLiveTVFragment && shownFragment().getView() != null);
        RecyclerView genres = shownFragment().getView().findViewById(R.id.genre_list);
        waitUntil("genres", () -> genres.getAdapter() != null && genres.getAdapter().getItemCount() == 4);

        bound(genres, 3).itemView.performClick();
        // Idling lets the dialog fragment's transaction run, so findFragmentByTag finds it.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        com.zalvilin.app.mobile.PinDialogFragment pin = (com.zalvilin.app.mobile.PinDialogFragment) controller.get()
                .getSupportFragmentManager().findFragmentByTag("PinDialogFragment");
        assertNotNull(pin);
        android.app.AlertDialog dialog = (android.app.AlertDialog) pin.getDialog();
        android.widget.EditText field = dialog.findViewById(R.id.parental_control_pin_code);
        // With "0000" entered, the dialog must stay open and the genre header must not switch to
        // "Adult".
        field.setText("0000");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        android.widget.TextView genreName = shownFragment().getView().findViewById(R.id.genre_name_view);
        assertTrue(!"Adult".contentEquals(genreName.getText()));
        // With "1234" entered, the same button must close the dialog and the "Adult" genre must
        // open.
        field.setText("1234");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("Adult", genreName.getText().toString());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void pastProgrammeDetailsReplayItFromTheArchive() {
        openFromMobileMenu(R.string.live_tv);
        waitUntil("live TV screen", () -> shownFragment() instanceof MobileLiveTVFragment && shownFragment().getView() != null);
        android.view.View root = shownFragment().getView();
        RecyclerView genres = root.findViewById(R.id.genre_list);
        waitUntil("genres", () -> genres.getAdapter() != null && genres.getAdapter().getItemCount() == 4);
        bound(genres, 1).itemView.performClick();
        RecyclerView channels = root.findViewById(R.id.channel_list);
        waitUntil("News channels", () -> ((PagingDataAdapter<?, ?>) channels.getAdapter()).snapshot().getItems().size() == 2);
        bound(channels, 0).itemView.performClick();
        RecyclerView epg = root.findViewById(R.id.short_epg_list);
        waitUntil("short EPG", () -> ((PagingDataAdapter<?, ?>) epg.getAdapter()).snapshot().getItems().size() > 0);

        // Pulling the EPG down lists the earlier programmes of today.
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = root.findViewById(R.id.short_epg_refresh);
        // setRefreshing(true) only shows the spinner and does not call the listener. The listener
        // is read from the private mListener field by reflection and called, just as a pull-down
        // gesture would call it.
        refresh.setRefreshing(true);
        try {
            java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes a test failure, not a skipped step.
            throw new AssertionError(e);
        }
        // The wait ensures at least one archived programme exists, which is what stops the search
        // loop below.
        waitUntil("archived programme", () -> ((PagingDataAdapter<?, ?>) epg.getAdapter()).snapshot().getItems().stream()
                .anyMatch(e -> ((com.zalvilin.app.services.stalker.models.ChannelEPG) e).isArchiveEnabled()));
        List<?> programmes = ((PagingDataAdapter<?, ?>) epg.getAdapter()).snapshot().getItems();
        int past = 0;
        // past ends as the index of the first programme with its archive enabled.
        while (!((com.zalvilin.app.services.stalker.models.ChannelEPG) programmes.get(past)).isArchiveEnabled()) {
            past++;
        }
        bound(epg, past).itemView.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        com.zalvilin.app.mobile.EpgDetailsDialog details = (com.zalvilin.app.mobile.EpgDetailsDialog) controller.get()
                .getSupportFragmentManager().findFragmentByTag("EpgDetailsDialog");
        assertNotNull(details);

        details.getView().findViewById(R.id.replay_button).performClick();

        // Replay must first request an archive link from the portal; after 600 ms more, the
        // player's URI must contain /stream/tv_archive-.
        waitUntil("archive link", () -> portal.requests().stream().anyMatch(r -> r.startsWith("tv_archive/create_link")));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        waitUntil("archive playing", () -> playing(root).contains("/stream/tv_archive-"));
    }

    @Test
    public void programmeDetailsAreShownAgainWhenTheSystemRecreatesThem() {
        Flows.registerToHome(this);
        // Seconds since the epoch, ten minutes back. The programme built below runs from that time
        // to an hour later.
        long start = System.currentTimeMillis() / 1000 - 600;
        com.zalvilin.app.services.stalker.models.ChannelEPG epg = new com.zalvilin.app.services.stalker.models.ChannelEPG(
                1L, "e1", "10", 10L, 3600L, "Evening News", "Headlines", start, start + 3600, true);
        // The dialog is shown under the tag used for the lookup after recreation, with a callback
        // that does nothing.
        new com.zalvilin.app.mobile.EpgDetailsDialog(epg, e -> { }).show(controller.get().getSupportFragmentManager(), "EpgDetailsDialog");
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        // recreate destroys the activity and builds it again, and the fragment manager restores
        // the dialog. The title check then requires the dialog to rebuild its content without its
        // constructor being called again.
        controller.recreate();

        androidx.fragment.app.Fragment details = controller.get().getSupportFragmentManager().findFragmentByTag("EpgDetailsDialog");
        assertEquals("Evening News", ((android.widget.TextView) details.getView().findViewById(R.id.detailed_epg_title)).getText().toString());
    }

    /**
     * Reads the fullscreen player first and falls back to the inline one. It returns an empty
     * string while there is no player or no media item, so endsWith and contains stay false inside
     * waitUntil instead of throwing.
     */
    private static String playing(android.view.View root) {
        com.google.android.exoplayer2.Player player = ((com.google.android.exoplayer2.ui.StyledPlayerView) root.findViewById(R.id.fullscreen_player_view)).getPlayer();
        if (player == null) {
            player = ((com.google.android.exoplayer2.ui.StyledPlayerView) root.findViewById(R.id.player_view)).getPlayer();
        }
        return player == null || player.getCurrentMediaItem() == null ? "" : player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

}
