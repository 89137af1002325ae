/*
 * Drives the search screens against the backend. Results screens are opened the way the search
 * screen opens them: SearchResultsActivity.start is called from a bare activity, and the intent it
 * started is used to build the real activity. Each tab's content is found by scanning the window
 * for RecyclerViews with the expected adapter type. Screens.awaitWithTime repeats the check until
 * it holds. A new query is sent to the same results activity through its controller's newIntent,
 * and accounts and recordings are set up on the server before the session is opened. Every test
 * loads the startup config first, since the repositories take their URLs from it.
 */
package com.zalvilin.presentation.activities.search;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zalvilin.R;
import com.zalvilin.common.TVPlayerApp;
import com.zalvilin.common.utils.Utils;
import com.zalvilin.presentation.activities.search.results.SearchResultsActivity;
import com.zalvilin.common.data.datasources.remote.models.Video;
import com.zalvilin.presentation.fragments.catchup.adapters.CatchUpVideosRAdapter;
import com.zalvilin.presentation.fragments.recordings.adapters.RecordingsAdapter;
import com.zalvilin.presentation.fragments.search.catchup.SearchCatchUpResultsFragmentContract;
import com.zalvilin.presentation.fragments.search.catchup.SearchCatchUpResultsFragmentPresenterImpl;
import com.zalvilin.testing.Screens;
import com.zalvilin.testing.StubBackend;

