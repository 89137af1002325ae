/*
 * Paging adapter that shows a season's episodes as slim cards with a poster and an episode number,
 * and hands a clicked episode to the consumer given at construction. DIFF_CALLBACK lets the
 * adapter match items across submitted data by episode id.
 */
package com.zalvilin.app.vod;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvilin.R;
import com.zalvilin.app.services.stalker.models.vod.VODEpisode;
import com.zalvilin.app.utils.Utils;

import java.util.function.Consumer;

public class VODEpisodePagingAdapter extends PagingDataAdapter<VODEpisode, VODEpisodePagingAdapter.ViewHolder> {

    private final Consumer<VODEpisode> onClickConsumer;

    /**
     * Items count as the same when their ids match. Contents are compared only by id, season id
     * and series number, so a change to any other field, such as the image, does not trigger a
     * rebind.
     */
    private static final DiffUtil.ItemCallback<VODEpisode> DIFF_CALLBACK = new DiffUtil.ItemCallback<VODEpisode>() {
        @Override
        public boolean areItemsTheSame(@NonNull VODEpisode oldItem, @NonNull VODEpisode newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull VODEpisode oldItem, @NonNull VODEpisode newItem) {
            return oldItem.getId() == newItem.getId() &&
                    oldItem.getSeasonId() == newItem.getSeasonId() &&
                    oldItem.getSeriesNumber() == newItem.getSeriesNumber();
        }
    };


    public VODEpisodePagingAdapter(Consumer<VODEpisode> onClickConsumer) {
        super(DIFF_CALLBACK);
        this.onClickConsumer = onClickConsumer;
    }

    @NonNull
    @Override
    public VODEpisodePagingAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vod_card_slim, parent, false);
        return new VODEpisodePagingAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VODEpisodePagingAdapter.ViewHolder holder, int position) {
        // getItem returns null for a placeholder that is not loaded yet, and such a holder keeps
        // whatever it last showed.
        VODEpisode item = getItem(position);
        if (item == null) {
            return;
        }
        holder.bind(item);
        // The listener is set again on every bind, so a recycled card always reports the episode
        // it currently shows.
        holder.itemView.setOnClickListener(v -> {
            if(null != onClickConsumer) {

                onClickConsumer.accept(item);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView poster;
        private final TextView seasonEpisode;

        public ViewHolder(View itemView) {
            super(itemView);

            poster = itemView.findViewById(R.id.poster);
            seasonEpisode = itemView.findViewById(R.id.season_episode);
        }

        public void bind(VODEpisode vodEpisode) {

            // An episode without an image URL passes null to the image loader, and the label is
            // formatted from the series number.
            Utils.setImageViewResource(poster.getContext(), poster, vodEpisode.getImageURL().orElse(null));
            seasonEpisode.setVisibility(View.VISIBLE);
            seasonEpisode.setText(seasonEpisode.getContext().getString(R.string.episode_format, vodEpisode.getSeriesNumber()));
        }
    }
}
