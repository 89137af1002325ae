/*
 * Robolectric tests of Live TV under the television qualifier. Each test registers, opens Live TV
 * from the menu, then calls the activity-scoped LiveTVViewModel directly and checks three things:
 * the portal double's request log, the preview fragment's views, and the ExoPlayer reached by
 * reflection. openLiveTV and openNewsChannels set up the common starting state. channels() and
 * epg() read the loaded items of the paging adapters. previewFragment() finds the preview screen
 * among the shown fragment's children. Timed UI work is run by advancing the main looper.
 */
package com.zalvilin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;
import androidx.paging.PagingDataAdapter;

import com.google.android.exoplayer2.ExoPlayer;
import com.zalvilin.app.services.stalker.models.Channel;
import com.zalvilin.app.services.stalker.models.ChannelEPG;

import androidx.lifecycle.ViewModelProvider;

import com.zalvilin.R;
import com.zalvilin.app.models.MenuItem;
import com.zalvilin.app.services.stalker.models.ChannelGenre;
import com.zalvilin.app.dialog.ParentControlPinDialog;
import com.zalvilin.app.testing.AppTestBase;
import com.zalvilin.app.utils.SharedPreferencesUtils;
import com.zalvilin.app.testing.Flows;
import com.zalvilin.app.tv.LiveTVCategoryHeaderPresenter;
import com.zalvilin.app.tv.LiveTVCategoryListHeadersFragment;
import com.zalvilin.app.tv.LiveTVPreviewEPGFragment;
import com.zalvilin.app.tv.channellist.LiveTVViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/**
 * Live TV on the TV layout: genres, channel list, favourites.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class LiveTVTest extends AppTestBase {

    /**
     * Fetching LiveTVViewModel from the activity's provider returns the instance the app's own
     * fragments use, so calls made here drive the real screens.
     */
    private LiveTVViewModel openLiveTV() {
        Flows.registerToHome(this);
        Flows.openFromMenu(this, MenuItem.LIVE_TV);
        waitUntil("genre list", () -> shownFragment() instanceof LiveTVCategoryListHeadersFragment);
        return new ViewModelProvider(controller.get()).get(LiveTVViewModel.class);
    }

    @Test
    public void genresAreTheFavouritesPlusThePortalGenres() {
        LiveTVViewModel viewModel = openLiveTV();
        // Four genres are expected: the locally added favourites entry first, then the portal's
        // genres, with News at index 1 and a censored genre at index 3.
        waitUntil("genres", () -> viewModel.getGenresLiveData().getValue() != null && viewModel.getGenresLiveData().getValue().size() == 4);
        List<ChannelGenre> genres = viewModel.getGenresLiveData().getValue();
        assertEquals(context().getString(R.string.favourites), genres.get(0).getTitle());
        assertEquals("News", genres.get(1).getTitle());
        assertTrue(genres.get(3).isCensored());
    }

    @Test
    public void focusingAGenreListsItsChannelsWithTheirCount() {
        LiveTVViewModel viewModel = openLiveTV();
        waitUntil("genres", () -> viewModel.getGenresLiveData().getValue() != null && viewModel.getGenresLiveData().getValue().size() == 4);

        // Index 1 is News, as the previous test asserts.
        viewModel.focusGenre(viewModel.getGenresLiveData().getValue().get(1), false);

        waitUntil("preview page", () -> previewFragment() != null && previewFragment().getView() != null);
        // The screen's channel count must match the portal's answer for the genre requested with
        // genre=1.
        waitUntil("channel count", () -> "2".contentEquals(((TextView) previewFragment().getView().findViewById(R.id.channels_count_view)).getText()));
        assertTrue(portal.requests().stream().anyMatch(r -> r.startsWith("itv/get_ordered_list") && r.contains("genre=1")));
    }

    @Test
    public void markingAChannelFavouriteStoresItOnThePortal() {
        LiveTVViewModel viewModel = openNewsChannels();
        Channel first = channels().get(0);

        viewModel.markChannelFavourite(first, true);

        // The channel must end up in the portal double's favourites for this device, not just be
        // marked in the UI.
        waitUntil("favourite stored", () -> portal.favourites("00:1A:79:00:00:01").contains(first.getChannelId()));
        assertTrue(portal.requests().stream().anyMatch(r -> r.startsWith("itv/set_fav")));
    }

    @Test
    public void selectingAChannelPlaysTheLinkThePortalCreates() {
        LiveTVViewModel viewModel = openNewsChannels();
        Channel first = channels().get(0);

        viewModel.selectChannel(first);
        // Advances the main looper 600 ms, so work posted with a delay up to that length runs
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        waitUntil("create_link", () -> portal.requests().stream().anyMatch(r -> r.startsWith("itv/create_link")));
        waitUntil("stream on the player", () -> {
            ExoPlayer player = previewPlayer();
            // Example: a channel with id 5 must play a URI ending in "/stream/itv-5.wav", the link
            // create_link produced for that channel.
            return player.getCurrentMediaItem() != null
                    && player.getCurrentMediaItem().localConfiguration.uri.toString().endsWith("/stream/itv-" + first.getChannelId() + ".wav");
        });
    }

    @Test
    public void focusingAChannelShowsItsEpgAndEarlierProgrammesOfToday() {
        LiveTVViewModel viewModel = openNewsChannels();
        Channel first = channels().get(0);

        viewModel.focusChannel(first);

        waitUntil("short EPG", () -> epg().size() > 0);
        assertTrue(portal.requests().stream().anyMatch(r -> r.startsWith("itv/get_short_epg") && r.contains("ch_id=" + first.getChannelId())));
        // Size of the short EPG, so it can be compared once the full day has loaded.
        int upcoming = epg().size();

        viewModel.loadTodayFullEPG();

        waitUntil("day EPG", () -> portal.requests().stream().anyMatch(r -> r.startsWith("epg/get_simple_data_table")
                && r.contains("date=" + java.time.LocalDate.now())));
        // Passes when the list has grown beyond the short EPG or holds exactly 24 entries.
        waitUntil("whole day listed", () -> epg().size() > upcoming || epg().size() == 24);
    }

    @Test
    public void pickingYesterdayListsItsProgrammesAndTheFocusedOneIsDetailed() {
        LiveTVViewModel viewModel = openNewsChannels();
        viewModel.focusChannel(channels().get(0));
        waitUntil("short EPG", () -> epg().size() > 0);
        VerticalGridView dates = previewFragment().getView().findViewById(R.id.archive_date_list);
        // The test treats row 6 of the date list as yesterday. Scrolling first makes sure that row
        // is laid out and has a view holder to click.
        dates.scrollToPosition(6);
        waitUntil("yesterday's row", () -> dates.findViewHolderForAdapterPosition(6) != null);
        java.time.LocalDate yesterday = java.time.LocalDate.now().minusDays(1);

        dates.findViewHolderForAdapterPosition(6).itemView.performClick();

        waitUntil("yesterday requested", () -> portal.requests().stream().anyMatch(r -> r.startsWith("epg/get_simple_data_table")
                && r.contains("date=" + yesterday)));
        // Every loaded entry must start on yesterday's date: each start time in milliseconds is
        // converted to a local date in the system time zone.
        waitUntil("yesterday listed", () -> epg().size() > 0 && epg().stream().allMatch(e -> java.time.Instant.ofEpochMilli(e.getStartingTimestamp())
                .atZone(java.time.ZoneId.systemDefault()).toLocalDate().equals(yesterday)));
        // Index 1 needs at least two loaded entries; the detail views must then show that entry's
        // name and description.
        ChannelEPG programme = epg().get(1);
        viewModel.selectEPG(programme);
        // Runs the queued main-thread updates before the detail views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(programme.getName(), ((TextView) previewFragment().getView().findViewById(R.id.detailed_epg_title)).getText().toString());
        assertEquals(programme.getDescription(), ((TextView) previewFragment().getView().findViewById(R.id.detailed_epg_description)).getText().toString());
    }

    @Test
    public void archivedProgrammePlaysFromTheArchiveLink() {
        LiveTVViewModel viewModel = openNewsChannels();
        Channel first = channels().get(0);
        viewModel.focusChannel(first);
        viewModel.loadTodayFullEPG();
        // Waits for a programme with archive enabled, since only such a programme can be played
        // from the archive.
        waitUntil("day EPG", () -> epg().stream().anyMatch(ChannelEPG::isArchiveEnabled));
        ChannelEPG past = epg().stream().filter(ChannelEPG::isArchiveEnabled).findFirst().get();

        viewModel.playArchiveEPG(past);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        waitUntil("archive link", () -> portal.requests().stream().anyMatch(r -> r.startsWith("tv_archive/create_link")));
        waitUntil("archive stream on the player", () -> {
            ExoPlayer player = previewPlayer();
            return player.getCurrentMediaItem() != null
                    && player.getCurrentMediaItem().localConfiguration.uri.toString().contains("/stream/tv_archive-");
        });
    }

    @Test
    public void seekingBackInALiveProgrammeSwitchesToItsArchiveAndRestartGoesToItsStart() throws Exception {
        LiveTVViewModel viewModel = openNewsChannels();
        Channel first = channels().get(0);
        viewModel.selectChannel(first);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitUntil("live stream", () -> previewPlayer().getCurrentMediaItem() != null
                && previewPlayer().getCurrentMediaItem().localConfiguration.uri.toString().contains("/stream/itv-"));
        waitUntil("current programme", () -> first.getCurrentProgram().isPresent());
        ChannelEPG programme = first.getCurrentProgram().get();
        // Half the time since the programme started. Example: a programme that started 40 minutes
        // ago gives a seek to 20 minutes in, which must switch playback to the archive and set the
        // programme's progress to that same value.
        long back = (System.currentTimeMillis() - programme.getStartingTimestamp()) / 2;
        com.zalvilin.app.media.LiveTVPlayerAdapter adapter = (com.zalvilin.app.media.LiveTVPlayerAdapter) field(LiveTVPreviewEPGFragment.class, "playerAdapter", previewFragment());

        adapter.seekTo(back);

        waitUntil("archive stream", () -> previewPlayer().getCurrentMediaItem().localConfiguration.uri.toString().contains("/stream/tv_archive-"));
        assertTrue(portal.requests().stream().anyMatch(r -> r.startsWith("tv_archive/create_link")));
        assertEquals(back, (long) programme.getProgress());

        com.zalvilin.app.media.LiveTVMediaPlayerGlue glue = (com.zalvilin.app.media.LiveTVMediaPlayerGlue) field(LiveTVPreviewEPGFragment.class, "mediaPlayerGlue", previewFragment());
        // The action is a field declared on VODPlaybackGlue. Reading it from this glue only works
        // if the glue's class extends VODPlaybackGlue; otherwise Field.get throws.
        glue.onActionClicked((androidx.leanback.widget.Action) field(com.zalvilin.app.vod.playback.VODPlaybackGlue.class, "startFromBeginningAction", glue));

        // Restarting must set progress to zero at once; the player's position is checked only
        // after the looper idles, and must be under one second.
        assertEquals(0L, (long) programme.getProgress());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(previewPlayer().getCurrentPosition() < 1000);
    }

    @Test
    public void audioTrackDialogTurnsTheChannelsAudioOff() throws Exception {
        LiveTVViewModel viewModel = openNewsChannels();
        viewModel.selectChannel(channels().get(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Waits for an audio track, so the selection dialog has audio rows to show.
        waitUntil("audio track", () -> previewPlayer().getCurrentTracks().containsType(com.google.android.exoplayer2.C.TRACK_TYPE_AUDIO));
        com.zalvilin.app.media.LiveTVMediaPlayerGlue glue = (com.zalvilin.app.media.LiveTVMediaPlayerGlue) field(LiveTVPreviewEPGFragment.class, "mediaPlayerGlue", previewFragment());

        glue.onActionClicked((androidx.leanback.widget.Action) field(com.zalvilin.app.media.AbstractPlayerGlue.class, "audioTracksAction", glue));
        shadowOf(Looper.getMainLooper()).idle();

        com.zalvilin.app.dialog.TrackSelectionDialog dialog = (com.zalvilin.app.dialog.TrackSelectionDialog) controller.get()
                .getSupportFragmentManager().findFragmentByTag(LiveTVPreviewEPGFragment.class.getSimpleName());
        assertTrue(dialog != null && dialog.getView() != null);
        android.view.ViewGroup selection = dialog.getView().findViewById(R.id.exo_track_selection_view);
        // The first row is the "None" option that setShowDisableOption(true) adds.
        selection.getChildAt(0).performClick();

        // Choosing "None" must disable the whole audio track type in the player's parameters, not
        // just deselect one track.
        assertTrue(previewPlayer().getTrackSelectionParameters().disabledTrackTypes.contains(com.google.android.exoplayer2.C.TRACK_TYPE_AUDIO));
    }

    /**
     * getDeclaredField finds only fields declared on exactly the given class, so callers pass the
     * declaring class, such as AbstractPlayerGlue, rather than the runtime class.
     */
    private static Object field(Class<?> type, String name, Object owner) throws ReflectiveOperationException {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void selectingThePlayingChannelAgainGoesFullscreen() {
        LiveTVViewModel viewModel = openNewsChannels();
        Channel first = channels().get(0);
        viewModel.selectChannel(first);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        viewModel.selectChannel(first);

        // The playback fragment is accepted either at the activity's top level or two child
        // fragment managers below the shown fragment.
        waitUntil("fullscreen playback", () -> controller.get().getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.zalvilin.app.tv.LiveTVPlaybackFragment)
                || shownFragment().getChildFragmentManager().getFragments().stream().anyMatch(f ->
                        f.getChildFragmentManager().getFragments().stream().anyMatch(g -> g instanceof com.zalvilin.app.tv.LiveTVPlaybackFragment)));
    }

    @Test
    public void returningToTheAppInFullscreenKeepsOnePlaybackScreen() {
        LiveTVViewModel viewModel = openNewsChannels();
        Channel first = channels().get(0);
        viewModel.selectChannel(first);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        viewModel.selectChannel(first);
        waitUntil("fullscreen playback", () -> controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.live_tv_playback_root) instanceof com.zalvilin.app.tv.LiveTVPlaybackFragment);
        // The back stack size in fullscreen; after pause and resume it must be the same, showing
        // resume added no second playback screen.
        int entries = controller.get().getSupportFragmentManager().getBackStackEntryCount();

        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(entries, controller.get().getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void censoredGenreIsMarkedWhileParentalControlIsOn() {
        // Parental control must be on before Live TV opens, so the headers are drawn with it
        // enabled.
        SharedPreferencesUtils.setParentalControlEnabled(context(), true);
        LiveTVViewModel viewModel = openLiveTV();
        waitUntil("genres", () -> viewModel.getGenresLiveData().getValue() != null && viewModel.getGenresLiveData().getValue().size() == 4);
        VerticalGridView headers = shownFragment().getView().findViewById(R.id.browse_headers);
        // Header rows are laid out after the genres arrive, so the row is waited for instead of
        // being read at once.
        waitUntil("headers laid out", () -> header(headers, "Adult") != null);
        android.view.View adult = header(headers, "Adult");
        assertEquals(android.view.View.VISIBLE, adult.findViewById(R.id.restricted_indicator).getVisibility());
        assertEquals(android.view.View.GONE, header(headers, "News").findViewById(R.id.restricted_indicator).getVisibility());
    }

    @Test
    public void censoredGenreOpensOnlyAfterTheParentalPin() {
        SharedPreferencesUtils.setParentalControlEnabled(context(), true);
        LiveTVViewModel viewModel = openLiveTV();
        waitUntil("genres", () -> viewModel.getGenresLiveData().getValue() != null && viewModel.getGenresLiveData().getValue().size() == 4);
        VerticalGridView headers = shownFragment().getView().findViewById(R.id.browse_headers);
        waitUntil("headers laid out", () -> header(headers, "Adult") != null);
        // The presenter's own view inside the bridge holder; this view takes the focus and the
        // click.
        android.view.View adult = ((androidx.leanback.widget.ItemBridgeAdapter.ViewHolder) headers
                .getChildViewHolder(header(headers, "Adult"))).getViewHolder().view;
        ChannelGenre adultGenre = viewModel.getGenresLiveData().getValue().get(3);

        adult.requestFocus();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Focusing the censored genre must not select it while parental control is on.
        assertTrue(viewModel.getFocusedGenreStateLiveData().getValue().getGenre() == null);
        adult.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ParentControlPinDialog dialog = (ParentControlPinDialog) controller.get().getSupportFragmentManager()
                .findFragmentByTag(LiveTVCategoryHeaderPresenter.class.getSimpleName());
        assertTrue(dialog != null && dialog.getView() != null);
        android.widget.EditText pin = dialog.getView().findViewById(R.id.parental_control_pin_code);
        // The test expects this PIN to be accepted; no confirm action is sent, only the text
        // change and 600 ms of looper time.
        pin.setText("1234");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        // Compared by identity: the focused genre must be the very object from the genres list,
        // selected without the silent flag.
        assertTrue(viewModel.getFocusedGenreStateLiveData().getValue().getGenre() == adultGenre);
        assertTrue(!viewModel.getFocusedGenreStateLiveData().getValue().isSilent());
    }

    /**
     * Only checks children attached to the grid, so a row scrolled out of view is reported as
     * null.
     */
    private static android.view.View header(VerticalGridView headers, String title) {
        for (int i = 0; i < headers.getChildCount(); i++) {
            TextView label = headers.getChildAt(i).findViewById(R.id.header_name_label);
            if (label != null && title.contentEquals(label.getText())) {
                return headers.getChildAt(i);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private List<ChannelEPG> epg() {
        VerticalGridView list = previewFragment().getView().findViewById(R.id.epg_list);
        return ((PagingDataAdapter<ChannelEPG, ?>) list.getAdapter()).snapshot().getItems();
    }

    private LiveTVViewModel openNewsChannels() {
        LiveTVViewModel viewModel = openLiveTV();
        waitUntil("genres", () -> viewModel.getGenresLiveData().getValue() != null && viewModel.getGenresLiveData().getValue().size() == 4);
        viewModel.focusGenre(viewModel.getGenresLiveData().getValue().get(1), false);
        // Exactly two channels are expected for News, matching the count asserted earlier.
        waitUntil("channels", () -> previewFragment() != null && previewFragment().getView() != null && channels().size() == 2);
        return viewModel;
    }

    @SuppressWarnings("unchecked")
    private List<Channel> channels() {
        VerticalGridView list = previewFragment().getView().findViewById(R.id.live_tv_channel_list);
        return ((PagingDataAdapter<Channel, ?>) list.getAdapter()).snapshot().getItems();
    }

    private ExoPlayer previewPlayer() {
        try {
            java.lang.reflect.Field field = LiveTVPreviewEPGFragment.class.getDeclaredField("playerAdapter");
            field.setAccessible(true);
            // The checked reflection exception becomes an AssertionError, so lambdas passed to
            // waitUntil can call this without handling it.
            return ((AbstractPlayerAdapter) field.get(previewFragment())).getPlayer();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private LiveTVPreviewEPGFragment previewFragment() {
        // Returns null until the preview fragment is added, which is why the waits check for null
        // before using it.
        return (LiveTVPreviewEPGFragment) shownFragment().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LiveTVPreviewEPGFragment).findFirst().orElse(null);
    }
}
