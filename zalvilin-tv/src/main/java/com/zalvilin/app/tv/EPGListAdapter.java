/*
 * Feeds a list of programme guide entries to a RecyclerView of epg_list_item rows and reports
 * focus, currently airing entries and clicks to the LiveTVViewModel, which must be set before any
 * row is bound. When the user presses up on the first entry of today, the key listener sets the
 * passedToday flag on the view model's EPG state. While that flag is set, the next list handed to
 * setChannelEPGList is prepended to the rows already shown instead of replacing them. Clicks start
 * archive playback only while archive is enabled.
 */
package com.zalvilin.app.tv;

import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvilin.R;
import com.zalvilin.app.services.stalker.models.ChannelEPG;
import com.zalvilin.app.tv.channellist.EPGListState;
import com.zalvilin.app.tv.channellist.LiveTVViewModel;
import com.zalvilin.app.utils.Utils;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

public class EPGListAdapter extends RecyclerView.Adapter<EPGItemHolder> {
    private LiveTVViewModel viewModel;
    private List<ChannelEPG> channelEPGList = new ArrayList<>();
    /**
     * Fallback list whose size getItemCount reports while the real list is empty; getDummyEPGList
     * fills it once with ten hourly placeholder entries.
     */
    private final List<ChannelEPG> dummyEPGList = new ArrayList<>();
    private boolean isArchiveEnabled;

    private static final String TAG = EPGListAdapter.class.getSimpleName();

    @NonNull
    @Override
    public EPGItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.epg_list_item, parent, false);
        return new EPGItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EPGItemHolder epgItemHolder, int position) {
        // Rows are bound only when real entries exist, so rows counted from the fallback list get
        // no content and no listeners.
        if (channelEPGList != null && !channelEPGList.isEmpty()) {
            ChannelEPG channelEPG = channelEPGList.get(position);
            if (channelEPG != null) {
                epgItemHolder.setChannelEPG(channelEPG);
                epgItemHolder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
                    epgItemHolder.setFocused(hasFocus);
                    if (hasFocus) {
                        viewModel.selectEPG(channelEPG);
                    }
                });
                // Binding an entry that is airing now also selects it, so the selection follows
                // the live programme even before any row has focus.
                setCurrentEPG(channelEPG);
                setOnKeyListener(epgItemHolder.itemView, channelEPG);
            }
            epgItemHolder.itemView.setOnClickListener(v -> epgClicked(epgItemHolder));
        }
    }

    private void setCurrentEPG(ChannelEPG epg) {
        if (Utils.isEPGCurrent(epg)) {
            viewModel.selectEPG(epg);
        }
    }

    private void setOnKeyListener(View view, ChannelEPG channelEPG) {
        // The start time in epoch milliseconds is turned into a local date in the device's default
        // zone, and only entries starting today get the handler that loads earlier entries.
        LocalDateTime dateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(channelEPG.getStartingTimestamp()), TimeZone.getDefault().toZoneId());
        if (dateTime.toLocalDate().equals(LocalDate.now())) {
            view.setOnKeyListener((v, keyCode, event) -> {
                // The position is looked up when the key arrives, not at bind time, because
                // prepending earlier entries shifts every index.
                int index = channelEPGList.indexOf(channelEPG);
                if (index == 0 && keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                    Log.i(TAG, "Get earlier EPGs");
                    EPGListState epgListState = viewModel.getEpgStateLiveData().getValue();
                    epgListState.setPassedToday(true);
                    viewModel.updateEPGState(epgListState);
                    // Consuming the key event keeps focus on the top row while the earlier entries
                    // load.
                    return true;
                }
                return false;
            });
        } else {
            // Holders are recycled, so a listener left by an earlier bind of one of today's
            // entries must be cleared for entries on other days.
            view.setOnKeyListener(null);
        }
    }

    @Override
    public int getItemCount() {
        List<ChannelEPG> epgList = channelEPGList != null && !channelEPGList.isEmpty() ? channelEPGList : dummyEPGList;
        return epgList.size();
    }

    public void setChannelEPGList(List<ChannelEPG> channelEPGList) {
        // A list equal to the current one changes nothing and skips the refresh.
        if (this.channelEPGList.equals(channelEPGList)) return;
        if (channelEPGList.isEmpty()) {
            this.channelEPGList = channelEPGList;
            notifyDataSetChanged();
            return;
        }

        EPGListState epgListState = viewModel.getEpgStateLiveData().getValue();
        // Example of the prepend path: current rows [C, D] and incoming [B, A] leave [A, B, C, D].
        // Incoming entries already shown are removed first, and the argument list itself is
        // reversed in place.
        if (epgListState.isPassedToday()) {
            boolean removed = this.channelEPGList.removeAll(channelEPGList);
            Collections.reverse(channelEPGList);
            this.channelEPGList.addAll(0, channelEPGList);
            // Removing duplicates shifts existing rows, so only a pure prepend can be reported as
            // a range insert at position 0.
            if (removed) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeInserted(0, channelEPGList.size());
            }
        } else {
            this.channelEPGList = channelEPGList;
            notifyDataSetChanged();
        }
    }

    private ChannelEPG getDummyEPG(LocalDateTime dateTime, long index) {
        // Slot index i starts i hours after dateTime and ends one hour later; for 14:20 and index
        // 2 it spans 16:20 to 17:20 in the system zone.
        long startingTimestamp = ZonedDateTime.of(dateTime.plusHours(index), ZoneId.systemDefault()).toInstant().toEpochMilli();
        long finishTimestamp = ZonedDateTime.of(dateTime.plusHours(index + 1), ZoneId.systemDefault()).toInstant().toEpochMilli();
        return new ChannelEPG(index, "", "", index, 3600L, "No information", "No information", startingTimestamp, finishTimestamp);
    }

    private List<ChannelEPG> getDummyEPGList() {
        if (!dummyEPGList.isEmpty()) return dummyEPGList;

        LocalDateTime dateTime = LocalDateTime.now();

        for (long i = 0; i < 10; i++) {
            dummyEPGList.add(getDummyEPG(dateTime, i));
        }

        return dummyEPGList;
    }

    public void setViewModel(LiveTVViewModel viewModel) {
        this.viewModel = viewModel;
    }

    private void epgClicked(EPGItemHolder epgItemHolder) {
        if (isArchiveEnabled) {
            viewModel.playArchiveEPG(epgItemHolder.getChannelEPG());
        }
    }

    public void setArchiveEnabled(boolean archiveEnabled) {
        isArchiveEnabled = archiveEnabled;
    }
}
