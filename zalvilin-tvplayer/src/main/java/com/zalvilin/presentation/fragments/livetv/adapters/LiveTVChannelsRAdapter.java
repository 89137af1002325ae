/*
 * Shows a list of channels, each row with the show now airing: its time range, title, channel logo
 * and thumbnail, plus a restriction overlay. setChannels replaces the list and redraws every row.
 * getChannel and indexOfChannel give position lookups over the same list. Rows are bound through
 * ChannelViewHolder, whose views come from the generated binding.
 */
package com.zalvilin.presentation.fragments.livetv.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.zalvilin.common.R;
import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.common.data.datasources.remote.models.Show;
import com.zalvilin.common.presentation.widgets.ForegroundImageView;
import com.zalvilin.common.utils.Utils;
import com.zalvilin.common.utils.glide.GlideRequests;

import java.util.ArrayList;
import java.util.List;

public class LiveTVChannelsRAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to load the restriction overlay drawable for each bound row.
     */
    final Context context;
    private final GlideRequests glideRequests;
    private final boolean isOnWifi;
    /**
     * The adapter owns this list; setChannels copies into it rather than keeping the caller's
     * list.
     */
    private List<Channel> channels = new ArrayList<>();

    public LiveTVChannelsRAdapter(Context context, GlideRequests glideRequest) {
        this.context = context;
        this.glideRequests = glideRequest;
        // isOnWifi is read once, at construction, from isWifiOrEthernet. A later network change
        // shows up only in a new adapter.
        this.isOnWifi = Utils.isWifiOrEthernet(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChannelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ChannelViewHolder.
        ChannelViewHolder channelViewHolder = (ChannelViewHolder) holder;
        Channel channel = channels.get(position);
        // The restriction overlay is applied whether or not a show is live, using the Wi-Fi state
        // captured at construction.
        Channel.Companion.setChannelStatus(channelViewHolder.iv_restriction_overlay, channelViewHolder.iv_thumbnail, channel, isOnWifi, ContextCompat.getDrawable(context, R.drawable.bg_restriction_overlay));
        Show currentShow = channel.programmeLiveNow();
        // Time, title, logo and thumbnail are set only when a live show exists. Otherwise they are
        // cleared back to placeholders.
        if (currentShow != null) {
            // If the two formatted times are "20:00" and "21:00", the row reads "20:00 - 21:00".
            channelViewHolder.tv_show_time.setText(currentShow.start_HHmmFormatted() + " - " + currentShow.end_HHmmFormatted());
            channelViewHolder.tv_show_title.setText(currentShow.title());
            glideRequests.load(channel.getLogo().getComposite())
                    .fitCenter()
                    .placeholder(R.drawable.ic_channel_placeholder)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .fitCenter()
                    .into(channelViewHolder.iv_channel_icon);
            glideRequests.load(currentShow.thumbnail())
                    .placeholder(R.drawable.poster_slider_default)
                    .error(R.drawable.poster_slider_default)
                    .fitCenter()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(channelViewHolder.iv_thumbnail);
        } else {
            channelViewHolder.tv_show_time.setText(null);
            channelViewHolder.tv_show_title.setText(null);
            // Rows are recycled, so pending Glide loads are cleared first; otherwise an image
            // requested for an earlier channel could still land in this row.
            glideRequests.clear(channelViewHolder.iv_channel_icon);
            glideRequests.clear(channelViewHolder.iv_thumbnail);
            channelViewHolder.iv_channel_icon.setImageResource(R.drawable.ic_channel_placeholder);
            channelViewHolder.iv_thumbnail.setImageResource(R.drawable.poster_slider_default);
        }
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    public void setChannels(List<Channel> channels) {
        // The old contents are cleared before copying, so a null argument throws at addAll with
        // the list already empty.
        this.channels.clear();
        this.channels.addAll(channels);
        notifyDataSetChanged();
    }

    public Channel getChannel(int position) {
        return channels.get(position);
    }

    /**
     * Scans the list in order and returns the first position whose channel id matches, or -1. For
     * ids [5, 9, 9], id 9 gives 1 and id 3 gives -1.
     */
    public int indexOfChannel(int id) {
        final int size = getItemCount();
        for (int idx = 0; idx < size; idx++) {
            Channel c = getChannel(idx);
            if (c.id() == id) {
                return idx;
            }
        }
        return -1;
    }

    static class ChannelViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.zalvilin.R.id.tv_show_title)
        TextView tv_show_title;

        @BindView(com.zalvilin.R.id.iv_channel_icon)
        ImageView iv_channel_icon;

        @BindView(com.zalvilin.R.id.tv_show_time)
        TextView tv_show_time;

        @BindView(com.zalvilin.R.id.iv_thumbnail)
        ForegroundImageView iv_thumbnail;

        @BindView(com.zalvilin.R.id.iv_restriction_overlay)
        ImageView iv_restriction_overlay;

        /**
         * ButterKnife.bind fills the annotated fields through the generated ChannelViewHolder
         * binding.
         */
        ChannelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
