/*
 * Binds paged programme guide entries from a PagingDataAdapter to epg_list_item rows, using epgId
 * to match entries across loads and equals to detect changed content. Focus and currently airing
 * entries are reported to the LiveTVViewModel as the selected EPG. Pressing up on the first row
 * asks the view model to load today's full guide, and a click plays an entry from the archive when
 * that entry allows it.
 */
package com.zalvilin.app.tv;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;

import com.zalvilin.R;
import com.zalvilin.app.services.stalker.models.ChannelEPG;
import com.zalvilin.app.tv.channellist.LiveTVViewModel;
import com.zalvilin.app.utils.Utils;

import java.util.Objects;

public class EPGPagingAdapter extends PagingDataAdapter<ChannelEPG, EPGItemHolder> {
    private LiveTVViewModel viewModel;
    private static final DiffUtil.ItemCallback<ChannelEPG> EPG_DIFF_CALLBACK = new DiffUtil.ItemCallback<ChannelEPG>() {
        @Override
        public boolean areItemsTheSame(@NonNull ChannelEPG oldItem, @NonNull ChannelEPG newItem) {
            // Entries with the same epgId count as the same row even when other fields differ, so
            // DiffUtil updates them in place instead of removing and inserting them.
            return oldItem.getEpgId().equals(newItem.getEpgId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull ChannelEPG oldItem, @NonNull ChannelEPG newItem) {
            return oldItem.equals(newItem);
        }
    };
    private boolean isArchiveEnabled;

    public EPGPagingAdapter(LiveTVViewModel viewModel, boolean isArchiveEnabled) {
        super(EPG_DIFF_CALLBACK);
        this.viewModel = viewModel;
        this.isArchiveEnabled = isArchiveEnabled;
    }

    @NonNull
    @Override
    public EPGItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.epg_list_item, parent, false);
        return new EPGItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EPGItemHolder epgItemHolder, int position) {
        // getItem returns null for placeholders that have not loaded yet; such rows get no
        // content, and their click listener is cleared below.
        ChannelEPG channelEPG = getItem(position);
        if (Objects.nonNull(channelEPG)) {
            epgItemHolder.setChannelEPG(channelEPG);
            epgItemHolder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
                epgItemHolder.setFocused(hasFocus);
                if (hasFocus) {
                    viewModel.selectEPG(channelEPG);
                }
            });
            setCurrentEPG(channelEPG);
            setOnKeyListener(epgItemHolder);
        }
        epgItemHolder.itemView.setOnClickListener(Objects.nonNull(channelEPG) ? v -> epgClicked(channelEPG) : null);
    }

    private void setCurrentEPG(ChannelEPG epg) {
        if (Utils.isEPGCurrent(epg)) {
            viewModel.selectEPG(epg);
        }
    }

    private void setOnKeyListener(@NonNull EPGItemHolder epgItemHolder) {
        epgItemHolder.itemView.setOnKeyListener((v, keyCode, event) -> {
            // The binding position is read when the key arrives, so it stays correct after items
            // are inserted above this row.
            int index = epgItemHolder.getBindingAdapterPosition();
            if (index == 0 && keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                viewModel.loadTodayFullEPG();
                return true;
            }
            return false;
        });
    }

    public void setViewModel(LiveTVViewModel viewModel) {
        this.viewModel = viewModel;
    }

    private void epgClicked(ChannelEPG epg) {
        // Archive playback depends on the entry's own flag, which is checked on each click.
        if (epg.isArchiveEnabled()) {
            viewModel.playArchiveEPG(epg);
        }
    }

    public void setArchiveEnabled(boolean archiveEnabled) {
        isArchiveEnabled = archiveEnabled;
    }
}
