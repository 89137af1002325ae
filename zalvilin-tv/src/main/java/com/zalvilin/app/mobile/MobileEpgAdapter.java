/*
 * Shows a plain list of EPG programmes, held in the adapter's own copy, as rows with the start
 * time and title. The programme that Utils.isEPGCurrent reports as current gets bold accent text.
 * setItems replaces the whole list and rebinds all rows, with no diffing and no click handling.
 */
package com.zalvilin.app.mobile;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvilin.R;
import com.zalvilin.app.services.stalker.models.ChannelEPG;
import com.zalvilin.app.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for the phone EPG programme list. Each row shows the
 * start time and programme title, with the current programme highlighted.
 */
public class MobileEpgAdapter extends RecyclerView.Adapter<MobileEpgAdapter.VH> {

    private final List<ChannelEPG> items = new ArrayList<>();

    /**
     * Copies the given entries, so later changes to the caller's list do not reach the adapter.
     * Null leaves the adapter empty.
     */
    public void setItems(@Nullable List<ChannelEPG> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mobile_epg, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        ChannelEPG epg = items.get(position);

        holder.time.setText(epg.getStartTime());
        holder.name.setText(epg.getName());
        // Selected state lets the marquee scroll long titles.
        holder.name.setSelected(true);
        // The archive icon is shown on every row here, whatever the programme's own archive flag
        // says.
        holder.archiveEnabledIcon.setVisibility(View.VISIBLE);

        // Both branches set typeface and colour, so a recycled row that highlighted the current
        // programme does not carry that style over to another one.
        if (Utils.isEPGCurrent(epg)) {
            holder.name.setTypeface(null, Typeface.BOLD);
            holder.name.setTextColor(holder.name.getContext().getResources().getColor(R.color.accent));
        } else {
            holder.name.setTypeface(null, Typeface.NORMAL);
            holder.name.setTextColor(holder.name.getContext().getResources().getColor(R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the row's time, title and archive icon views, found once per inflated row.
     */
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
