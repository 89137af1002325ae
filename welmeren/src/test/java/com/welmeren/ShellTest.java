/*
 * Robolectric tests of the main shell: bottom-navigation tabs, the live guide, deep links, an
 * offline start and reconnect, the config service message, the error and rate-app dialogs, toolbar
 * actions, account change, the radio mini player and the More list. Each test starts MainActivity
 * through helpers inherited from AppTestBase and checks the outcome through the fake server's
 * recorded requests, the fragment in the container, the intents the activity started, the latest
 * dialog or view state. Any set-up that a test changes (network, session, watched count, service
 * message, view ids) is done before launch, so the activity starts with it.
 */
package com.welmeren;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.welmeren.common.SSApplication;
import com.welmeren.common.data.mappers.enums.TileType;
import com.welmeren.common.presentation.models.TileItemUiModel;
import com.welmeren.common.service.RadioServiceBase;
import com.welmeren.presentation.details.RadioFragment;
import com.welmeren.presentation.details.show.ShowActivity;
import com.welmeren.presentation.login.LoginActivity;
import com.welmeren.presentation.main.MainActivity;
import com.welmeren.presentation.main.tvguide.TVGuideFragment;
import com.welmeren.presentation.myvideos.MyVideosFragment;
import com.welmeren.presentation.search.SearchActivity;
import com.welmeren.presentation.sections.OverflowFragment;
import com.welmeren.presentation.settings.ChildLockActivity;
import com.welmeren.presentation.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShellTest extends AppTestBase {

    @Test
    public void tabsSwapFragmentsAndAreTrackedAsScreens() {
        MainActivity main = launch().get();
        selectTab(main, 1);
        assertTrue(current(main) instanceof TVGuideFragment);
        assertTrue(server.getRequests().contains("GET /api/epg/guide"));
        // A guide programme opens with its details.
        androidx.recyclerview.widget.RecyclerView guide = current(main).requireView().findViewById(R.id.tile_list);
        // A RecyclerView creates item views only during layout, so it is measured and laid out at
        // an exact 1000 by 4000 size before getChildAt can return rows.
        guide.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        guide.layout(0, 0, 1000, 4000);
        // The row at index 1, not 0, is the one expected to carry the programme title; tapping
        // that same row must open its details.
        assertEquals("Breakfast", ((TextView) guide.getChildAt(1)).getText().toString());
        guide.getChildAt(1).performClick();
        // The tap must start NewShowActivity, and its series title has to match the row that was
        // tapped.
        com.welmeren.presentation.details.show.NewShowActivity programme = startNext(main, com.welmeren.presentation.details.show.NewShowActivity.class);
        assertEquals("Breakfast", ((TextView) programme.findViewById(R.id.series_title_tv)).getText().toString());
        selectTab(main, 2);
        assertTrue(current(main) instanceof com.welmeren.presentation.live.LiveFragment);
        assertTrue(server.getRequests().contains("GET /api/epg/live"));
        selectTab(main, 3);
        assertTrue(current(main) instanceof MyVideosFragment);
        selectTab(main, 4);
        assertTrue(current(main) instanceof OverflowFragment);
        // Checked only after the later tab switches, so the guide's screen event must still be in
        // the sent list once the other tabs have been shown.
        assertTrue(SSApplication.getAppComponent(main).analyticsManager().getSentEvents().contains("screen:TV Guide"));
    }

    @Test
    public void sectionLiveGuideLoadsFromTheGuideUrl() throws InterruptedException {
        MainActivity main = launch().get();
        // Called directly rather than through a tab, with a section id and title; idle runs the
        // resulting fragment change before the fragment is checked.
        main.showLiveEpg("live", "Live");
        idle();
        assertTrue(current(main) instanceof com.welmeren.presentation.live.EpgLiveFragment);
        // Unlike the tab test, the request is awaited with waitFor rather than checked once.
        waitFor("the live guide request", () -> server.getRequests().contains("GET /api/epg/live"));
    }

    @Test
    public void deepLinkSectionParameterSelectsTabByType() {
        // The section query value names a tab type rather than a position, and the launch must end
        // on the guide tab.
        MainActivity main = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("tvplayer://open?section=epg"))).get();
        assertTrue(current(main) instanceof TVGuideFragment);
    }

    @Test
    public void deepLinkToCatchupOpensShow() {
        // An episode the content lists only inside its season.
        MainActivity main = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("tvplayer://home/catchup/ep-2"))).get();
        // The show has to be reached from the episode id in the path, and the screen shows the
        // show's title.
        ShowActivity show = startNext(main, ShowActivity.class);
        assertEquals("Whiteout", ((TextView) show.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void deepLinkToEventInfoOpensLiveEvent() throws InterruptedException {
        MainActivity main = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("tvplayer://live/events/info/event-1"))).get();
        // The event screen is started for a result with request code 1304, while the Live tab is
        // shown behind it.
        org.robolectric.shadows.ShadowActivity.IntentForResult event = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1304, event.requestCode);
        assertEquals(com.welmeren.presentation.live.LiveEventActivity.class.getName(), event.intent.getComponent().getClassName());
        assertTrue(current(main) instanceof com.welmeren.presentation.live.LiveFragment);
        // The link names only the event: the screen loads it.
        com.welmeren.presentation.live.LiveEventActivity screen = org.robolectric.Robolectric.buildActivity(
                com.welmeren.presentation.live.LiveEventActivity.class, event.intent).setup().get();
        idle();
        assertEquals("Cup Final", ((TextView) screen.findViewById(R.id.event_title)).getText().toString());
        assertEquals("Sat 16 May · 15:00 · National Stadium", ((TextView) screen.findViewById(R.id.event_details)).getText().toString());
        // An event tapped in More → Live events, whose tile has only its title, is loaded too.
        selectTab(main, 4);
        android.view.ViewGroup items = current(main).requireView().findViewById(R.id.overflowSectionRecycler);
        // The lists fill asynchronously, so each waits until it has more than one child before row
        // 1 is tapped.
        waitFor("the More list", () -> items.getChildCount() > 1);
        items.getChildAt(1).performClick();
        idle();
        android.view.ViewGroup events = current(main).requireView().findViewById(R.id.tile_list);
        waitFor("the Live events list", () -> events.getChildCount() > 1);
        events.getChildAt(1).performClick();
        // The tile-started screen must show the same full details line as the deep-linked one.
        screen = startNext(main, com.welmeren.presentation.live.LiveEventActivity.class);
        assertEquals("Sat 16 May · 15:00 · National Stadium", ((TextView) screen.findViewById(R.id.event_details)).getText().toString());
    }

    @Test
    public void deepLinkLoginOpensLoginWhenLoggedOut() {
        MainActivity main = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("tvplayer://login"))).get();
        // With no saved session, the login link must start LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineStartKeepsOnlyMyVideosAndMoreEnabled() {
        // A complete launch and tear-down runs while the server is still up; only then are the
        // server stopped and the network removed for the launch under test.
        launch().pause().stop().destroy();
        server.stop();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to code that asks
        // ConnectivityManager.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = launch().get();
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        // Only items 0, 3 and 4 are checked: the first is disabled, while My videos and More stay
        // enabled.
        assertFalse(nav.getMenu().getItem(0).isEnabled());
        assertTrue(nav.getMenu().getItem(3).isEnabled());
        assertTrue(nav.getMenu().getItem(4).isEnabled());

        // When the network comes back the app restarts from the launcher.
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        // The broadcast announces the new Wi-Fi network; after idle, MainActivity must have
        // started StartUpActivity and be finishing.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(com.welmeren.presentation.startup.StartUpActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void serviceMessageFromConfigShowsAsSnackbar() {
        // Set on the fake server before launch, so the message is part of the config the app loads
        // on start.
        server.setServiceMessage("Maintenance tonight");
        MainActivity main = launch().get();
        // snackbar_text is the Material Snackbar's own text view, so the message has to be shown
        // as a Snackbar.
        TextView text = main.findViewById(R.id.snackbar_text);
        assertEquals("Maintenance tonight", text.getText().toString());
    }

    @Test
    public void subscriptionsRefusalShowsErrorDialog() {
        // A session the purchase API does not know (e.g. expired on the server).
        SSApplication.getAppComponent(RuntimeEnvironment.getApplication()).sharedPrefDataSource()
                .saveSession("user-1", "viewer@example.com", "Viewer", "expired-token");
        launch();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The expected message ends in a newline, so the dialog text must match exactly, newline
        // included.
        assertEquals("Not logged in\n", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void rateAppPromptAfterThresholdLeadsToStore() {
        // Three watched videos are saved before launch, so the prompt shows on this start.
        SSApplication.getAppComponent(RuntimeEnvironment.getApplication()).sharedPrefDataSource().setVideosWatchedCount(3);
        // The prompt goes with tab id 1: the first generated view id of a fresh process.
        ReflectionHelpers.setStaticField(View.class, "sNextGeneratedId", new java.util.concurrent.atomic.AtomicInteger(1));
        // The view-id counter is reset first so that generated ids start at 1 in this process.
        MainActivity main = launch().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Tapping the positive button must open a view intent and reset the watched count to 0, so
        // the prompt is not shown again right away.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(0, SSApplication.getAppComponent(main).sharedPrefDataSource().getVideosWatchedCount());
    }

    @Test
    public void toolbarOpensSearchAndSettingsBehindChildLock() {
        MainActivity main = launch().get();
        // A RoboMenuItem carrying only the action id is enough for the handler; search is started
        // for a result.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Settings are not opened directly: the child lock screen comes first.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_settigns));
        assertEquals(ChildLockActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Returning RESULT_OK, as if the lock was passed, must then start SettingsActivity.
        shadowOf(main).receiveResult(new Intent(main, ChildLockActivity.class), MainActivity.RESULT_OK, null);
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accountChangeWhenLoggedOutOpensLogin() {
        MainActivity main = launch().get();
        // Called directly with no saved session, so the account change must lead to login.
        main.onAccountChanged();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void radioMiniPlayerShowsAndControlsPlayback() {
        // Registers the stream URL with ShadowMediaPlayer (100000 ms long, no preparation delay),
        // so the fake player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://localhost/radio-1.mp3"), new ShadowMediaPlayer.MediaInfo(100000, 0));
        MainActivity main = launch().get();
        // A tile with only the fields the radio path reads: AUDIO type, with the stream URL in
        // metadata.
        TileItemUiModel tile = new TileItemUiModel();
        tile.id = "radio-1";
        tile.title = "Radio One";
        tile.subtitle = "Morning Show";
        tile.type = TileType.AUDIO;
        tile.metadata = "http://localhost/radio-1.mp3";
        main.playRadio(tile, "radio");
        // Runs the main looper one second ahead so that delayed playback and UI work is done
        // before the state is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(RadioServiceBase.PlayingStatus.PLAYING, radioService.playingStatus.getValue());
        assertEquals(View.VISIBLE, main.findViewById(R.id.radio_player).getVisibility());
        assertEquals("Radio One", ((TextView) main.findViewById(R.id.radio_channel_title)).getText().toString());
        // The play/stop button toggles to PAUSED while the player stays shown; only the X button
        // hides it.
        main.findViewById(R.id.play_stop_button).performClick();
        assertEquals(RadioServiceBase.PlayingStatus.PAUSED, radioService.playingStatus.getValue());
        main.findViewById(R.id.radio_X_button).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.radio_player).getVisibility());
    }

    @Test
    public void overflowMenuOpensRadioList() {
        MainActivity main = launch().get();
        selectTab(main, 4);
        OverflowFragment overflow = (OverflowFragment) current(main);
        androidx.recyclerview.widget.RecyclerView items = overflow.requireView().findViewById(R.id.overflowSectionRecycler);
        // Laid out at a fixed size so that row 0, the radio entry, exists before it is tapped.
        items.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 1000, 4000);
        items.getChildAt(0).performClick();
        idle();
        // The chosen section shows inside the More fragment's child container, so it is looked up
        // through the child fragment manager, not the activity's.
        Fragment shown = overflow.getChildFragmentManager().findFragmentById(R.id.sectionFragmentContainer);
        // The fragment itself is the failure message, so a wrong screen shows up in the report.
        assertTrue(String.valueOf(shown), shown instanceof RadioFragment);
        assertTrue(server.getRequests().contains("GET /api/sections/radio"));
    }
}
