package com.zalvilin.app.mobile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalvilin.R;
import com.zalvilin.app.tv.ArchiveDateItemHolder;
import com.zalvilin.app.tv.ArchiveDateListAdapter;

/**
 * List adapter for the archive day headers, rendered with the touch-oriented
 * {@link MobileArchiveDateItemHolder}.
 */
public class MobileArchiveDateListAdapter extends ArchiveDateListAdapter {

    @Override
    public ArchiveDateItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mobile_epg, parent, false);
        // With focus off in touch mode, one tap fires the click instead of first taking focus.
        // Clickable keeps the press feedback.
        itemView.setFocusable(false);
        itemView.setFocusableInTouchMode(false);
        itemView.setClickable(true);
        // Dates have no time column or description indicator.
        itemView.findViewById(R.id.epg_time).setVisibility(View.GONE);
        itemView.findViewById(R.id.description_icon).setVisibility(View.GONE);

        return new MobileArchiveDateItemHolder(itemView);
    }
}
