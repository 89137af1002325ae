/*
 * RecyclerView adapter for a grid of catch-up videos. setVideos replaces the whole list and
 * redraws, and onBindViewHolder fills each row with title, availability date, duration and two
 * Glide-loaded images. findPositionById maps a saved video id back to a row. The adapter keeps its
 * own list, so later changes to the caller's list do not reach it.
 */
package com.zalvilin.presentation.fragments.catchup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.zalvilin.common.R;
import com.zalvilin.common.data.datasources.remote.models.Video;
import com.zalvilin.common.utils.Utils;
import com.zalvilin.common.utils.glide.GlideRequests;

import java.util.ArrayList;
import java.util.List;

public class CatchUpVideosRAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Image loader supplied by the owning fragment; every thumbnail and logo request goes through
     * it.
     */
    private final GlideRequests glideRequests;
    /**
     * Owned by the adapter and refilled in place by setVideos, never reassigned.
     */
    private List<Video> videos = new ArrayList<>();

    public CatchUpVideosRAdapter(Context context, GlideRequests glideRequests) {
        this.glideRequests = glideRequests;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; every row uses the
        // same layout, so viewType is not consulted.
        return new ChannelViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(com.zalvilin.R.layout.item_catchup_video, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ChannelViewHolder viewHolder = (ChannelViewHolder) holder;
        Video video = videos.get(position);
        viewHolder.tv_title.setText(video.title());
        viewHolder.tv_date.setText(video.availableUntil_dMMM_HHmm());
        // Duration is computed from the start and end timestamps in milliseconds rather than read
        // from the video.
        viewHolder.tv_duration.setText(Utils.formatDurationBetween(video.startInMillis(), video.endInMillis()));

        // The thumbnail shows the placeholder both while loading and on error; the channel logo
        // below sets only a loading placeholder.
        glideRequests.load(video.thumbnail())
                .centerCrop()
                .placeholder(R.drawable.thumb_placeholder)
                .error(R.drawable.thumb_placeholder)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(viewHolder.tv_thumbnail);
        glideRequests.load(video.channel().getLogo().getComposite())
                .centerCrop()
                .placeholder(R.drawable.ic_channel_placeholder)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(viewHolder.iv_icon_channel);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public void setVideos(List<Video> videos) {
        // Copies the items instead of keeping the caller's reference; passing an empty list clears
        // the grid.
        this.videos.clear();
        this.videos.addAll(videos);
        // Full refresh: every visible row is rebound and no per-item change animations run.
        notifyDataSetChanged();
    }

    public Video getVideo(int position) { return videos.get(position); }

    /**
     * Linear scan that returns the first row whose id equals savedId, or -1 when none does; for
     * example, ids [7, 12, 12] with savedId 12 give 1.
     */
    public int findPositionById(int savedId) {
        for (int i = 0, n = getItemCount(); i < n; i++) {
            if (getVideo(i).id() == savedId) return i;
        }
        return -1;
    }

    /**
     * Holds the five row views, which ButterKnife.bind fills in the constructor.
     */
    static class ChannelViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.zalvilin.R.id.tv_date)
        TextView tv_date;

        @BindView(com.zalvilin.R.id.tv_duration)
        TextView tv_duration;

        @BindView(com.zalvilin.R.id.tv_title)
        TextView tv_title;

        @BindView(com.zalvilin.R.id.iv_thumbnail)
        ImageView tv_thumbnail;

        @BindView(com.zalvilin.R.id.iv_icon_channel)
        ImageView iv_icon_channel;

        ChannelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
