/*
 * Shows one TV listing as tile sections, loaded from the URL given to newInstance, and passes tile
 * taps to the host activity when that activity handles sections.
 */
package com.welmeren.presentation.main.tvguide;

import android.os.Bundle;

import com.welmeren.common.presentation.models.SectionUiModel;
import com.welmeren.common.presentation.models.TileItemUiModel;
import com.welmeren.presentation.base.BaseSectionActivity;
import com.welmeren.presentation.base.TileListFragment;

import java.util.List;

import io.reactivex.Observable;

/**
 * The TV guide: the listing at base_epg_url + the section's name, by channel.
 */
public class TVGuideFragment extends TileListFragment {

    private static final String ARG_URL = "url";

    /**
     * The URL is stored in the arguments bundle, which the framework restores when it re-creates
     * the fragment. Create instances through this method.
     */
    public static TVGuideFragment newInstance(String url) {
        TVGuideFragment fragment = new TVGuideFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Observable<List<SectionUiModel>> source() {
        // requireArguments throws if the fragment was created without arguments.
        return appComponent().contentRepository().getListing(requireArguments().getString(ARG_URL));
    }

    @Override
    protected void onTileClicked(TileItemUiModel tile, SectionUiModel section) {
        // Taps are dropped when the host is not a BaseSectionActivity. The section argument is not
        // passed on.
        if (getActivity() instanceof BaseSectionActivity) {
            ((BaseSectionActivity) getActivity()).onTileClicked(tile);
        }
    }

    public void onLoginCancelled() {
    }
}
