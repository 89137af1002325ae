/*
 * Supplies the pages of a tabbed pager from a list of titles. setTitles replaces the list and
 * notifies the pager, and getCount and getPageTitle then read that list. getItem builds one page
 * fragment per title, choosing its type from the two mode flags fixed at construction. getFragment
 * finds a page the pager has already attached, through the fragment manager kept for that purpose.
 */
package com.zalvilin.presentation.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalvilin.presentation.fragments.catchup.home.pagerinstance.CatchUpPagerInstanceFragment;
import com.zalvilin.presentation.fragments.livetv.home.pagerinstance.LiveTVPagerInstanceFragment;
import com.zalvilin.presentation.fragments.recordings.pagetinstance.RecordingsPagerInstanceFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The main pager adapter.
 */

public class PlayablesPagerAdapter extends FragmentPagerAdapter {

    /**
     * Page titles: their count is the page count, and each title is handed to the page built for
     * its position.
     */
    private List<String> titles = new ArrayList<>();
    private final boolean catchUpMode;
    private final boolean recordingsMode;
    private final FragmentManager fragmentManager;

    public PlayablesPagerAdapter(FragmentManager fragmentManager, boolean catchUpMode, boolean recordingsMode) {

        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.catchUpMode = catchUpMode;
        this.recordingsMode = recordingsMode;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return titles.get(position);
    }

    @Override
    public int getCount() {

        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        if (position <= titles.size() - 1){
            // catchUpMode is checked first, so catch-up pages are built when both flags are true,
            // and live TV pages when neither is.
            if (catchUpMode){
                return CatchUpPagerInstanceFragment.newInstance(titles.get(position));
            } if (recordingsMode){
                return RecordingsPagerInstanceFragment.newInstance(titles.get(position));
            }
            else
            {
                return LiveTVPagerInstanceFragment.newInstance(titles.get(position));
               }
        }
        // Reached only for a position past the last title.
        return null;
    }

    /**
     * The page already made for this position, or null when the pager has not made it yet.
     */
    public Fragment getFragment(ViewPager pager, int position) {
        // FragmentPagerAdapter tags each page it adds as "android:switcher:" plus the pager's view
        // id and the item id, which here is the position; pager id 42 and position 3 give
        // "android:switcher:42:3".
        return fragmentManager.findFragmentByTag("android:switcher:" + pager.getId() + ":" + getItemId(position));
    }

    public void setTitles(List<String> objects) {

        titles.clear();
        titles.addAll(objects);
        // Without this call the pager keeps its old page count and titles.
        notifyDataSetChanged();
    }

}
