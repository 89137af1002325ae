/*
 * Fills a ProgrammesAdapter.ProgrammeViewHolder's four view fields from a row view and can clear
 * them again. The constructor looks up each view by id under the source view. unbind nulls the
 * holder's fields, and it works once per binding: it clears target first, so a second call finds
 * target null and throws.
 */
package com.zalvilin.presentation.fragments.search.tvguide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvilin.R;
import com.zalvilin.common.presentation.widgets.ForegroundImageView;

public class ProgrammesAdapter$ProgrammeViewHolder_ViewBinding implements Unbinder {
    private ProgrammesAdapter.ProgrammeViewHolder target;

    public ProgrammesAdapter$ProgrammeViewHolder_ViewBinding(ProgrammesAdapter.ProgrammeViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the row or the view is not of the
        // given class, and the quoted field name goes into that error message, so a layout without
        // one of these ids fails at bind time rather than later.
        target.tv_show_title = Utils.findRequiredViewAsType(source, R.id.tv_show_title, "field 'tv_show_title'", TextView.class);
        target.tv_show_time = Utils.findRequiredViewAsType(source, R.id.tv_show_time, "field 'tv_show_time'", TextView.class);
        target.iv_thumbnail = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail, "field 'iv_thumbnail'", ForegroundImageView.class);
        target.iv_channel_icon = Utils.findRequiredViewAsType(source, R.id.iv_channel_icon, "field 'iv_channel_icon'", ImageView.class);
    }

    @Override
    public void unbind() {
        ProgrammesAdapter.ProgrammeViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_show_title = null;
        target.tv_show_time = null;
        target.iv_thumbnail = null;
        target.iv_channel_icon = null;
    }
}
