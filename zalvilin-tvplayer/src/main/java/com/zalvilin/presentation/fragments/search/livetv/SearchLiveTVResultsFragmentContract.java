package com.zalvilin.presentation.fragments.search.livetv;

import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.presentation.fragments.livetv.base.BaseLiveTVFragmentContract;

/**
 * Pairs the live TV search view and presenter on top of the base live TV contract.
 */
public class SearchLiveTVResultsFragmentContract {

    public interface SearchLiveTVResultsFragmentView extends BaseLiveTVFragmentContract.BaseLiveTVFragmentView{

        /**
         * Selecting a result opens channel details.
         */
        void showChannelDetails(Channel channel);

    }

    public interface SearchLiveTVResultsFragmentPresenter extends BaseLiveTVFragmentContract.BaseLiveTVFragmentPresenter<SearchLiveTVResultsFragmentView>{

        /**
         * isWifi is passed through to the repository's channel query.
         */
        void search(String query, boolean isWifi);

    }
}
