/*
 * Lists overflow menu entries as padded, full-width text rows built in code, and reports a tap on
 * a row to the listener with that row's entry. The entries list is stored as given, not copied, so
 * the adapter reads the caller's list on every bind and count.
 */
package com.welmeren.presentation.sections;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeren.common.utils.ResourceProvider;
import com.welmeren.presentation.configuration.OverflowMenuItems;
import com.zalvilin.R;

import java.util.List;

/**
 * The rows of the "More" tab, one per entry.
 */
public class OverflowSectionItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OverflowItemClickListener {
        void onItemClick(OverflowMenuItems item);
    }

    private final List<OverflowMenuItems> items;
    private final ResourceProvider resourceProvider;
    private final OverflowItemClickListener listener;

    public OverflowSectionItemAdapter(List<OverflowMenuItems> items, ResourceProvider resourceProvider,
                                      OverflowItemClickListener listener) {
        this.items = items;
        this.resourceProvider = resourceProvider;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // The large spacing dimension, truncated to whole pixels, pads every side.
        int padding = (int) resourceProvider.getDimension(R.dimen.spacing_large);
        textView.setPadding(padding, padding, padding, padding);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OverflowMenuItems item = items.get(position);
        ((TextView) holder.itemView).setText(resourceProvider.getText(item.titleRes));
        // Set on each bind, so a recycled row reports the entry it now shows.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
