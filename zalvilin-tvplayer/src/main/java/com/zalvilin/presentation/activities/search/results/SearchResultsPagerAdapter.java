/*
 * Backs a pager of search result tabs. setTabIds replaces the list of tab ids and refreshes the
 * pager, and setQuery stores the lower-cased search text. getItem turns the id at a position into
 * the matching result fragment, built with that query, so setQuery must run before any fragment is
 * created. Each id is also resolved as a string resource for the tab title and returned as the
 * item id, which FragmentPagerAdapter uses to tag and reuse the fragment made for that id.
 */
package com.zalvilin.presentation.activities.search.results;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalvilin.presentation.fragments.search.SearchResultsFragment;
import com.zalvilin.presentation.fragments.search.catchup.SearchCatchUpInstanceFragment;
import com.zalvilin.presentation.fragments.search.livetv.SearchLiveTVInstanceFragment;
import com.zalvilin.presentation.fragments.search.recordings.SearchRecordingsInstanceFragment;
import com.zalvilin.presentation.fragments.search.tvguide.SearchTVGuideFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchResultsPagerAdapter extends FragmentPagerAdapter {

    private final Context context;
    /**
     * setTabIds copies into this list and does not keep the caller's list, so later changes to the
     * caller's list have no effect here.
     */
    private List<Integer> tabIds = new ArrayList<>();
    private String query;

    public SearchResultsPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
       return context.getString(tabIds.get(position).intValue());
    }

    @Override
    public int getCount() {
        return tabIds.size();
    }

    @Override
    public Fragment getItem(int position) {

        // Tab ids are the string resource ids of the tab titles
        long tabId = getItemId(position);
        SearchResultsFragment fragment;
        // Each constant is compared with the tab id. An id that matches no branch throws, so a new
        // tab id needs a new branch here before it can be shown.
        if (tabId == 2131886367L) {
            fragment = SearchLiveTVInstanceFragment.newInstance(query);
        } else if (tabId == 2131886214L) {
            fragment = SearchCatchUpInstanceFragment.newInstance(query);
        } else if (tabId == 2131886566L) {
            fragment = SearchTVGuideFragment.newInstance(query);
        } else if (tabId == 2131886457L) {
            fragment = SearchRecordingsInstanceFragment.newInstance(query);
        } else {
            throw new RuntimeException("Please add the new search category to the adapter");
        }
        return fragment;
    }

    @Override
    public long getItemId(int position) {
        return tabIds.get(position).intValue();
    }

    public void setQuery(String query) {
        // A null query throws a NullPointerException here, and toLowerCase uses the default
        // locale.
        this.query = query.toLowerCase();
    }

    public void setTabIds(List<Integer> tabIds) {
        this.tabIds.clear();
        this.tabIds.addAll(tabIds);
        notifyDataSetChanged();
    }
}
