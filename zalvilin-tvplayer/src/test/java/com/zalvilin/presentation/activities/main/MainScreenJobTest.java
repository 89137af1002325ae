/*
 * Builds MainActivity from a launcher-style intent, or from a deep-link intent, and drives each of
 * its jobs to the intent it starts or the state it leaves. Every controller built by open is kept
 * in opened, so closeScreens destroys it after the test. filledGrid and recordingsList scan the
 * window's views for a shown, populated list. startedAfter waits for the next started intent and
 * then pops it. tap sends a down/up touch pair. Tests that need a session call logIn before open.
 * Paid tests re-fetch the account through AuthRepository so the screen sees the subscription.
 * Tests that change SERVER.startupValues reload the startup and remove the value in finally.
 */
package com.zalvilin.presentation.activities.main;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import android.content.DialogInterface;
import android.view.MotionEvent;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalvilin.R;
import com.zalvilin.common.data.models.events.IAPSubscribeMainActivityEvent;
import com.zalvilin.common.data.models.events.RefreshUIEvent;
import com.zalvilin.presentation.activities.about.SupportActivity;
import com.zalvilin.presentation.activities.auth.AuthActivity;
import com.zalvilin.presentation.activities.search.SearchActivity;
import com.zalvilin.presentation.fragments.catchup.adapters.CatchUpVideosRAdapter;
import com.zalvilin.presentation.fragments.recordings.adapters.RecordingsAdapter;
import com.zalvilin.presentation.widgets.epg.EPGView;
import com.zalvilin.utils.chromecast.ChromeCastUpsellDialog;
import com.zalvilin.utils.chromecast.ChromeCastUpsellDialogFactory;
import com.zalvilin.presentation.activities.detail.DetailActivity;
import com.zalvilin.testing.Screens;
import com.zalvilin.testing.StartupLoadedTest;
import com.zalvilin.testing.StubBackend;

