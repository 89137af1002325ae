/*
 * Assigns the presenter straight into the activity's package-visible field, with no setter
 * involved.
 */
package com.zalvilin.presentation.activities.search.results;

public final class SearchResultsActivity_MembersInjector {
    public static void injectPresenter(SearchResultsActivity instance, SearchResultsContract.SearchResultsPresenter presenter) {
        instance.presenter = presenter;
    }

}
