/*
 * RecyclerView adapter that shows each VODSeason as a focusable text row and passes the clicked
 * season to the consumer given at construction. Each row shows the season name, or the season
 * number when the name is null or empty. updateSeasons swaps the whole list and redraws every row.
 * As D-pad focus moves, each row switches between the focused and unfocused header text styles.
 */
package com.zalvilin.app.vod;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvilin.R;
import com.zalvilin.app.services.stalker.models.vod.VODSeason;
import com.zalvilin.databinding.SimpleTextListItemBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The seasons of a series as a strip of names; clicking one hands it to the consumer.
 */
public class VODSeasonAdapter extends RecyclerView.Adapter<VODSeasonAdapter.ViewHolder> {

    /**
     * Called on every click with the season bound to that row; there is no null check, so callers
     * must supply a consumer.
     */
    private final Consumer<VODSeason> onClickConsumer;
    /**
     * Owned by the adapter. updateSeasons copies the caller's elements into it, so later changes
     * to the caller's list do not show until the next update.
     */
    private final List<VODSeason> seasons = new ArrayList<>();

    public VODSeasonAdapter(Consumer<VODSeason> onClickConsumer) {
        this.onClickConsumer = onClickConsumer;
    }

    /**
     * The list is cleared before addAll, so a null argument throws with the list already emptied.
     * notifyDataSetChanged rebinds every row because no per-item diff is computed.
     */
    public void updateSeasons(List<VODSeason> newSeasons) {
        seasons.clear();
        seasons.addAll(newSeasons);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SimpleTextListItemBinding binding = SimpleTextListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // Rows must take focus for D-pad navigation to reach them and for the focus listener set
        // in onBindViewHolder to fire.
        binding.getRoot().setFocusable(true);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VODSeason season = seasons.get(position);
        String name = season.getSeasonName();
        // Example: a season named "" with number 2 shows "2"; a season named "Extras" shows
        // "Extras" whatever its number.
        holder.binding.simpleText.setText(name != null && !name.isEmpty() ? name : String.valueOf(season.getSeasonNumber()));
        // Resetting the style on every bind matters because a recycled holder may still carry the
        // focused style from the row it last showed.
        holder.binding.simpleText.setTextAppearance(R.style.ListHeaderItemsTextStyle);
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> holder.binding.simpleText.setTextAppearance(
                hasFocus ? R.style.FocusedListHeaderItemsTextStyle : R.style.ListHeaderItemsTextStyle));
        // The lambda captures the season at bind time. It stays correct after updateSeasons
        // because notifyDataSetChanged rebinds every row.
        holder.itemView.setOnClickListener(v -> onClickConsumer.accept(season));
    }

    @Override
    public int getItemCount() {
        return seasons.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final SimpleTextListItemBinding binding;

        ViewHolder(SimpleTextListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
