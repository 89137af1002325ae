/*
 * Supplies a tile list fragment with the sections the content repository returns for the
 * "live-events" page and passes tile taps up to the host activity. TileListFragment calls source()
 * for the data and onTileClicked for taps, and this fragment keeps no state of its own.
 */
package com.welmeren.presentation.live;

import com.welmeren.common.presentation.models.SectionUiModel;
import com.welmeren.common.presentation.models.TileItemUiModel;
import com.welmeren.presentation.base.BaseSectionActivity;
import com.welmeren.presentation.base.TileListFragment;

import java.util.List;

import io.reactivex.Observable;

/**
 * Upcoming and current live events (the "live-events" page).
 */
public class LiveEventsFragment extends TileListFragment {

    public static LiveEventsFragment newInstance() {
        return new LiveEventsFragment();
    }

    @Override
    protected Observable<List<SectionUiModel>> source() {
        return appComponent().contentRepository().getSections("live-events");
    }

    @Override
    protected void onTileClicked(TileItemUiModel tile, SectionUiModel section) {
        // A tap is dropped when the host activity is not a BaseSectionActivity.
        if (getActivity() instanceof BaseSectionActivity) {
            ((BaseSectionActivity) getActivity()).onTileClicked(tile);
        }
    }
}
