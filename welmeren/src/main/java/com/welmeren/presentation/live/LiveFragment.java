/*
 * Shows the channel listing fetched from a URL given at creation and passes tile taps up to the
 * host activity. newInstance stores the URL in the fragment's arguments, and source() reads it
 * back whenever TileListFragment asks for data.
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
 * Channels on now: the live listing at base_epg_url + the section's name.
 */
public class LiveFragment extends TileListFragment {

    private static final String ARG_URL = "url";

    public static LiveFragment newInstance(String url) {
        LiveFragment fragment = new LiveFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Observable<List<SectionUiModel>> source() {
        // Arguments are restored when the fragment is recreated, so the URL is still there after a
        // configuration change. requireArguments throws if the fragment was built without
        // newInstance.
        return appComponent().contentRepository().getListing(requireArguments().getString(ARG_URL));
    }

    @Override
    protected void onTileClicked(TileItemUiModel tile, SectionUiModel section) {
        if (getActivity() instanceof BaseSectionActivity) {
            ((BaseSectionActivity) getActivity()).onTileClicked(tile);
        }
    }

    public void onLoginCancelled() {
    }
}
