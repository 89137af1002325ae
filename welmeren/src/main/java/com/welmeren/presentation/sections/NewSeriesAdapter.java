/*
 * Shows a list of episodes as rows built in code, each with a title beside a download button, and
 * forwards taps on a row or its button to the listener. setEpisodes replaces the whole list and
 * redraws every row, and updateEpisodes does exactly the same. Whether the button is shown is
 * fixed at construction.
 */
package com.welmeren.presentation.sections;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeren.common.presentation.models.TileItemUiModel;
import com.welmeren.common.utils.ResourceProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The episodes of a season: tap to play, and a download button when downloads are on.
 */
public class NewSeriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemClickedListener {
        void onItemClicked(TileItemUiModel tile);

        void onDownloadClicked(TileItemUiModel item);
    }

    private final ItemClickedListener listener;
    private final boolean downloadsEnabled;
    private final ResourceProvider resourceProvider;
    /**
     * Incoming lists are copied into this list, so later changes to the caller's list are not seen
     * until the next set.
     */
    private final List<TileItemUiModel> episodes = new ArrayList<>();

    public NewSeriesAdapter(ItemClickedListener listener, boolean downloadsEnabled, ResourceProvider resourceProvider) {
        this.listener = listener;
        this.downloadsEnabled = downloadsEnabled;
        this.resourceProvider = resourceProvider;
    }

    public void setEpisodes(List<TileItemUiModel> items) {
        episodes.clear();
        episodes.addAll(items);
        notifyDataSetChanged();
    }

    public void updateEpisodes(List<TileItemUiModel> items) {
        setEpisodes(items);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The medium spacing dimension, truncated to whole pixels, pads all four sides.
        int padding = (int) resourceProvider.getDimension(com.zalvilin.R.dimen.spacing_medium);
        row.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(parent.getContext());
        // Width 0 with weight 1 gives the title all the space left beside the button.
        row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button download = new Button(parent.getContext());
        download.setText(resourceProvider.getString(com.zalvilin.R.string.download));
        row.addView(download);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TileItemUiModel episode = episodes.get(position);
        // Relies on the child order set in onCreateViewHolder: child 0 is the title and child 1
        // the button.
        LinearLayout row = (LinearLayout) holder.itemView;
        ((TextView) row.getChildAt(0)).setText(episode.getTitle());
        // Listeners are set on each bind, so a recycled row reports the episode it now shows
        // rather than an earlier one.
        row.setOnClickListener(v -> listener.onItemClicked(episode));
        Button download = (Button) row.getChildAt(1);
        // GONE takes the button out of the layout, so the title also takes its space when
        // downloads are off.
        download.setVisibility(downloadsEnabled ? Button.VISIBLE : Button.GONE);
        download.setOnClickListener(v -> listener.onDownloadClicked(episode));
    }

    @Override
    public int getItemCount() {
        return episodes.size();
    }
}
