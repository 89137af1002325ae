/*
 * Covers downloads end to end: an episode is downloaded from its series screen, played with the
 * network and server gone, and deleted through Edit from both My Videos and More. Network state is
 * faked through Robolectric's ConnectivityManager shadow, and progress is read from ExoPlayer's
 * download index through the app's DownloadStore. waitFor polls that index, because downloads run
 * on other threads. Lists are measured and laid out by hand so their rows exist before they are
 * tapped.
 */
package com.welmeren;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.util.MimeTypes;
import com.welmeren.common.SSApplication;
import com.welmeren.common.data.downloads.DownloadStore;
import com.welmeren.common.presentation.models.TileItemUiModel;
import com.welmeren.presentation.downloads.DownloadsFragment;
import com.welmeren.presentation.main.MainActivity;
import com.welmeren.presentation.myvideos.MyVideosFragment;
import com.welmeren.presentation.player.ExoPlayerActivity;
import com.welmeren.presentation.sections.NewSeriesActivity;
import com.welmeren.presentation.sections.OverflowFragment;
import com.welmeren.presentation.sections.SectionsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Downloading an episode from its series, playing it offline from My Videos, and deleting downloads with Edit. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest extends AppTestBase {

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** A validated Wi-Fi network, as ExoPlayer's downloads ask for. */
    private static void joinWifi() {
        // Sets both the active NetworkInfo (connected Wi-Fi) and NetworkCapabilities with
        // internet, validated and Wi-Fi transport on the active network.
        ConnectivityManager cm = connectivity();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /**
     * RecyclerView creates its row views only during layout, so without this getChildCount stays
     * 0. The exact 1000 by 4000 size leaves room for every row these tests reach.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    /**
     * Each row is expected to be a TextView and must match the whole text exactly. The first match
     * is clicked and the looper is run; if nothing matches, the test fails.
     */
    private static void tapRow(RecyclerView list, String text) {
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i)).getText().toString().equals(text)) {
                list.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * The downloads list is a child fragment of the tab that hosts it (My Videos or More), so it
     * is found in that tab's child fragment manager.
     */
    private static DownloadsFragment downloads(Fragment host) {
        for (Fragment child : host.getChildFragmentManager().getFragments()) {
            if (child instanceof DownloadsFragment) {
                return (DownloadsFragment) child;
            }
        }
        throw new AssertionError("no downloads list in " + host);
    }

    /**
     * Every tile with id "series-1" in the first home section is clicked. startNext then asserts
     * that a NewSeriesActivity was started and builds it.
     */
    private static NewSeriesActivity openSeries(MainActivity main) {
        for (TileItemUiModel tile : ((SectionsFragment) current(main)).getSections().get(0).getItems()) {
            if (tile.getId().equals("series-1")) {
                main.onTileClicked(tile);
            }
        }
        return startNext(main, NewSeriesActivity.class);
    }

    /** Taps Download on the series' first episode, "The Call". */
    private static void downloadFirstEpisode(NewSeriesActivity series) {
        // The first row of the series list is the first episode, and its second child is the
        // Download control.
        ViewGroup row = (ViewGroup) laidOut(series.findViewById(R.id.series_list_recycler)).getChildAt(0);
        row.getChildAt(1).performClick();
        idle();
    }

    /**
     * Edit is shown only while there is something to delete: visible with a download present,
     * hidden once the last one is gone.
     */
    private static boolean editShown(MainActivity main) {
        return shadowOf(main).getOptionsMenu().findItem(R.id.action_edit).isVisible();
    }

    /**
     * getDownload returns null once no download with that id is recorded. The checked IOException
     * is rethrown as an AssertionError so this can run inside a waitFor condition.
     */
    private static Download download(MainActivity main, String id) {
        try {
            return SSApplication.getAppComponent(main).downloadStore().getDownloadManager().getDownloadIndex().getDownload(id);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void downloadFetchesTheEpisodeOnWifiAndItPlaysOffline() throws Exception {
        MainActivity main = launch().get();
        NewSeriesActivity series = openSeries(main);

        // Downloads are Wi-Fi only by default: on mobile data the user is warned and nothing is fetched.
        downloadFirstEpisode(series);
        // The dialog is the Wi-Fi-only warning, and no /media/ request has reached the server.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(server.getRequests().toString().contains("/media/"));

        joinWifi();
        downloadFirstEpisode(series);
        // The download runs on other threads; waitFor advances the main looper and real time until
        // the index reports COMPLETED.
        waitFor("the episode's download", () -> {
            Download done = download(main, "ep-1");
            return done != null && done.state == Download.STATE_COMPLETED;
        });
        // Both the HLS playlist and its segment were fetched from the server.
        assertTrue(server.getRequests().contains("GET /media/ep-1.m3u8"));
        assertTrue(server.getRequests().contains("GET /media/ep-1/seg1.aac"));

        // No network and no server: the app starts in its offline mode and the episode plays from the device.
        server.stop();
        // A null active network plus a stopped server forces offline start-up; launch still
        // asserts that start-up forwards to the main screen.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        MainActivity offline = launch().get();
        // Tab index 3 is My Videos.
        selectTab(offline, 3);
        MyVideosFragment myVideos = (MyVideosFragment) current(offline);
        // One row per downloaded show (the episode's section).
        RecyclerView shows = laidOut(downloads(myVideos).requireView().findViewById(R.id.tile_list));
        assertEquals(1, shows.getChildCount());
        shows.getChildAt(0).performClick();
        idle();
        // Tapping a show adds its episode list as a child fragment tagged "downloadedSeries".
        Fragment episodes = myVideos.getChildFragmentManager().findFragmentByTag("downloadedSeries");
        tapRow(episodes.requireView().findViewById(R.id.tile_list), "The Call");

        ExoPlayerActivity playerScreen = startNext(offline, ExoPlayerActivity.class);
        Player player = playerOf(playerScreen);
        // Both segments are read, with the network off, and the episode plays to its end.
        waitFor("the episode to play through", () -> player.getPlayerError() != null || player.getPlaybackState() == Player.STATE_ENDED);
        assertNull(player.getPlayerError());
        // A 2000 ms duration and an AAC track show the whole episode came from the stored
        // segments.
        assertEquals(2000, player.getDuration());
        assertEquals(MimeTypes.AUDIO_AAC, player.getCurrentTrackGroups().get(0).getFormat(0).sampleMimeType);
    }

    @Test
    public void editPutsTheDownloadsInDeleteModeInMyVideosAndInMore() throws Exception {
        // Wi-Fi is joined before launch, so the first tap downloads straight away, with no warning
        // dialog.
        joinWifi();
        MainActivity main = launch().get();
        NewSeriesActivity series = openSeries(main);
        downloadFirstEpisode(series);
        DownloadStore store = SSApplication.getAppComponent(main).downloadStore();

        selectTab(main, 3);
        MyVideosFragment myVideos = (MyVideosFragment) current(main);
        assertTrue(editShown(main));
        // The menu item is passed straight to onOptionsItemSelected rather than tapped in a
        // toolbar.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        laidOut(downloads(myVideos).requireView().findViewById(R.id.tile_list)).getChildAt(0).performClick();
        idle();
        // The show is deleted, not opened, and its media goes from the device.
        assertNull(myVideos.getChildFragmentManager().findFragmentByTag("downloadedSeries"));
        assertFalse(store.hasDownloads());
        assertFalse(editShown(main));
        waitFor("the episode's media to be removed", () -> download(main, "ep-1") == null);

        // A second download gives the More tab something to show.
        downloadFirstEpisode(series);
        selectTab(main, 4);
        OverflowFragment more = (OverflowFragment) current(main);
        // Tab index 4 is More, and its fourth row opens the downloads list that downloads(more)
        // then finds.
        laidOut(more.requireView().findViewById(R.id.overflowSectionRecycler)).getChildAt(3).performClick();
        idle();
        assertTrue(editShown(main));
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        laidOut(downloads(more).requireView().findViewById(R.id.tile_list)).getChildAt(0).performClick();
        idle();
        // Deleting from More clears the store the same way as deleting from My Videos.
        assertFalse(store.hasDownloads());
        waitFor("the episode's media to be removed", () -> download(main, "ep-1") == null);
    }
}
