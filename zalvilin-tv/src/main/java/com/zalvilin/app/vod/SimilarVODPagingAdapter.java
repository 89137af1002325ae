/*
 * Pages VOD items into slim cards for a RecyclerView. Each card shows the item's screenshot and,
 * when the item has watch history, a bar of minutes watched against its duration. Paging supplies
 * items by position, DIFF_CALLBACK decides which rows changed between page lists, and a click on a
 * card hands its VOD to the consumer given at construction.
 */
package com.zalvilin.app.vod;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvilin.R;
import com.zalvilin.app.services.stalker.models.vod.VOD;
import com.zalvilin.app.utils.Utils;

import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

public class SimilarVODPagingAdapter extends PagingDataAdapter<VOD, SimilarVODPagingAdapter.ViewHolder> {
    private final Consumer<VOD> onClickConsumer;

    public SimilarVODPagingAdapter(Consumer<VOD> onClickConsumer) {
        super(DIFF_CALLBACK);
        this.onClickConsumer = onClickConsumer;
    }

    @NonNull
    @Override
    public SimilarVODPagingAdapter.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vod_card_slim, parent, false);
        return new SimilarVODPagingAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SimilarVODPagingAdapter.ViewHolder holder, final int position) {
        final VOD vod = getItem(position);
        // getItem can yield null for a position whose item is not loaded yet; the row is then
        // neither bound nor given a click listener.
        if (vod == null) {
            return;
        }

        holder.bind(vod);
        // Set on each bind so that a recycled card reports the VOD it now shows.
        holder.itemView.setOnClickListener(v -> {
            if (onClickConsumer != null) {
                onClickConsumer.accept(vod);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView poster;
        private final ProgressBar progressBar;

        public ViewHolder(@NonNull final View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.poster);
            progressBar = itemView.findViewById(R.id.watched_progress);
        }

        public void bind(final VOD vod) {
            Utils.setImageViewResource(poster.getContext(), poster, vod.getScreenshotURL());

            // Both checks are needed before calling get() on the last-watched value.
            if (vod.hasWatchedHistory() && vod.getLastWatched().isPresent()) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setMax(vod.getDurationInMinutes());
                // Progress is stored in milliseconds and converted to whole minutes to match the
                // max. For example, 5,430,000 ms becomes 90 minutes, which fills a 120-minute
                // film's bar three quarters.
                progressBar.setProgress((int) TimeUnit.MILLISECONDS.toMinutes(vod.getLastWatched().get().getProgress()));
            } else {
                // Hidden in every other case so a recycled card does not keep a previous item's
                // bar.
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    private static final DiffUtil.ItemCallback<VOD> DIFF_CALLBACK = new DiffUtil.ItemCallback<VOD>() {
        @Override
        public boolean areItemsTheSame(@NonNull final VOD oldItem, @NonNull final VOD newItem) {
            // The same vod id means the same row, so a changed item is updated in place instead of
            // being removed and reinserted.
            return oldItem.getVodId().equals(newItem.getVodId());
        }

        @SuppressLint("DiffUtilEquals")
        @Override
        public boolean areContentsTheSame(@NonNull final VOD oldItem, @NonNull final VOD newItem) {
            // The content check relies on VOD.equals, and the lint warning about that is
            // suppressed.
            return oldItem.equals(newItem);
        }
    };
}
