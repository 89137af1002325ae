/*
 * Binds the five views of a channel row into the holder's fields and clears them again on unbind.
 * Each lookup is required, so the row layout must contain every id.
 */
package com.zalvilin.presentation.fragments.livetv.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvilin.R;
import com.zalvilin.common.presentation.widgets.ForegroundImageView;

public class LiveTVChannelsRAdapter$ChannelViewHolder_ViewBinding implements Unbinder {

    private LiveTVChannelsRAdapter.ChannelViewHolder target;

    public LiveTVChannelsRAdapter$ChannelViewHolder_ViewBinding(LiveTVChannelsRAdapter.ChannelViewHolder target, View source) {
        this.target = target;

        target.tv_show_title = Utils.findRequiredViewAsType(source, R.id.tv_show_title, "field 'tv_show_title'", TextView.class);
        target.iv_channel_icon = Utils.findRequiredViewAsType(source, R.id.iv_channel_icon, "field 'iv_channel_icon'", ImageView.class);
        target.tv_show_time = Utils.findRequiredViewAsType(source, R.id.tv_show_time, "field 'tv_show_time'", TextView.class);
        // The thumbnail must be a ForegroundImageView in the layout, or the typed lookup fails.
        target.iv_thumbnail = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail, "field 'iv_thumbnail'", ForegroundImageView.class);
        target.iv_restriction_overlay = Utils.findRequiredViewAsType(source, R.id.iv_restriction_overlay, "field 'iv_restriction_overlay'", ImageView.class);
    }

    @Override
    public void unbind() {
        LiveTVChannelsRAdapter.ChannelViewHolder target = this.target;
        // A second unbind throws because the first one nulls the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_show_title = null;
        target.iv_channel_icon = null;
        target.tv_show_time = null;
        target.iv_thumbnail = null;
        target.iv_restriction_overlay = null;
    }
}
