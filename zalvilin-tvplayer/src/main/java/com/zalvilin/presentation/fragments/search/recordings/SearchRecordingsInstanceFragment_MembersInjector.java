package com.zalvilin.presentation.fragments.search.recordings;

public final class SearchRecordingsInstanceFragment_MembersInjector {
    public SearchRecordingsInstanceFragment_MembersInjector() {}

    /**
     * Sets the fragment's package-private presenter field directly.
     */
    public static void injectPresenter(SearchRecordingsInstanceFragment instance, SearchRecordingsResultsFragmentContract.SearchRecordingsResultsFragmentPresenter presenter) {
        instance.presenter = presenter;
    }
}
