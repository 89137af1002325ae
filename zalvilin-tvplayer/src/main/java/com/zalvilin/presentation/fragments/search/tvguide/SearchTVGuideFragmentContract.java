package com.zalvilin.presentation.fragments.search.tvguide;

import com.zalvilin.common.data.datasources.remote.models.Programme;
import com.zalvilin.common.presentation.base.MvpPresenter;
import com.zalvilin.common.presentation.base.MvpView;

import java.util.List;

/**
 * Pairs the view and presenter interfaces for the TV guide search. The presenter's loadProgrammes
 * builds a filtered programme list and passes it to the view's showProgrammes.
 */
public class SearchTVGuideFragmentContract {

    public interface SearchTVGuideFragmentView extends MvpView {

        /**
         * Receives the filtered list. The fragment replaces the grid's contents with it.
         */
        void showProgrammes(List<Programme> programmes);
    }

    public interface SearchTVGuideFragmentPresenter extends MvpPresenter<SearchTVGuideFragmentView> {

        /**
         * isOnWifi is passed unchanged to the channel lookup by status.
         */
        void loadProgrammes(String query, boolean isOnWifi);
    }

}
