/*
 * Connects the detail fragment's view fields to the views of an inflated layout and clears them
 * again. The constructor looks up each id in the source view and assigns the result straight into
 * the fragment's package-private fields. unbind nulls the same fields and may run only once per
 * binding.
 */
package com.zalvilin.presentation.fragments.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ShowDetailsFragment_ViewBinding implements Unbinder {
    private ShowDetailsFragment target;

    public ShowDetailsFragment_ViewBinding(ShowDetailsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when an id is missing from the
        // layout, so every field is non-null once construction finishes.
        target.mIvIconChannel = Utils.findRequiredViewAsType(source, 2131230869, "field 'mIvIconChannel'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, 2131231017, "field 'mTvTitle'", TextView.class);
        target.mTvFirstShown = Utils.findRequiredViewAsType(source, 2131231008, "field 'mTvFirstShown'", TextView.class);
        target.mTvAvailableUntil = Utils.findRequiredViewAsType(source, 2131231001, "field 'mTvAvailableUntil'", TextView.class);
        target.mTvSubtitle = Utils.findRequiredViewAsType(source, 2131231015, "field 'mTvSubtitle'", TextView.class);
        target.tvExtraInfo = Utils.findRequiredViewAsType(source, 2131231007, "field 'tvExtraInfo'", TextView.class);
        // mTvDescription is bound as a plain View, with no type cast.
        target.mTvDescription = Utils.findRequiredView(source, 2131231004, "field 'mTvDescription'");
    }

    @Override
    public void unbind() {
        ShowDetailsFragment target = this.target;
        if (target == null) {
            // A second unbind fails here because target was cleared by the first.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvIconChannel = null;
        target.mTvTitle = null;
        target.mTvFirstShown = null;
        target.mTvAvailableUntil = null;
        target.mTvSubtitle = null;
        target.tvExtraInfo = null;
        target.mTvDescription = null;
    }
}
