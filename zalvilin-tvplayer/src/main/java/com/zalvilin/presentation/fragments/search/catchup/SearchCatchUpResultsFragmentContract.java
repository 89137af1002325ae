/*
 * Pairs the catch-up search view and presenter on top of the base catch-up contract: the view adds
 * opening one video's details, and the presenter adds a text search.
 */
package com.zalvilin.presentation.fragments.search.catchup;

import com.zalvilin.common.data.datasources.remote.models.Video;
import com.zalvilin.presentation.fragments.catchup.base.BaseCatchUpFragmentContract;

public class SearchCatchUpResultsFragmentContract {

    public interface SearchCatchUpResultsFragmentView extends BaseCatchUpFragmentContract.BaseCatchUpFragmentView{

        void showVideoDetails(Video video);
    }

    public interface SearchCatchUpResultsFragmentPresenter extends BaseCatchUpFragmentContract.BaseCatchUpFragmentPresenter<SearchCatchUpResultsFragmentView>{

        /**
         * Matches come back through the base view's showVideos.
         */
        void search(String query);
    }
}
