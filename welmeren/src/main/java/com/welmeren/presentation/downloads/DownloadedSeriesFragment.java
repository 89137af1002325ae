package com.welmeren.presentation.downloads;

import android.os.Bundle;

import com.welmeren.common.presentation.models.SectionUiModel;
import com.welmeren.common.presentation.models.TileItemUiModel;
import com.welmeren.presentation.base.BaseSectionActivity;
import com.welmeren.presentation.base.TileListFragment;

import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;

/**
 * The downloaded episodes of one show.
 */
public class DownloadedSeriesFragment extends TileListFragment {

    private static final String ARG_SHOW_NAME = "show_name";

    public static DownloadedSeriesFragment newInstance(String showName) {
        DownloadedSeriesFragment fragment = new DownloadedSeriesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SHOW_NAME, showName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Observable<List<SectionUiModel>> source() {
        String showName = requireArguments().getString(ARG_SHOW_NAME);
        return Observable.fromCallable(() -> Collections.singletonList(SectionUiModel.builder()
                .title(showName)
                .items(appComponent().downloadStore().getEpisodes(showName))
                .build()));
    }

    @Override
    protected void onTileClicked(TileItemUiModel tile, SectionUiModel section) {
        if (getActivity() instanceof BaseSectionActivity) {
            ((BaseSectionActivity) getActivity()).onTileClicked(tile);
        }
    }
}
