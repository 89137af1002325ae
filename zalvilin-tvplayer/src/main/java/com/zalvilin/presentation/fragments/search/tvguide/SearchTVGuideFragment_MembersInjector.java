/*
 * Assigns a presenter to the fragment's package-private presenter field, which fetchProgrammes
 * checks for null before loading.
 */
package com.zalvilin.presentation.fragments.search.tvguide;

public final class SearchTVGuideFragment_MembersInjector {

    public static void setPresenter(SearchTVGuideFragment instance,
                                    SearchTVGuideFragmentContract.SearchTVGuideFragmentPresenter presenter) {
        instance.presenter = presenter;
    }
}
