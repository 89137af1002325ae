/*
 * Loads a tile listing from the content repository and hands picked tiles to the hosting section
 * activity. The URL comes either straight from the arguments or, when a section name was given,
 * from base_epg_url followed by that name.
 */
package com.welmeren.presentation.live;

import android.os.Bundle;

import com.welmeren.common.presentation.models.SectionUiModel;
import com.welmeren.common.presentation.models.TileItemUiModel;
import com.welmeren.presentation.base.BaseSectionActivity;
import com.welmeren.presentation.base.TileListFragment;

import java.util.List;

import io.reactivex.Observable;

/**
 * Channels on now with their guide: the listing at base_epg_url + the section's name.
 */
public class EpgLiveFragment extends TileListFragment {

    private static final String ARG_URL = "url";
    private static final String ARG_TITLE = "title";
    private static final String ARG_SECTION = "section";

    /**
     * Stores the URL as given; the section factory below passes null here.
     */
    public static EpgLiveFragment newInstance(String url) {
        EpgLiveFragment fragment = new EpgLiveFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The live guide of one section, opened from a section's "see all".
     */
    public static EpgLiveFragment newInstance(String sectionApiName, String title) {
        // Reuses the URL factory with a null URL only to get an arguments bundle; the section key
        // then decides the URL in source().
        EpgLiveFragment fragment = newInstance(null);
        fragment.requireArguments().putString(ARG_SECTION, sectionApiName);
        fragment.requireArguments().putString(ARG_TITLE, title);
        return fragment;
    }

    @Override
    protected Observable<List<SectionUiModel>> source() {
        Bundle args = requireArguments();
        // The section key wins whenever it is present: e.g. section "news" loads base_epg_url
        // followed by "news", and the stored URL is ignored.
        String url = args.containsKey(ARG_SECTION)
                ? getString(com.zalvilin.R.string.base_epg_url) + args.getString(ARG_SECTION) : args.getString(ARG_URL);
        return appComponent().contentRepository().getListing(url);
    }

    @Override
    protected void onTileClicked(TileItemUiModel tile, SectionUiModel section) {
        // Clicks are dropped when the host is not a BaseSectionActivity.
        if (getActivity() instanceof BaseSectionActivity) {
            ((BaseSectionActivity) getActivity()).onTileClicked(tile);
        }
    }

    public void onLoginCancelled() {
    }
}
