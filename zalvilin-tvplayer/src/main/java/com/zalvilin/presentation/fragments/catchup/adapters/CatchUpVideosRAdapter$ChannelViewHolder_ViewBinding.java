/*
 * Binds a catch-up video row's five views by resource id into ChannelViewHolder fields, and clears
 * them again on unbind. The constructor fails if any view is missing or has the wrong type, and
 * unbind may run only once.
 */
package com.zalvilin.presentation.fragments.catchup.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvilin.R;

public class CatchUpVideosRAdapter$ChannelViewHolder_ViewBinding implements Unbinder {
    private CatchUpVideosRAdapter.ChannelViewHolder target;

    public CatchUpVideosRAdapter$ChannelViewHolder_ViewBinding(CatchUpVideosRAdapter.ChannelViewHolder target, View source) {
        this.target = target;

        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // The ImageView with id iv_thumbnail goes into the field named tv_thumbnail, so the field
        // prefix does not match the view type.
        target.tv_thumbnail = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail, "field 'tv_thumbnail'", ImageView.class);
        target.iv_icon_channel = Utils.findRequiredViewAsType(source, R.id.iv_icon_channel, "field 'iv_icon_channel'", ImageView.class);
    }

    @Override
    public void unbind() {
        CatchUpVideosRAdapter.ChannelViewHolder target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later call hit the check above.
        this.target = null;

        target.tv_date = null;
        target.tv_duration = null;
        target.tv_title = null;
        target.tv_thumbnail = null;
        target.iv_icon_channel = null;
    }
}
