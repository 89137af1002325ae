/*
 * Placeholder base for search result fragments: setQuery accepts a query and does nothing with it.
 */
package com.zalvilin.presentation.fragments.search;

import com.zalvilin.presentation.base.BaseFragment;

public class SearchResultsFragment extends BaseFragment {
    public void setQuery(String query) {}
}
