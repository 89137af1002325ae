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

    private LiveTVViewModel openLiveTV() {
        Flows.registerToHome(this);
        Flows.openFromMenu(this, MenuItem.LIVE_TV);
        waitUntil("genre list", () -> shownFragment() instanceof LiveTVCategoryListHeadersFragment);
        return new ViewModelProvider(controller.get()).get(LiveTVViewModel.class);
    }

    @Test
    public void genresAreTheFavouritesPlusThePortalGenres() {
        LiveTVViewModel viewModel = openLiveTV();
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

        viewModel.focusGenre(viewModel.getGenresLiveData().getValue().get(1), false);

        waitUntil("preview page", () -> previewFragment() != null && previewFragment().getView() != null);
        waitUntil("channel count", () -> "2".contentEquals(((TextView) previewFragment().getView().findViewById(R.id.channels_count_view)).getText()));
        assertTrue(portal.requests().stream().anyMatch(r -> r.startsWith("itv/get_ordered_list") && r.contains("genre=1")));
    }

    @Test
    public void markingAChannelFavouriteStoresItOnThePortal() {
        LiveTVViewModel viewModel = openNewsChannels();
        Channel first = channels().get(0);

        viewModel.markChannelFavourite(first, true);

        waitUntil("favourite stored", () -> portal.favourites("00:1A:79:00:00:01").contains(first.getChannelId()));
        assertTrue(portal.requests().stream().anyMatch(r -> r.startsWith("itv/set_fav")));
    }

    @Test
    public void selectingAChannelPlaysTheLinkThePortalCreates() {
        LiveTVViewModel viewModel = openNewsChannels();
        Channel first = channels().get(0);

        viewModel.selectChannel(first);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        waitUntil("create_link", () -> portal.requests().stream().anyMatch(r -> r.startsWith("itv/create_link")));
        waitUntil("stream on the player", () -> {
            ExoPlayer player = previewPlayer();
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
        int upcoming = epg().size();

        viewModel.loadTodayFullEPG();

        waitUntil("day EPG", () -> portal.requests().stream().anyMatch(r -> r.startsWith("epg/get_simple_data_table")
                && r.contains("date=" + java.time.LocalDate.now())));
        waitUntil("whole day listed", () -> epg().size() > upcoming || epg().size() == 24);
    }

    @Test
    public void archivedProgrammePlaysFromTheArchiveLink() {
        LiveTVViewModel viewModel = openNewsChannels();
        Channel first = channels().get(0);
        viewModel.focusChannel(first);
        viewModel.loadTodayFullEPG();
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
    public void selectingThePlayingChannelAgainGoesFullscreen() {
        LiveTVViewModel viewModel = openNewsChannels();
        Channel first = channels().get(0);
        viewModel.selectChannel(first);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        viewModel.selectChannel(first);

        waitUntil("fullscreen playback", () -> controller.get().getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.zalvilin.app.tv.LiveTVPlaybackFragment)
                || shownFragment().getChildFragmentManager().getFragments().stream().anyMatch(f ->
                        f.getChildFragmentManager().getFragments().stream().anyMatch(g -> g instanceof com.zalvilin.app.tv.LiveTVPlaybackFragment)));
    }

    @Test
    public void censoredGenreIsMarkedWhileParentalControlIsOn() {
        SharedPreferencesUtils.setParentalControlEnabled(context(), true);
        LiveTVViewModel viewModel = openLiveTV();
        waitUntil("genres", () -> viewModel.getGenresLiveData().getValue() != null && viewModel.getGenresLiveData().getValue().size() == 4);
        VerticalGridView headers = shownFragment().getView().findViewById(R.id.browse_headers);
        waitUntil("headers laid out", () -> header(headers, "Adult") != null);
        android.view.View adult = header(headers, "Adult");
        assertEquals(android.view.View.VISIBLE, adult.findViewById(R.id.restricted_indicator).getVisibility());
        assertEquals(android.view.View.GONE, header(headers, "News").findViewById(R.id.restricted_indicator).getVisibility());
    }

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
            return ((AbstractPlayerAdapter) field.get(previewFragment())).getPlayer();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private LiveTVPreviewEPGFragment previewFragment() {
        return (LiveTVPreviewEPGFragment) shownFragment().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LiveTVPreviewEPGFragment).findFirst().orElse(null);
    }
}
