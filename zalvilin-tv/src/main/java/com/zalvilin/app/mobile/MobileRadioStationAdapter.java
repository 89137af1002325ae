/*
 * Binds paged radio stations into rows showing number, name, a playing indicator and a favourite
 * icon. A tap forwards the station to the click consumer. A long press flips the station's
 * favourite flag in place, passes it to the favourite consumer and rebinds that row. Which station
 * is highlighted is held in currentlyPlayingStation, and changing it rebinds only the affected
 * loaded rows. DIFF matches items by id and compares contents by equals plus the favourite flag.
 */
package com.zalvilin.app.mobile;

import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvilin.R;
import com.zalvilin.app.services.stalker.models.RadioStation;

import java.util.function.Consumer;

public class MobileRadioStationAdapter extends PagingDataAdapter<RadioStation,
        MobileRadioStationAdapter.VH> {

    private final Consumer<RadioStation> onStationClicked;
    private final Consumer<RadioStation> onFavouriteToggled;

    /**
     * Items match only when the old id is non-null and equal to the new one, so a station without
     * an id is treated as removed and re-inserted. Contents also compare the favourite flag
     * explicitly, so toggling it rebinds the row even if equals ignores that flag.
     */
    private final static DiffUtil.ItemCallback<RadioStation> DIFF
            = new DiffUtil.ItemCallback<RadioStation>() {
        @Override
        public boolean areItemsTheSame(@NonNull RadioStation oldItem,
                                       @NonNull RadioStation newItem) {
            return oldItem.getId() != null && oldItem.getId().equals(newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull RadioStation oldItem,
                                          @NonNull RadioStation newItem) {
            return oldItem.equals(newItem) && oldItem.isFavourite() == newItem.isFavourite();
        }
    };
    /**
     * Null means no row is highlighted.
     */
    private RadioStation currentlyPlayingStation;

    public MobileRadioStationAdapter(Consumer<RadioStation> onStationClicked,
                                     Consumer<RadioStation> onFavouriteToggled) {
        super(DIFF);
        this.onStationClicked = onStationClicked;
        this.onFavouriteToggled = onFavouriteToggled;
    }

    /**
     * Scans the loaded rows with peek, which never triggers a page load, and rebinds the rows
     * equal to either the old or the new station. For example, switching from a station at
     * position 3 to one at position 7 rebinds positions 3 and 7. Rows not yet loaded pick up the
     * highlight when they are first bound.
     */
    public void setCurrentlyPlayingStation(RadioStation currentlyPlayingStation) {
        final RadioStation previousStation = this.currentlyPlayingStation;
        this.currentlyPlayingStation = currentlyPlayingStation;
        for (int i = 0; i < getItemCount(); i++) {
            final RadioStation station = peek(i);
            if (station != null) {
                if (station.equals(previousStation) || station.equals(currentlyPlayingStation)) {
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Rebinds only the first loaded row equal to the given station.
     */
    public void notifyStationChanged(RadioStation radioStation) {
        for (int i = 0; i < getItemCount(); i++) {
            final RadioStation station = peek(i);
            if (station != null && station.equals(radioStation)) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_mobile_radio_station, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Null marks a placeholder for a page not yet loaded. Its texts and tap listeners are
        // cleared so a recycled holder does not act on a previous station.
        final RadioStation station = getItem(position);
        if (station == null) {
            holder.name.setText("");
            holder.number.setText("");
            holder.itemView.setOnClickListener(null);
            holder.favouriteIcon.setOnClickListener(null);
        } else {
            holder.number.setText(station.getNumber() != null ? String.valueOf(
                    station.getNumber()) : "");
            holder.name.setText(station.getName());
            holder.name.setSelected(true);

            boolean isActive = currentlyPlayingStation != null && currentlyPlayingStation.equals(
                    station);
            holder.name.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                    isActive ? R.color.accent : android.R.color.white));
            holder.name.setTypeface(null, isActive ? Typeface.BOLD : Typeface.NORMAL);

            // The animation is stopped as well as hidden for inactive rows, because holders are
            // recycled from rows that may have been playing. INVISIBLE keeps the indicator's
            // layout space.
            if (isActive) {
                holder.playingIndicator.setVisibility(View.VISIBLE);
                if (holder.playingIndicator.getDrawable() instanceof Animatable) {
                    ((Animatable) holder.playingIndicator.getDrawable()).start();
                }
            } else {
                if (holder.playingIndicator.getDrawable() instanceof Animatable) {
                    ((Animatable) holder.playingIndicator.getDrawable()).stop();
                }
                holder.playingIndicator.setVisibility(View.INVISIBLE);
            }

            boolean isFavourite = station.isFavourite();
            holder.favouriteIcon.setImageResource(isFavourite
                    ? R.drawable.round_favorite_white_48
                    : R.drawable.round_favorite_border_white_48);

            holder.itemView.setOnClickListener((v) -> {
                onStationClicked.accept(station);
            });
            // The station object itself is changed before the consumer sees it, so the consumer
            // receives the new favourite value.
            holder.itemView.setOnLongClickListener((v) -> {
                station.setFavourite(!station.isFavourite());
                onFavouriteToggled.accept(station);
                notifyItemChanged(position);
                return true;
            });
        }
    }

    /**
     * Caches the row's four child views so binding does not repeat the view lookups.
     */
    static class VH extends RecyclerView.ViewHolder {

        final TextView number;
        final TextView name;
        final ImageView playingIndicator;
        final ImageView favouriteIcon;

        VH(@NonNull View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.station_number);
            name = itemView.findViewById(R.id.station_name);
            playingIndicator = itemView.findViewById(R.id.playing_indicator);
            favouriteIcon = itemView.findViewById(R.id.favourite_icon);
        }
    }
}