import local.stubs.zalvilin.ZalvilinApiServer;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's jobs (privacy prompt, live TV, TV guide, catch-up, recordings, menu, deep
 * links) through MainActivity as the launcher opens it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobTest extends StartupLoadedTest {

    /** Main screens a test opened: destroyed after it, so their late answers don't reach the next test. */
    final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    /**
     * Runs after each test, whether it passed or failed. close drives every recorded screen
     * through pause, stop and destroy.
     */
    @After
    public void closeScreens() {
        // Iterates every controller this test created through open, including the second screen of
        // the deep-link test.
        for (ActivityController<MainActivity> screen : opened) screen.close();
    }

    MainActivity open(Intent intent) {
        // With null the helper uses a plain explicit intent for MainActivity, with no extras or
        // data, as the launcher starts it.
        if (intent == null) intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Recorded before the activity is returned, so closeScreens still destroys it if the test
        // fails right after.
        opened.add(screen);
        return screen.get();
    }

    /**
     * Returns the first RecyclerView in Screens.find's order that is shown, has an adapter and has
     * at least one laid-out child. It returns null until then, which makes it usable as a wait
     * condition.
     */
    static RecyclerView filledGrid(MainActivity main) {
        for (RecyclerView grid : Screens.find(main.getWindow().getDecorView(), RecyclerView.class)) {
            if (grid.isShown() && grid.getAdapter() != null && grid.getChildCount() > 0) return grid;
        }
        return null;
    }

    @Test
    public void liveTvShowsChannelsWithTheShowOnNowAndATapOpensTheDetail() {
        MainActivity main = open(null);
        Screens.awaitWithTime(() -> filledGrid(main) != null);

        TabLayout genres = main.findViewById(R.id.tabs);
        // The genre tabs hold three entries, with "News" at index 1.
        assertEquals(3, genres.getTabCount());
        assertEquals("News", genres.getTabAt(1).getText().toString());
        View cell = filledGrid(main).getChildAt(0);
        TextView title = cell.findViewById(R.id.tv_show_title);
        // The first cell's title must begin with "News One at"; the assertion message shows the
        // actual text on failure.
        assertTrue(title.getText().toString(), title.getText().toString().startsWith("News One at"));

        cell.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
    }

    ZalvilinApiServer.Account logIn(String email) {
        // Opens the session straight through StubBackend, without the login screen. Called before
        // open, it makes MainActivity start signed in.
        ZalvilinApiServer.Account account = SERVER.addAccount(email, "secret", "AB1 2CD");
        StubBackend.openSession(component, account);
        return account;
    }

    @Test
    public void privacyPromptIsShownToASignedInUserAndAcceptedOnClose() {
        logIn("privacy@example.com");
        MainActivity main = open(null);
        // The privacy prompt is a DialogFragment tagged "privacy". The test waits for it to be
        // added, and then separately for its view, before clicking close.
        Screens.awaitWithTime(() -> main.getSupportFragmentManager().findFragmentByTag("privacy") != null);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("privacy");
        Screens.awaitWithTime(() -> dialog.getView() != null);

        dialog.requireView().findViewById(R.id.buttonClose).performClick();
        Screens.awaitWithTime(() -> true);
        // After closing the prompt, PrivacyRepository must report that no update is needed.
        assertFalse(component.getPrivacyRepository().needsPrivacyUpdate());
    }

    /**
     * peekNextStartedActivity looks without consuming, so the wait leaves the intent queued;
     * getNextStartedActivity then pops it. This suits clicks whose launch happens after the click
     * returns.
     */
    static Intent startedAfter(MainActivity main) {
        Screens.awaitWithTime(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Both events share downTime t, and the up event comes 50 ms later. x and y are in the view's
     * own pixels, so callers turn dp offsets into pixels with density first.
     */
    static void tap(View view, float x, float y) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void tvGuideShowsTheDayGridAndAProgrammeOnNowOpensItsChannel() {
        MainActivity main = open(null);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_tvguide);
        EPGView epg = main.findViewById(R.id.epg);
        Screens.awaitWithTime(() -> epg.getEPGData() != null && epg.getWidth() > 0);

        TabLayout days = main.findViewById(R.id.tabs);
        // Seven day tabs: "Today", then "Tomorrow", then dates formatted by the "EE d" pattern, a
        // short weekday name and the day of the month.
        assertEquals(7, days.getTabCount());
        assertEquals("Today", days.getTabAt(0).getText().toString());
        assertEquals("Tomorrow", days.getTabAt(1).getText().toString());
        assertEquals(DateTime.now().plusDays(2).toString("EE d"), days.getTabAt(2).getText().toString());
        assertEquals(3, epg.getEPGData().getChannelCount());
        assertEquals("News One", epg.getEPGData().getChannel(0).name());
        // The guide holds three channels, and the first channel's row holds 24 programmes for the
        // day.
        assertEquals(24, epg.getEPGData().getProgrammes(0).size());
        assertTrue(StubBackend.requested("GET /epg?from="));

        // The grid at the current time: the first row's programme there is on now.
        epg.scrollToNow(false);
        // The tap offsets are given in dp and multiplied by density. On a density of 2.0 the tap
        // lands at (230, 128) pixels.
        float density = main.getResources().getDisplayMetrics().density;
        tap(epg, 115 * density, 64 * density);
        // The tap's handling may start DetailActivity later, so the test waits for the intent
        // instead of reading it at once.
        Intent next = startedAfter(main);
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void catchUpShowsVideosByCategoryAndATapOpensTheDetail() {
        MainActivity main = open(null);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_catchup);
        Screens.awaitWithTime(() -> filledGrid(main) != null && filledGrid(main).getAdapter() instanceof CatchUpVideosRAdapter);

        // "All" leads; a video without a category is listed under "More", which comes last.
        TabLayout categories = main.findViewById(R.id.tabs);
        assertEquals("All", categories.getTabAt(0).getText().toString());
        assertEquals("More", categories.getTabAt(categories.getTabCount() - 1).getText().toString());
        // Five category tabs in all, with "All" first and "More" last.
        assertEquals(5, categories.getTabCount());
        CatchUpVideosRAdapter videos = (CatchUpVideosRAdapter) filledGrid(main).getAdapter();
        assertTrue(StubBackend.requested("GET /catchup"));
        assertTrue(videos.getItemCount() > 0);
        // Clicks the first laid-out cell, which must open the detail screen.
        filledGrid(main).getChildAt(0).performClick();
        Intent next = startedAfter(main);
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void recordingsOfferTheUpgradeToAViewerWithoutRecordings() {
        MainActivity main = open(null);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_recordings);
        // The upgrade button is expected for a viewer with no recordings. The wait needs both that
        // the view exists and that it is shown.
        Screens.awaitWithTime(() -> main.findViewById(R.id.btn_free_trial) != null && main.findViewById(R.id.btn_free_trial).isShown());

        main.findViewById(R.id.btn_free_trial).performClick();
        Intent next = startedAfter(main);
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void menuOfASignedOutViewerOpensLoginSearchAndSupport() {
        MainActivity main = open(null);
        Screens.awaitWithTime(() -> true);

        // clickMenuItem returns true only when the item exists and was handled. Each started
        // intent is popped right away, so every assertion reads the intent of its own click.
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_login));
        assertEquals(AuthActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_search));
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_support));
        assertEquals(SupportActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A signed-out viewer without a paid pack sees the banner.
        assertEquals(View.VISIBLE, main.findViewById(R.id.advert_view).getVisibility());
    }

    @Test
    public void logoutFromTheMenuClearsTheSessionAndRestarts() {
        logIn("leaving@example.com");
        MainActivity main = open(null);
        Screens.awaitWithTime(() -> true);

        assertTrue(shadowOf(main).clickMenuItem(R.id.action_logout));
        // getLatestDialog returns the logout confirmation, and its positive button confirms the
        // logout.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.awaitWithTime(() -> true);

        // After the logout, the session flag must be cleared, this screen must be finishing, and a
        // fresh MainActivity must be started.
        assertFalse(component.getSharedPrefDataSource().isAuthenticated());
        assertTrue(main.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void paidViewerManagesTheSubscription() {
        ZalvilinApiServer.Account account = logIn("payer@example.com");
        account.subscriptions.add("plus");
        // The subscription was added on SERVER after the session opened. Re-fetching the account
        // and blocking on it makes the app see the paid pack before the screen opens.
        component.getAuthRepository().getAccount(component.getSharedPrefDataSource().getAccessToken()).blockingFirst();
        MainActivity main = open(null);
        Screens.awaitWithTime(() -> true);

        // The paid viewer gets no banner, and managing the subscription adds a fragment tagged
        // "unsubscribe".
        assertEquals(View.GONE, main.findViewById(R.id.advert_view).getVisibility());
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_manage_subsciption));
        Screens.awaitWithTime(() -> main.getSupportFragmentManager().findFragmentByTag("unsubscribe") != null);
    }

    @Test
    public void deepLinksOpenTheChannelOrTheCatchUpVideo() {
        // The first link comes as a DEEP_LINK extra holding a web URL. The second comes as the
        // intent's data in the app's own scheme. Both must lead to DetailActivity.
        Intent channelLink = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("DEEP_LINK", "https://media.example/watch/newsone");
        MainActivity main = open(channelLink);
        Intent next = startedAfter(main);
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());

        Intent videoLink = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setData(android.net.Uri.parse("mediaapp://video/502"));
        // A second screen with its own controller; closeScreens destroys both.
        MainActivity second = open(videoLink);
        next = startedAfter(second);
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void subscribeEventOpensTheUpgradeAndTheCastButtonUpsells() {
        MainActivity main = open(null);
        Screens.awaitWithTime(() -> true);

        component.getBus().post(new IAPSubscribeMainActivityEvent());
        // Read without waiting. The test relies on the bus delivering the event, and the screen
        // starting AuthActivity, before post returns.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());

        // Without a paid pack the cast button's chooser is the upsell, whose button leads to sign-up.
        androidx.mediarouter.app.MediaRouteChooserDialogFragment chooser =
                new ChromeCastUpsellDialogFactory(main).onCreateChooserDialogFragment();
        // Without a paid pack, the factory's chooser must be ChromeCastUpsellDialog rather than a
        // device list.
        assertTrue(chooser instanceof ChromeCastUpsellDialog);
        chooser.show(main.getSupportFragmentManager(), "cast");
        // show commits the fragment asynchronously, so the button is looked up only once the
        // dialog exists and is showing.
        Screens.awaitWithTime(() -> chooser.getDialog() != null && chooser.getDialog().isShowing());
        chooser.getDialog().findViewById(R.id.buttonUpgrade).performClick();
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void guideChannelCarriedByIPlayerIsHandedToThatAppAfterThePrompt() {
        // Maps channel id 1 to "bbc_news" for the other player app. The startup is reloaded so the
        // app reads the value, and finally removes it so later startups do not carry it.
        SERVER.startupValues.put("iplayer_channelsid_values", "[{\"id\":1,\"value\":\"bbc_news\"}]");
        try {
            StubBackend.loadStartup(component);
            // The other player app is installed and takes its deep links.
            android.content.ComponentName player = new android.content.ComponentName("uk.example.player", "uk.example.player.Main");
            // A VIEW filter with the DEFAULT category and the bbciplayer scheme, registered for a
            // made-up activity, makes the package manager report a handler for those links.
            android.content.IntentFilter links = new android.content.IntentFilter(Intent.ACTION_VIEW);
            links.addCategory(Intent.CATEGORY_DEFAULT);
            links.addDataScheme("bbciplayer");
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(player);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(player, links);
            MainActivity main = open(null);
            ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_tvguide);
            EPGView epg = main.findViewById(R.id.epg);
            Screens.awaitWithTime(() -> epg.getEPGData() != null && epg.getWidth() > 0);

            float density = main.getResources().getDisplayMetrics().density;
            // Tapped without scrolling to now first, 40 dp across and 64 dp down, converted to
            // pixels as in the guide test.
            tap(epg, 40 * density, 64 * density);
            // The tap is expected to raise a prompt before any hand-off. Its positive button
            // accepts the hand-off.
            AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(prompt.isShowing());
            prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent handOff = startedAfter(main);
            assertEquals(Intent.ACTION_VIEW, handOff.getAction());
            // The hand-off intent is a VIEW intent whose data carries the value mapped to the
            // tapped channel.
            assertTrue(handOff.getDataString(), handOff.getDataString().contains("bbc_news"));
        } finally {
            SERVER.startupValues.remove("iplayer_channelsid_values");
        }
    }

    /**
     * Like filledGrid, but it accepts only a list backed by RecordingsAdapter. It returns null
     * once that list is hidden or has no children, which the cancel test uses to await the
     * recording's removal.
     */
    static RecyclerView recordingsList(MainActivity main) {
        for (RecyclerView list : Screens.find(main.getWindow().getDecorView(), RecyclerView.class)) {
            if (list.isShown() && list.getAdapter() instanceof RecordingsAdapter && list.getChildCount() > 0) return list;
        }
        return null;
    }

    @Test
    public void paidViewerSeesARecordingAndCancelsItAfterConfirming() {
        ZalvilinApiServer.Account account = logIn("recorder@example.com");
        account.subscriptions.add("plus");
        // Seeds one recording on SERVER's account before the app loads recordings.
        account.recordings.put(9100, 1003);
        component.getAuthRepository().getAccount(component.getSharedPrefDataSource().getAccessToken()).blockingFirst();
        // Accepted up front, since a signed-in user otherwise gets the privacy prompt on open, as
        // the privacy test shows.
        component.getPrivacyRepository().acceptPrivacyPolicy();
        MainActivity main = open(null);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_recordings);
        Screens.awaitWithTime(() -> recordingsList(main) != null);
        assertTrue(StubBackend.requested("GET /recordings?token="));

        // ButterKnife's click debounce re-arms through the main looper, which a test that ran before may
        // have left pending.
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // Cancels the first row's recording. Cancelling asks for confirmation, and the positive
        // button below gives it.
        recordingsList(main).getChildAt(0).findViewById(R.id.btn_cancel_recording).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // First SERVER's map must empty. Then the delete request must have been seen, and finally
        // the list must leave the screen.
        Screens.awaitWithTime(() -> account.recordings.isEmpty());
        assertTrue(StubBackend.requested("DELETE /recordings/cancel?token="));
        Screens.awaitWithTime(() -> recordingsList(main) == null);
    }

    @Test
    public void refreshEventOnTheBusReloadsTheRecordings() {
        ZalvilinApiServer.Account account = logIn("refresher@example.com");
        account.subscriptions.add("plus");
        account.recordings.put(9300, 1003);
        component.getAuthRepository().getAccount(component.getSharedPrefDataSource().getAccessToken()).blockingFirst();
        component.getPrivacyRepository().acceptPrivacyPolicy();
        MainActivity main = open(null);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_recordings);
        Screens.awaitWithTime(() -> recordingsList(main) != null);
        // Starts from exactly one recording, so the later count of two proves that a reload
        // happened.
        assertEquals(1, recordingsList(main).getAdapter().getItemCount());

        // The second recording exists only on SERVER. The list can show it only after a fetch.
        account.recordings.put(9301, 2004);
        // The recordings are fetched at most once a minute: the event comes two minutes later.
        org.joda.time.DateTimeUtils.setCurrentMillisOffset(java.util.concurrent.TimeUnit.MINUTES.toMillis(2));
        // The offset shifts Joda's clock for every caller. finally restores the system clock so
        // later tests are not running two minutes ahead.
        try {
            // Posting RefreshUIEvent on the bus must make the screen reload its recordings. The
            // wait ends when the list shows both items.
            component.getBus().post(new RefreshUIEvent());
            Screens.awaitWithTime(() -> recordingsList(main) != null && recordingsList(main).getAdapter().getItemCount() == 2);
        } finally {
            org.joda.time.DateTimeUtils.setCurrentMillisSystem();
        }
    }
}
