/*
 * Shows search results for a query as tabbed pages. The launching intent carries the query and a
 * list of tab ids; handleIntent pushes both into the pager adapter and sets the action-bar title,
 * and the tab strip follows the pager. A new intent to a running instance reruns handleIntent and
 * then pushes the query into every page fragment. Screen tracking prefixes each tab label with a
 * fixed string and lowercases it, on resume and on each page change, and dependencies come from a
 * component built in initActivity.
 */
package com.zalvilin.presentation.activities.search.results;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.squareup.phrase.Phrase;
import com.zalvilin.R;
import com.zalvilin.common.TVPlayerApp;
import com.zalvilin.common.dagger.DaggerUtils;
import com.zalvilin.common.presentation.base.HandsetBaseActivity;
import com.zalvilin.presentation.activities.search.SearchActivity;
import com.zalvilin.presentation.fragments.search.SearchResultsFragment;

import java.util.ArrayList;

public class SearchResultsActivity extends HandsetBaseActivity implements DaggerUtils.HasComponent<SearchResultsComponent>, SearchResultsContract.SearchResultsView {

    /**
     * Intent extra keys shared by start() and handleIntent(); both sides must use the same keys
     * for the query and tabs to arrive.
     */
    private static final String QUERY = "QUERY";
    private static final String SEARCH_RESULTS_TYPES = "SEARCH_RESULTS_TYPES";

    private SearchResultsComponent component;

    @BindView(R.id.pager)
    protected ViewPager mPager;
    @BindView(R.id.tabs)
    protected TabLayout mTabs;

    private SearchResultsPagerAdapter pagerAdapter;
    private String query;

    /**
     * Package-visible so SearchResultsActivity_MembersInjector can assign it directly.
     */
    SearchResultsContract.SearchResultsPresenter presenter;

    /**
     * tabIds are resource ids: onResume passes the first one to getString, so the list must be
     * non-empty and hold string resource ids. CLEAR_TOP drops any activities stacked above an
     * existing results screen.
     */
    public static void start(Context context, String query, ArrayList<Integer> tabIds) {
        Intent intent = new Intent(context, SearchResultsActivity.class);
        intent.putExtra(QUERY, query);
        intent.putIntegerArrayListExtra(SEARCH_RESULTS_TYPES, tabIds);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        handleIntent(intent);
        updateFragmentQueries();
    }

    /**
     * Walks every adapter position and casts each page to SearchResultsFragment, so every page the
     * adapter returns must be one or the cast throws ClassCastException.
     */
    private void updateFragmentQueries() {
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            SearchResultsFragment fragment = (SearchResultsFragment) pagerAdapter.instantiateItem(mPager, i);
            fragment.setQuery(query);
        }
    }

    /**
     * Needs pagerAdapter to exist, which is why onCreate creates it first. Setting the adapter
     * again makes the pager rebuild its pages from the new tab ids, and the tab strip, linked
     * through setupWithViewPager, follows.
     */
    private void handleIntent(Intent intent) {
        query = intent.getStringExtra(QUERY);
        ArrayList<Integer> tabIds = intent.getIntegerArrayListExtra(SEARCH_RESULTS_TYPES);
        pagerAdapter.setQuery(query);
        pagerAdapter.setTabIds(tabIds);
        mPager.setAdapter(pagerAdapter);

        if (getSupportActionBar() != null) {
            // Zero elevation removes the action-bar shadow above the tab strip.
            getSupportActionBar().setElevation(0);
            // Phrase fills the query placeholder in the search title resource and rejects a key
            // missing from the pattern, so the resource must keep that placeholder.
            getSupportActionBar().setTitle(Phrase.from(getString(R.string.search_title))
                    .put("query", query)
                    .format().toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Replaces the default entry animation with a fade-in.
        overridePendingTransition(R.anim.fade_in, 0);
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_search_results);

        // The bound views are used right after initLayout, so binding must be complete by then;
        // the adapter is created here because handleIntent below writes into it.
        pagerAdapter = new SearchResultsPagerAdapter(this, getSupportFragmentManager());
        // Keeps up to two pages on each side of the current one alive; with three tabs, all three
        // stay created whichever one is showing.
        mPager.setOffscreenPageLimit(2);
        // Linked before any adapter is set; the tab strip picks up the adapter that handleIntent
        // sets later.
        mTabs.setupWithViewPager(mPager);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.close_white);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setupPageChangeListener();
        handleIntent(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the tab list from getIntent() and tracks the first tab's label, looked up as a
        // string resource id.
        ArrayList<Integer> tabIds = getIntent().getIntegerArrayListExtra(SEARCH_RESULTS_TYPES);
        trackScreen(this, getString(tabIds.get(0)));
    }

    private void setupPageChangeListener() {
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Guards against an empty tab strip. Example: a tab labelled Live TV is reported
                // as "search results: live tv" through the trackScreen override.
                if (mTabs.getTabCount() > 0) {
                    trackScreen(SearchResultsActivity.this, mTabs.getTabAt(position).getText().toString());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, handled or not, so the superclass never sees a selection.
        switch (item.getItemId()) {
            case R.id.action_search: {
                // Opens the search screen, passing the toolbar's search item view.
                SearchActivity.start(this, findViewById(R.id.action_search));
                break;
            }
            case android.R.id.home: {
                onBackPressed();
                break;
            }
        }
        return true;
    }

    /**
     * Builds the component from the app-wide AppComponent and a module for this activity, then
     * injects the presenter and Firebase reporter; getComponent returns null until this has run.
     */
    @Override
    protected void initActivity() {
        component = DaggerSearchResultsComponent.builder()
                .setAppComponent(TVPlayerApp.getInstance(this).getAppComponent())
                .setModule(new SearchResultsModule(this))
                .build();
        component.inject(this);
    }

    @Override
    public SearchResultsComponent getComponent() {
        return getSearchResultsComponent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Fade-out on leaving, matching the fade-in requested in onCreate.
        overridePendingTransition(0, R.anim.fade_out);
    }

    public SearchResultsComponent getSearchResultsComponent() {
        return this.component;
    }

    /**
     * Every tracked name gets the prefix and is then lowercased as a whole.
     */
    @Override
    protected void trackScreen(Activity activity, String name) {
        super.trackScreen(activity, ("search results: " + name).toLowerCase());
    }
}
