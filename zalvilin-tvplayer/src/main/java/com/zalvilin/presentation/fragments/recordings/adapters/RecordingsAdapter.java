/*
 * Shows recordings in a RecyclerView, one row per item, with the title, air date and duration plus
 * a thumbnail and a channel icon loaded through Glide. The adapter owns a single list that
 * setRecordings refills in place and then redraws. Each row's cancel button passes its recording
 * and current adapter position to the AdapterCallback. findPositionById maps a recording id back
 * to a row index.
 */
package com.zalvilin.presentation.fragments.recordings.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.zalvilin.common.R;
import com.zalvilin.common.data.datasources.remote.models.Recording;
import com.zalvilin.common.utils.Utils;
import com.zalvilin.common.utils.glide.GlideRequests;
import com.zalvilin.presentation.fragments.recordings.pagetinstance.RecordingsPagerInstanceFragmentContract;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RecordingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Never null, and the reference is never replaced, so getRecordings hands out the live list. A
     * caller that changes that list must notify the adapter itself.
     */
    private List<Recording> recordings = new ArrayList<>();
    private final GlideRequests glide;
    private RecordingsPagerInstanceFragmentContract.AdapterCallback callback;
    /**
     * When true, the cancel button is hidden, and when false it is shown.
     */
    private boolean cancellable;

    public RecordingsAdapter(GlideRequests glide, RecordingsPagerInstanceFragmentContract.AdapterCallback callback,boolean cancellable) {
        this.glide = glide;
        this.callback = callback;
        this.cancellable = cancellable;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses row_recording_item whatever the viewType, which is why onBindViewHolder
        // can cast to ChannelViewHolder.
        return new ChannelViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(com.zalvilin.R.layout.row_recording_item, parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        ChannelViewHolder holder = (ChannelViewHolder)viewHolder;

        Recording recording = recordings.get(position);
        holder.tv_title.setText(recording.title());
        holder.tv_date.setText(recording.air_at_dMMM_HHmm());
        // getDuration holds whole minutes as text; for example, "90" parses to 90 and becomes
        // 5,400,000 ms before formatting. A non-numeric string makes parseLong throw during
        // binding.
        long duration = TimeUnit.MINUTES.toMillis(Long.parseLong(recording.getDuration()));
        holder.tv_duration.setText(Utils.formatDuration(duration));
        // BaseRecordingsFragment passes isRelated() as cancellable: related lists, whose delete is a
        // no-op, hide the button, and the recordings pages show it.
        holder.btnCancelRecording.setVisibility(cancellable ? View.GONE : View.VISIBLE);
        // While loading and after a failure, the thumbnail shows thumb_placeholder.
        glide.load(recording.thumbnail())
                .centerCrop()
                .placeholder(com.zalvilin.R.drawable.thumb_placeholder)
                .error(com.zalvilin.R.drawable.thumb_placeholder)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.tv_thumbnail);
        // A recording without a channel gets an empty URL instead of a dereference, so its icon
        // stays on the channel placeholder.
        String url = recording.channel()!=null?recording.channel().getLogo().getComposite():"";
        glide.load(url)
                .centerCrop()
                .placeholder(R.drawable.ic_channel_placeholder)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.iv_icon_channel);
    }

    @Override
    public int getItemCount() {
        return recordings.size();
    }

    /**
     * The list is cleared before copying, so passing getRecordings() itself would leave the
     * adapter empty.
     */
    public void setRecordings(List<Recording> newRecordings) {
        recordings.clear();
        recordings.addAll(newRecordings);
        // notifyDataSetChanged rebinds every visible row, without item animations.
        notifyDataSetChanged();
    }

    public Recording getRecording(int position) {
        return recordings.get(position);
    }

    public List<Recording>getRecordings(){
        return recordings;
    }

    /**
     * Linear scan that returns the first match or -1; for example, ids [4, 7, 7] searched for 7
     * give 1.
     */
    public int findPositionById(int id){
        int size = getItemCount();
        for(int i=0;i<size;i++){
            if(getRecording(i).id() == id)return i;
        }
        return -1;
    }

    /**
     * Non-static so that cancelClicked can reach the owning adapter's callback and getRecording.
     */
    public class ChannelViewHolder extends RecyclerView.ViewHolder {

        @BindView(com.zalvilin.R.id.tv_date)
        TextView tv_date;

        @BindView(com.zalvilin.R.id.tv_duration)
        TextView tv_duration;

        @BindView(com.zalvilin.R.id.tv_title)
        TextView tv_title;

        @BindView(com.zalvilin.R.id.iv_icon_channel)
        ImageView iv_icon_channel;

        @BindView(com.zalvilin.R.id.iv_thumbnail)
        ImageView tv_thumbnail;

        @BindView(com.zalvilin.R.id.btn_cancel_recording)
        ImageView btnCancelRecording;

        ChannelViewHolder(View v) {
            super(v);
            ButterKnife.bind(this,v);
        }

        @OnClick(com.zalvilin.R.id.btn_cancel_recording)
        public void cancelClicked() {
            // The position is read at click time, so it reflects changes since binding. While a
            // layout is pending it can be RecyclerView.NO_POSITION (-1), which getRecording cannot
            // index.
            int position = getAdapterPosition();
            callback.onDeleteRequested(getRecording(position), position);
        }
    }
}
