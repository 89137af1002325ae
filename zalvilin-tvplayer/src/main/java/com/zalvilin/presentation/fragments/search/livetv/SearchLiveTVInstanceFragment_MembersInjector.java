package com.zalvilin.presentation.fragments.search.livetv;

public final class SearchLiveTVInstanceFragment_MembersInjector {
    public SearchLiveTVInstanceFragment_MembersInjector() {}

    /**
     * Writes the presenter straight into the package-private field.
     */
    public static void injectPresenter(SearchLiveTVInstanceFragment instance, SearchLiveTVResultsFragmentContract.SearchLiveTVResultsFragmentPresenter presenter) {
        instance.presenter = presenter;
    }
}
