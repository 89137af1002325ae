/*
 * Exercises the search tab: a submitted query must list the server's hits, and a result must hide
 * the empty-search view left by an earlier query. Each test launches NavigationActivity with the
 * intent from startApp, picks the tab through the bottom navigation view, and idles so that the
 * search fragment's views exist. The query is submitted through SearchView.setQuery with submit
 * on. The test then polls the results adapter until the expected count appears.
 */
package com.fentatix.channel.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.fentatix.channel.android.ui.nav.NavigationActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The search tab: a query is sent to the site's search and its hits are listed. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends SiteApiTestBase {

    @Test
    public void searchListsTheMatchingVideos() throws Exception {
        try (ActivityController<NavigationActivity> nav = Robolectric.buildActivity(NavigationActivity.class, startApp()).setup()) {
            NavigationActivity activity = nav.get();
            ((BottomNavigationView) activity.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.search_nav);
            shadowOf(Looper.getMainLooper()).idle();

            SearchView searchView = activity.findViewById(R.id.search_view);
            // Passing true submits the query as the keyboard's search key would, which fires the
            // query listener's submit.
            searchView.setQuery("mer", true);
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            // The adapter may be set only when results arrive, so it is null-checked in the
            // condition; one hit is expected for this query.
            waitFor("the search results", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
            // The list is measured and laid out by hand at 1080 by 1920 so that its first row view
            // is bound before getChildAt(0) reads it.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            TextView title = list.getChildAt(0).findViewById(R.id.tv_title);
            assertEquals("La mer", title.getText().toString());
        }
    }

    @Test
    public void resultsHideTheNoResultViewOfAnEarlierEmptySearch() throws Exception {
        try (ActivityController<NavigationActivity> nav = Robolectric.buildActivity(NavigationActivity.class, startApp()).setup()) {
            NavigationActivity activity = nav.get();
            ((BottomNavigationView) activity.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.search_nav);
            shadowOf(Looper.getMainLooper()).idle();

            SearchView searchView = activity.findViewById(R.id.search_view);
            View noResult = activity.findViewById(R.id.no_result_view);
            // A query expected to match nothing, so the no-result view turns visible.
            searchView.setQuery("zzzz", true);
            waitFor("the empty search", () -> noResult.getVisibility() == View.VISIBLE);
            searchView.setQuery("mer", true);
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            waitFor("the search results", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
            // This is checked only after the second query's results are in, so the view must have
            // been hidden by their arrival.
            assertEquals(View.GONE, noResult.getVisibility());
        }
    }
}
