/*
 * Presenter for the search results screen that adds nothing to BasePresenter beyond implementing
 * the screen's presenter contract.
 */
package com.zalvilin.presentation.activities.search.results;

import com.zalvilin.common.presentation.base.BasePresenter;

public class SearchResultsPresenterImpl extends BasePresenter<SearchResultsContract.SearchResultsView> implements SearchResultsContract.SearchResultsPresenter {
}
