/*
 * Looks up the activity's pager and tab views by id in the given source view, throwing when either
 * is missing or of the wrong type, and clears them again on unbind.
 */
package com.zalvilin.presentation.activities.search.results;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zalvilin.R;

public class SearchResultsActivity_ViewBinding implements Unbinder {
    private SearchResultsActivity target;

    public SearchResultsActivity_ViewBinding(SearchResultsActivity target, View source) {
        this.target = target;

        target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
        target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
    }

    /**
     * A second call throws, because the first one nulls target; the view fields are then nulled so
     * the activity keeps no stale view references.
     */
    @Override
    public void unbind() {
        SearchResultsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPager = null;
        target.mTabs = null;
    }
}
