/*
 * newInstance stores the section API name in the arguments. source reads it back to load that
 * section list, and a tile click passes the tile and the same name to MainActivity.playRadio.
 */
package com.welmeren.presentation.details;

import android.os.Bundle;

import com.welmeren.common.presentation.models.SectionUiModel;
import com.welmeren.common.presentation.models.TileItemUiModel;
import com.welmeren.presentation.base.TileListFragment;
import com.welmeren.presentation.main.MainActivity;

import java.util.List;

import io.reactivex.Observable;

/**
 * The radio channels of a section; picking one plays it in the main screen's mini player.
 */
public class RadioFragment extends TileListFragment {

    private static final String ARG_API_NAME = "api_name";

    public static RadioFragment newInstance(String apiName) {
        RadioFragment fragment = new RadioFragment();
        Bundle args = new Bundle();
        args.putString(ARG_API_NAME, apiName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Observable<List<SectionUiModel>> source() {
        // requireArguments throws IllegalStateException when the fragment has no arguments, so
        // instances must come from newInstance.
        return appComponent().contentRepository().getSections(requireArguments().getString(ARG_API_NAME));
    }

    @Override
    protected void onTileClicked(TileItemUiModel tile, SectionUiModel section) {
        // When the fragment is hosted by any other activity, a tile click does nothing.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).playRadio(tile, requireArguments().getString(ARG_API_NAME));
        }
    }

    public void refreshState() {
    }
}
