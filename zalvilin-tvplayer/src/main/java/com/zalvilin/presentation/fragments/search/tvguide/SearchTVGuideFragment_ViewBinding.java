/*
 * Binds the fragment's grid and progress bar fields to views found by id under the fragment's root
 * view, and clears them in unbind. unbind clears target before the fields, so a second call finds
 * target null and throws.
 */
package com.zalvilin.presentation.fragments.search.tvguide;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvilin.R;

public class SearchTVGuideFragment_ViewBinding implements Unbinder {
    private SearchTVGuideFragment target;

    public SearchTVGuideFragment_ViewBinding(final SearchTVGuideFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the layout lacks these ids or the views have another
        // type, so fragment_listview must contain both a RecyclerView and a ProgressBar.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mPbLiveTv = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mPbLiveTv'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        SearchTVGuideFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mPbLiveTv = null;

    }
}
