/*
 * Assigns the presenter straight to the activity's package-visible field; DaggerSearchComponent
 * calls it during injection.
 */
package com.zalvilin.presentation.activities.search;

public final class SearchActivity_MembersInjector {

    public static void injectPresenter(SearchActivity instance,
            SearchActivityContract.SearchActivityPresenter presenter) {
        instance.presenter = presenter;
    }
}
