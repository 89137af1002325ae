/*
 * Pairs the results presenter and view interfaces, which add nothing beyond the base MVP contracts
 * they extend.
 */
package com.zalvilin.presentation.activities.search.results;

import com.zalvilin.common.presentation.base.MvpPresenter;
import com.zalvilin.common.presentation.base.MvpView;

public class SearchResultsContract {

    public interface SearchResultsPresenter extends MvpPresenter<SearchResultsView> {
    }

    public interface SearchResultsView extends MvpView {
    }

}
