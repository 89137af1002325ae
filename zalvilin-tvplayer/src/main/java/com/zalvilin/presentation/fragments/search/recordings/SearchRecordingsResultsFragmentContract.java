/*
 * Pairs the recordings search view and presenter on top of the base recordings contract: the view
 * adds opening a recording's details and redeclares showRecordings, and the presenter adds a text
 * search.
 */
package com.zalvilin.presentation.fragments.search.recordings;

import com.zalvilin.common.data.datasources.remote.models.Recording;
import com.zalvilin.presentation.fragments.recordings.base.BaseRecordingsFragmentContract;

import java.util.List;

public class SearchRecordingsResultsFragmentContract {

    public interface SearchRecordingsResultsFragmentView extends BaseRecordingsFragmentContract.BaseRecordingsFragmentView{

        void showRecordingDetails(Recording recording);

        @Override
        void showRecordings(List<Recording> recordings);

    }

    public interface SearchRecordingsResultsFragmentPresenter extends BaseRecordingsFragmentContract.BaseRecordingsFragmentPresenter<SearchRecordingsResultsFragmentView>{

        /**
         * Matches arrive through the view's showRecordings, with errors going to showError.
         */
        void search(String query);
    }
}
