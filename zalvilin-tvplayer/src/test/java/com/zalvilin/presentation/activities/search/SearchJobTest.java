package com.zalvilin.presentation.activities.search;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zalvilin.R;
import com.zalvilin.common.TVPlayerApp;
import com.zalvilin.presentation.activities.search.results.SearchResultsActivity;
import com.zalvilin.presentation.fragments.catchup.adapters.CatchUpVideosRAdapter;
import com.zalvilin.testing.Screens;
import com.zalvilin.testing.StubBackend;

import local.stubs.zalvilin.ZalvilinApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 15 (search result tabs): the results screen as the search screen opens it, with one tab per
 * category that matched, each tab running the query against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    static final ZalvilinApiServer SERVER = StubBackend.SERVER;

    @Test
    public void resultTabsListWhatMatchesTheQuery() {
        StubBackend.loadStartup(((TVPlayerApp) RuntimeEnvironment.getApplication()).getAppComponent());
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        SearchResultsActivity.start(from, "Film", new ArrayList<>(Arrays.asList(R.string.live_tv, R.string.catch_up, R.string.tv_guide)));
        SearchResultsActivity results = Robolectric.buildActivity(SearchResultsActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

        TabLayout tabs = results.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals(results.getString(R.string.catch_up), tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        Screens.awaitWithTime(() -> {
            for (RecyclerView grid : Screens.find(results.getWindow().getDecorView(), RecyclerView.class)) {
                if (grid.getAdapter() instanceof CatchUpVideosRAdapter && grid.getAdapter().getItemCount() == 1) {
                    return "Big Film".equals(((CatchUpVideosRAdapter) grid.getAdapter()).getVideo(0).title());
                }
            }
            return false;
        });
    }
}
