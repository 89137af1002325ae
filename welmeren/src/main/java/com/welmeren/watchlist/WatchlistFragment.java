/*
 * Supplies TileListFragment with the sections to show and handles tile clicks. When the user is
 * logged out, it emits one empty list without calling the repository. Otherwise it wraps the whole
 * watchlist in a single section.
 */
package com.welmeren.watchlist;

import com.welmeren.common.presentation.models.SectionUiModel;
import com.welmeren.common.presentation.models.TileItemUiModel;
import com.welmeren.presentation.base.BaseSectionActivity;
import com.welmeren.presentation.base.TileListFragment;

import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;

/**
 * The signed-in user's watchlist.
 */
public class WatchlistFragment extends TileListFragment {

    public static WatchlistFragment newInstance() {
        return new WatchlistFragment();
    }

    @Override
    protected Observable<List<SectionUiModel>> source() {
        if (!appComponent().accountManager().isLoggedIn()) {
            return Observable.just(Collections.emptyList());
        }
        return appComponent().contentRepository().getWatchlist()
                .map(items -> Collections.singletonList(SectionUiModel.builder().items(items).build()));
    }

    @Override
    protected void onTileClicked(TileItemUiModel tile, SectionUiModel section) {
        // Clicks are forwarded only when the host is a BaseSectionActivity. Otherwise they are
        // ignored, including when getActivity returns null.
        if (getActivity() instanceof BaseSectionActivity) {
            ((BaseSectionActivity) getActivity()).onTileClicked(tile);
        }
    }
}
