/*
 * Shows tiles as cells built in code, an image above a title, loading each image through Glide
 * with a placeholder and reporting taps to the listener. The portrait flag sets the image height
 * and the titles flag sets whether titles show; both are fixed at construction. setItems replaces
 * the contents and redraws every cell.
 */
package com.welmeren.presentation.sections;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeren.common.presentation.models.TileItemUiModel;
import com.welmeren.common.utils.ResourceProvider;
import com.welmeren.common.utils.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of related tiles (poster or landscape images, optionally titled).
 */
public class NewSeriesGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnTileClickListener {
        void onTileClicked(TileItemUiModel item);
    }

    private final boolean portrait;
    private final boolean showTitles;
    private final ResourceProvider resourceProvider;
    private final OnTileClickListener listener;
    /**
     * Incoming lists are copied in, so later changes to the caller's list are not seen until the
     * next setItems.
     */
    private final List<TileItemUiModel> items = new ArrayList<>();

    public NewSeriesGridAdapter(boolean portrait, boolean showTitles, ResourceProvider resourceProvider, OnTileClickListener listener) {
        this.portrait = portrait;
        this.showTitles = showTitles;
        this.resourceProvider = resourceProvider;
        this.listener = listener;
    }

    public void setItems(List<TileItemUiModel> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout cell = new LinearLayout(parent.getContext());
        cell.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(parent.getContext());
        // The cast applies before the multiply: a base of 40.5 px becomes 40, giving 120 px in
        // portrait and 80 px otherwise.
        int height = (int) resourceProvider.getDimension(com.zalvilin.R.dimen.collapsible_tv_default_height) * (portrait ? 3 : 2);
        cell.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        TextView title = new TextView(parent.getContext());
        cell.addView(title);
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TileItemUiModel item = items.get(position);
        LinearLayout cell = (LinearLayout) holder.itemView;
        // Relies on the child order set in onCreateViewHolder: child 0 is the image and child 1
        // the title.
        ImageView image = (ImageView) cell.getChildAt(0);
        // Loaded on every bind, so a recycled cell gets its new tile's image, with the placeholder
        // shown while the image loads.
        GlideApp.with(image).load(item.getImageUrl()).placeholder(com.zalvilin.R.drawable.tile_placeholder).into(image);
        TextView title = (TextView) cell.getChildAt(1);
        title.setText(item.getTitle());
        // A tile without art is told apart by its title.
        title.setVisibility(showTitles || item.getImageUrl() == null ? TextView.VISIBLE : TextView.GONE);
        // Set on each bind, so a tap reports the tile the cell now shows.
        cell.setOnClickListener(v -> listener.onTileClicked(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
