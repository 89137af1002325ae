/*
 * Binds the search activity's three view fields to views found by id under the given root. The
 * required-view lookups throw, naming the field, if a view is missing or of the wrong type. unbind
 * nulls the fields again and may run only once.
 */
package com.zalvilin.presentation.activities.search;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.util.view.SearchInputView;
import com.zalvilin.R;

public class SearchActivity_ViewBinding implements Unbinder {

    private SearchActivity target;

    public SearchActivity_ViewBinding(SearchActivity searchActivity, View view) {
        this.target = searchActivity;

        searchActivity.searchView = Utils.findRequiredViewAsType(view, R.id.floating_search_view, "field 'searchView'", FloatingSearchView.class);
        searchActivity.mSearchBar = Utils.findRequiredView(view, R.id.search_bar, "field 'mSearchBar'");
        searchActivity.searchInputView = Utils.findRequiredViewAsType(view, R.id.search_bar_text, "field 'searchInputView'", SearchInputView.class);
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // The target is cleared on the first call, so a second unbind throws instead of silently
        // nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchView = null;
        target.mSearchBar = null;
        target.searchInputView = null;
    }
}