import local.stubs.zalvilin.ZalvilinApiServer;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvilin.presentation.activities.detail.DetailActivity;
import com.zalvilin.presentation.activities.main.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Search result tabs: the results screen as the search screen opens it, with one tab per
 * category that matched, each tab running the query against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    /**
     * SERVER is just a shorter name for the shared backend server.
     */
    static final ZalvilinApiServer SERVER = StubBackend.SERVER;

    @Test
    public void resultTabsListWhatMatchesTheQuery() {
        StubBackend.loadStartup(((TVPlayerApp) RuntimeEnvironment.getApplication()).getAppComponent());
        // A plain activity only serves as the caller, so the intent start() sends can be read back
        // from it.
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // There is one tab id per category, in the order the tabs are built; here the second one
        // is catch-up.
        SearchResultsActivity.start(from, "Film", new ArrayList<>(Arrays.asList(R.string.live_tv, R.string.catch_up, R.string.tv_guide)));
        // The results activity is built from the very intent start() produced, so it gets the same
        // extras.
        SearchResultsActivity results = Robolectric.buildActivity(SearchResultsActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

        TabLayout tabs = results.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        // Tab 1 is the second id in the list.
        assertEquals(results.getString(R.string.catch_up), tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        // The condition checks the first catch-up list that holds exactly one item, and fails
        // while that list is still loading or empty.
        Screens.awaitWithTime(() -> {
            for (RecyclerView grid : Screens.find(results.getWindow().getDecorView(), RecyclerView.class)) {
                if (grid.getAdapter() instanceof CatchUpVideosRAdapter && grid.getAdapter().getItemCount() == 1) {
                    return "Big Film".equals(((CatchUpVideosRAdapter) grid.getAdapter()).getVideo(0).title());
                }
            }
            // Returning false keeps the wait polling until some list matches.
            return false;
        });
    }

    @Test
    public void catchUpSearchMatchesTitlesWhateverTheQueryCase() {
        StubBackend.loadStartup(((TVPlayerApp) RuntimeEnvironment.getApplication()).getAppComponent());
        // The presenter is built directly on the repository, without any screen.
        SearchCatchUpResultsFragmentPresenterImpl presenter = new SearchCatchUpResultsFragmentPresenterImpl(
                ((TVPlayerApp) RuntimeEnvironment.getApplication()).getAppComponent().getCatchUpRepository());
        List<List<Video>> shown = new ArrayList<>();
        // The view only records each list it is given, so the test can read the first one.
        presenter.attachView(new SearchCatchUpResultsFragmentContract.SearchCatchUpResultsFragmentView() {
            @Override public void showVideos(List<Video> list) { shown.add(list); }
            @Override public void showLoadError() { }
            @Override public void showVideoDetails(Video video) { }
        });

        // "Big FILM" must find "Big Film", so the match ignores case.
        presenter.search("Big FILM");
        Screens.awaitWithTime(() -> !shown.isEmpty());
        assertEquals(1, shown.get(0).size());
        assertEquals("Big Film", shown.get(0).get(0).title());
    }

    /**
     * Returns the item count of the first recordings list, or -1 when none is in the window yet;
     * -1 keeps "not built" apart from an empty list.
     */
    static int recordingsShown(SearchResultsActivity results) {
        for (RecyclerView grid : Screens.find(results.getWindow().getDecorView(), RecyclerView.class)) {
            if (grid.getAdapter() instanceof RecordingsAdapter) return grid.getAdapter().getItemCount();
        }
        return -1;
    }

    /** A new search on the results screen that matches no recording leaves the recordings tab empty. */
    @Test
    public void aNewSearchMatchingNoRecordingEmptiesTheRecordingsTab() {
        com.zalvilin.common.dagger.components.AppComponent component = ((TVPlayerApp) RuntimeEnvironment.getApplication()).getAppComponent();
        StubBackend.loadStartup(component);
        ZalvilinApiServer.Account account = SERVER.addAccount("searcher@example.com", "secret", "AB1 2CD");
        // The account's one recording is of programme 1003, whose title contains "Programme".
        account.recordings.put(9500, 1003);
        // The session is opened before the screen is built, because the recordings tab lists the
        // signed-in account's recordings.
        StubBackend.openSession(component, account);
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        SearchResultsActivity.start(from, "Programme", new ArrayList<>(Arrays.asList(R.string.recordings)));
        Intent first = shadowOf(from).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<SearchResultsActivity> controller =
                Robolectric.buildActivity(SearchResultsActivity.class, first).setup();
        SearchResultsActivity results = controller.get();
        // The one recording matches "Programme".
        Screens.awaitWithTime(() -> recordingsShown(results) == 1);

        SearchResultsActivity.start(from, "Weather", new ArrayList<>(Arrays.asList(R.string.recordings)));
        // newIntent hands the second query to the activity that is already running, as a repeat
        // launch would.
        controller.newIntent(shadowOf(from).getNextStartedActivity());
        // "Weather" matches nothing, so the same tab must drop to zero items rather than keep the
        // old result.
        Screens.awaitWithTime(() -> recordingsShown(results) == 0);
    }

    /**
     * Collects the titles from every recordings list in the window, and returns an empty list
     * while there is none.
     */
    static List<String> recordingTitles(SearchResultsActivity results) {
        List<String> titles = new ArrayList<>();
        for (RecyclerView grid : Screens.find(results.getWindow().getDecorView(), RecyclerView.class)) {
            if (grid.getAdapter() instanceof RecordingsAdapter) {
                for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
                    titles.add(((RecordingsAdapter) grid.getAdapter()).getRecording(i).title());
                }
            }
        }
        return titles;
    }

    /** After a new search, a tab whose page is built again lists what matches the new query, not the first one. */
    @Test
    public void aTabBuiltAgainAfterANewSearchListsTheNewQuerysMatches() {
        com.zalvilin.common.dagger.components.AppComponent component = ((TVPlayerApp) RuntimeEnvironment.getApplication()).getAppComponent();
        StubBackend.loadStartup(component);
        ZalvilinApiServer.Account account = SERVER.addAccount("researcher@example.com", "secret", "AB1 2CD");
        account.recordings.put(9600, 1003);
        // There are two recordings, and each query below matches only one of them.
        account.recordings.put(9601, 2004);
        StubBackend.openSession(component, account);
        // The recordings tab is the fourth id, so it sits at index 3.
        ArrayList<Integer> tabIds = new ArrayList<>(Arrays.asList(R.string.live_tv, R.string.catch_up, R.string.tv_guide, R.string.recordings));
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        SearchResultsActivity.start(from, "1003", tabIds);
        org.robolectric.android.controller.ActivityController<SearchResultsActivity> controller =
                Robolectric.buildActivity(SearchResultsActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        SearchResultsActivity results = controller.get();
        TabLayout tabs = results.findViewById(R.id.tabs);
        tabs.getTabAt(3).select();
        // The first query lists only the recording of programme 1003.
        Screens.awaitWithTime(() -> recordingTitles(results).equals(Arrays.asList("Programme 1003")));

        SearchResultsActivity.start(from, "2004", tabIds);
        controller.newIntent(shadowOf(from).getNextStartedActivity());
        // The condition holds at once; the call only gives the activity a pass through the wait
        // before the tabs are switched.
        Screens.awaitWithTime(() -> true);
        // The pager is back on the first tab; the recordings page, three tabs away, is built again when shown.
        tabs.getTabAt(0).select();
        Screens.awaitWithTime(() -> true);
        tabs.getTabAt(3).select();
        // The rebuilt page must list the match for "2004", not the one from the first query.
        Screens.awaitWithTime(() -> recordingTitles(results).equals(Arrays.asList("Programme 2004")));
    }

    /**
     * Reads the body text of the rows currently laid out; getChildCount counts attached views, not
     * adapter items.
     */
    static List<String> suggestions(SearchActivity search) {
        List<String> shown = new ArrayList<>();
        RecyclerView list = search.findViewById(R.id.suggestions_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.body)).getText().toString());
        }
        return shown;
    }

    /** The main menu's search filters what the presenter loaded as the viewer types. */
    @Test
    public void typedQueryShowsMatchingSuggestionsAndAPickOpensTheDetail() {
        StubBackend.loadStartup(((TVPlayerApp) RuntimeEnvironment.getApplication()).getAppComponent());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.awaitWithTime(() -> true);
        // clickMenuItem returns false if the menu has no search item.
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_search));
        Intent started = shadowOf(main).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started).setup().get();
        EditText input = search.findViewById(R.id.search_bar_text);

        // The upper-case query still matches "Movies Plus at 0", so the suggestions ignore case.
        input.setText("PLUS AT 0");
        Screens.awaitWithTime(() -> suggestions(search).size() == 1);
        assertTrue(suggestions(search).toString(), suggestions(search).get(0).contains("Movies Plus at 0"));
        input.setText("film");
        // The list is filtered again on each change of the text, leaving a single "Big Film" row.
        Screens.awaitWithTime(() -> suggestions(search).size() == 1 && suggestions(search).get(0).contains("Big Film"));

        RecyclerView list = search.findViewById(R.id.suggestions_list);
        // Clicking the first row opens that item's detail screen.
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    /** When a list the search filters can't be loaded, the search screen says so. */
    @Test
    public void searchScreenSaysSoWhenItsListsCannotLoad() throws Exception {
        // The catch-up list's URL is pointed at a port with nothing listening, so loading it
        // fails.
        StubBackend.pointAtClosedPort("url_catchup", "/catchup");
        try {
            // The startup is loaded after the URL change, so the search screen gets the failing
            // address.
            StubBackend.loadStartup(((TVPlayerApp) RuntimeEnvironment.getApplication()).getAppComponent());
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
            // The wait ends at the first toast shown.
            Screens.awaitWithTime(() -> ShadowToast.getTextOfLatestToast() != null);
            // The toast uses the app's own network error wording.
            assertEquals(Utils.getNetworkErrorMessage(search).toString(), ShadowToast.getTextOfLatestToast());
        } finally {
            // The key is removed in finally so later tests get the usual catch-up URL.
            SERVER.startupValues.remove("url_catchup");
        }
    }
}
