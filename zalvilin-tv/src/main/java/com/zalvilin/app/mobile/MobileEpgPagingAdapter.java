/*
 * Binds paged ChannelEPG items into the same row layout the plain EPG list uses: start time,
 * title, and an archive icon that follows each programme's own flag. The current programme, as
 * reported by Utils.isEPGCurrent, is drawn bold in the accent colour. A tap hands the programme to
 * the caller's callback. Diffing between pages uses DIFF, which is keyed on the EPG id.
 */
package com.zalvilin.app.mobile;

import android.graphics.Typeface;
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
import com.zalvilin.app.services.stalker.models.ChannelEPG;
import com.zalvilin.app.tv.channellist.LiveTVViewModel;
import com.zalvilin.app.utils.Utils;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Paging 3 adapter for the phone EPG list. Shows the start time and programme
 * title, with the current programme highlighted, and passes taps to the click
 * callback.
 */
public class MobileEpgPagingAdapter extends PagingDataAdapter<ChannelEPG, MobileEpgPagingAdapter.VH> {

    private final LiveTVViewModel viewModel;
    private final Consumer<ChannelEPG> onEpgClicked;

    public MobileEpgPagingAdapter(LiveTVViewModel viewModel, Consumer<ChannelEPG> onEpgClicked) {
        super(DIFF);
        this.viewModel = viewModel;
        this.onEpgClicked = onEpgClicked;
    }

    private static final DiffUtil.ItemCallback<ChannelEPG> DIFF = new DiffUtil.ItemCallback<ChannelEPG>() {
        // Identity is the EPG id compared with Objects.equals, so two entries that both have a
        // null id count as the same item.
        @Override
        public boolean areItemsTheSame(@NonNull ChannelEPG oldItem, @NonNull ChannelEPG newItem) {
            return Objects.equals(oldItem.getEpgId(), newItem.getEpgId());
        }

        // A row is rebound only when ChannelEPG.equals reports that the two entries differ.
        @Override
        public boolean areContentsTheSame(@NonNull ChannelEPG oldItem, @NonNull ChannelEPG newItem) {
            return oldItem.equals(newItem);
        }
    };

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mobile_epg, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        ChannelEPG epg = getItem(position);

        // A null item is a placeholder for a page that is not loaded yet. The row is blanked, its
        // archive icon hidden and its click listener removed, so a recycled row does not show or
        // open an old programme.
        if (epg == null) {
            holder.time.setText("");
            holder.name.setText("");
            holder.name.setSelected(true);
            holder.archiveEnabledIcon.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
            return;
        }

        holder.time.setText(epg.getStartTime());
        holder.name.setText(epg.getName());
        // Selected state lets the marquee scroll long titles.
        holder.name.setSelected(true);
        holder.archiveEnabledIcon.setVisibility(epg.isArchiveEnabled() ? View.VISIBLE : View.GONE);

        // Each branch sets both typeface and colour, so recycling cannot leak the
        // current-programme style into another row.
        if (Utils.isEPGCurrent(epg)) {
            holder.name.setTypeface(null, Typeface.BOLD);
            holder.name.setTextColor(ContextCompat.getColor(holder.name.getContext(), R.color.accent));
        } else {
            holder.name.setTypeface(null, Typeface.NORMAL);
            holder.name.setTextColor(ContextCompat.getColor(holder.name.getContext(), android.R.color.white));
        }

        // The lambda captures this bind's programme. A rebind with a new item therefore also
        // replaces the listener, and a tap always reports the programme the row currently shows.
        holder.itemView.setOnClickListener(v -> onEpgClicked.accept(epg));
    }

    static class VH extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView name;
        final ImageView archiveEnabledIcon;

        VH(@NonNull View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.epg_time);
            name = itemView.findViewById(R.id.epg_name);
            archiveEnabledIcon = itemView.findViewById(R.id.archive_enabled_icon);
        }
    }
}
