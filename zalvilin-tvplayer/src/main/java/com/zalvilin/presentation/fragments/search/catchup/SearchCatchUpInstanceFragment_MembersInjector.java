/*
 * Writes the presenter straight into the fragment's package-private field, which is why this class
 * sits in the fragment's package.
 */
package com.zalvilin.presentation.fragments.search.catchup;

public final class SearchCatchUpInstanceFragment_MembersInjector {
    public SearchCatchUpInstanceFragment_MembersInjector() {}

    public static void injectPresenter(SearchCatchUpInstanceFragment instance, SearchCatchUpResultsFragmentContract.SearchCatchUpResultsFragmentPresenter presenter) {
        instance.presenter = presenter;
    }
}
