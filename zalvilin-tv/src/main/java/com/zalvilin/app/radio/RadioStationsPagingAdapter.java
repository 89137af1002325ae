/*
 * Binds a paged list of radio stations to rows that show a name, a number, a playing mark and an
 * extra favourite button, and passes clicks to one listener. Paging compares items through DIFF.
 * The adapter holds the station that plays in a field. setCurrentlyPlayingStation and
 * notifyRadioStationChanged search the loaded items with peek and ask for matching rows to rebind.
 * onBindViewHolder then draws each row from that field and from the station's own flags.
 * Placeholder positions, whose item is null, are bound with an empty name and no click handlers.
 */
package com.zalvilin.app.radio;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.leanback.widget.MultiActionsProvider;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvilin.R;
import com.zalvilin.app.services.stalker.models.RadioStation;
import com.zalvilin.databinding.RowMediaItemBinding;

import java.util.Objects;

/**
 * Paged radio station rows on row_media_item: number (or the playing mark for the station that
 * plays), name, and a favourite action. Clicking the row asks to play the station.
 */
public class RadioStationsPagingAdapter extends PagingDataAdapter<RadioStation, RadioStationsPagingAdapter.ViewHolder> {

    /**
     * Id of the favourite action handed to onActionClicked.
     */
    public static final long ACTION_FAVOURITE_ID = 1L;

    /**
     * Both callbacks receive the station that was bound to the row when it was clicked.
     */
    public interface OnRadioStationActionListener {
        void onPlayClicked(RadioStation radioStation);

        void onActionClicked(RadioStation radioStation, MultiActionsProvider.MultiAction action);
    }

    /**
     * Items are the same when their ids match. For contents, RadioStation.equals also compares
     * only ids, so the real content test is the favourite flag and the name. A change in only
     * number or url does not count as changed content here.
     */
    private static final DiffUtil.ItemCallback<RadioStation> DIFF = new DiffUtil.ItemCallback<RadioStation>() {
        @Override
        public boolean areItemsTheSame(@NonNull RadioStation oldItem, @NonNull RadioStation newItem) {
            return Objects.equals(oldItem.getId(), newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull RadioStation oldItem, @NonNull RadioStation newItem) {
            return oldItem.equals(newItem) && oldItem.isFavourite() == newItem.isFavourite()
                    && Objects.equals(oldItem.getName(), newItem.getName());
        }
    };

    /**
     * May be null; clicks then do nothing.
     */
    private OnRadioStationActionListener actionListener;
    /**
     * Compared with equals, so any RadioStation with the same id counts as the playing one.
     */
    private RadioStation currentlyPlayingStation;

    public RadioStationsPagingAdapter() {
        super(DIFF);
    }

    public void setActionListener(OnRadioStationActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Rebinds the row of the station (its favourite mark may have changed).
     */
    public void notifyRadioStationChanged(RadioStation radioStation) {
        // Scans the loaded items with peek and skips unloaded positions, which are null. It
        // rebinds only the first row whose station has the same id, then stops.
        for (int i = 0; i < getItemCount(); i++) {
            RadioStation station = peek(i);
            if (station != null && station.equals(radioStation)) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Marks the station that plays; null clears the mark.
     */
    public void setCurrentlyPlayingStation(RadioStation radioStation) {
        // The previous station is kept before it is overwritten so that both the old row and the
        // new row rebind. For example, if play moves from id 5 to id 9, the rows for 5 and 9 are
        // notified. Passing null notifies only the old row, because equals(null) is false. The
        // loop does not stop early, so every row matching either id is notified.
        RadioStation previous = this.currentlyPlayingStation;
        this.currentlyPlayingStation = radioStation;
        for (int i = 0; i < getItemCount(); i++) {
            RadioStation station = peek(i);
            if (station != null && (station.equals(previous) || station.equals(radioStation))) {
                notifyItemChanged(i);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView attaches the row itself. Each holder gets
        // its own ImageButton, created in code and added to the actions container, so the holder
        // keeps a direct reference to it. The root is made focusable so the whole row can take
        // focus and be clicked.
        RowMediaItemBinding binding = RowMediaItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        ImageButton favouriteButton = new ImageButton(parent.getContext());
        favouriteButton.setFocusable(true);
        binding.mediaItemActionsContainer.addView(favouriteButton);
        binding.getRoot().setFocusable(true);
        return new ViewHolder(binding, favouriteButton);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only the name and the two click listeners are reset for a placeholder. A recycled holder
        // then cannot act on the station it showed before.
        RadioStation station = getItem(position);
        if (station == null) {
            holder.binding.mediaItemName.setText("");
            holder.itemView.setOnClickListener(null);
            holder.favouriteButton.setOnClickListener(null);
            return;
        }
        // Equality is by id. When nothing plays, the field is null and this is false.
        boolean playing = station.equals(currentlyPlayingStation);
        holder.binding.mediaItemName.setText(station.getName());
        // The number goes into the duration view. A null number shows as empty text.
        holder.binding.mediaItemDuration.setText(station.getNumber() != null ? String.valueOf(station.getNumber()) : "");
        holder.binding.playingIndicator.setImageResource(R.drawable.outline_music_note_white_48);
        // INVISIBLE keeps the icon's space, so the name stays in place when the mark toggles.
        holder.binding.playingIndicator.setVisibility(playing ? View.VISIBLE : View.INVISIBLE);
        // The filled icon with the "remove" description marks a favourite. The outlined icon with
        // the "add" description marks any other station.
        holder.favouriteButton.setImageResource(station.isFavourite()
                ? R.drawable.round_favorite_white_48 : R.drawable.round_favorite_border_white_48);
        holder.favouriteButton.setContentDescription(holder.itemView.getContext().getString(
                station.isFavourite() ? R.string.remove_favourite : R.string.add_favourite));

        // The lambdas capture the station of this bind. Every rebind replaces them, so a recycled
        // row never reports an older station.
        holder.itemView.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onPlayClicked(station);
            }
        });
        holder.favouriteButton.setOnClickListener(v -> {
            if (actionListener != null) {
                // A new MultiAction with ACTION_FAVOURITE_ID is made on each click, and the
                // listener tells the action apart by that id.
                actionListener.onActionClicked(station, new MultiActionsProvider.MultiAction(ACTION_FAVOURITE_ID));
            }
        });
    }

    /**
     * Keeps the binding and the ImageButton added in onCreateViewHolder, which is not part of the
     * inflated layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final RowMediaItemBinding binding;
        final ImageButton favouriteButton;

        ViewHolder(RowMediaItemBinding binding, ImageButton favouriteButton) {
            super(binding.getRoot());
            this.binding = binding;
            this.favouriteButton = favouriteButton;
        }
    }
}
