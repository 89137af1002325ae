/*
 * Looks up a catch-up fragment's grid and progress bar by id, stores them in its fields, and
 * unbind clears both. Construction fails if either view is missing or has the wrong type.
 */
package com.zalvilin.presentation.fragments.catchup.base;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvilin.R;

public class BaseCatchUpFragment_ViewBinding implements Unbinder {
    private BaseCatchUpFragment target;

    public BaseCatchUpFragment_ViewBinding(BaseCatchUpFragment target, View source) {
        this.target = target;

        target.mGridRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mGridRecyclerView'", RecyclerView.class);
        target.mPbCatchup = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mPbCatchup'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        BaseCatchUpFragment target = this.target;
        // Only one unbind is allowed, since target is set to null right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGridRecyclerView = null;
        target.mPbCatchup = null;
    }
}
