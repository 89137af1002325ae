/*
 * Shows a dialog listing the video qualities the player can switch between and applies the user's
 * choice to an ExoPlayer track selector. After the view is created, checkManifest reads the mapped
 * tracks of renderer 0, builds a list with an "auto" entry followed by one entry per distinct
 * handled track height, sorts it and hands it to QualityAdapter. Clicking a row either clears
 * selection overrides or forces one track, stores the auto flag in ProjectPreferences and
 * dismisses the dialog after a short delay. positionOfCurrentBitrate is shared state written by
 * checkManifest, by row binding and by clicks, and read by scrollToCurrentBitrate.
 */
package com.fentatix.channel.android.ui.player;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentatix.channel.android.R;
import com.fentatix.commons.events.EventBus;
import com.fentatix.commons.preferences.ProjectPreferences;
import com.fentatix.commons.utils.HCNXLog;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TrackSelectorFragment extends DialogFragment {

    public static final String TAG = "TrackSelectorFragment";
    private DefaultTrackSelector trackSelector;
    /**
     * positionOfCurrentBitrate defaults to 0, the auto row; currentBitrate is compared against
     * each track's bitrate to decide which row starts out checked.
     */
    private int positionOfCurrentBitrate = 0, currentBitrate;

    private DefaultTrackSelector.SelectionOverride override;
    /**
     * Kept from checkManifest because the click handler must pass the same TrackGroupArray when
     * building a selection override.
     */
    private TrackGroupArray trackGroups;

    private RecyclerView qualityRecyclerView;
    private List<Format> trackFormats = new ArrayList<>();

    /**
     * Values go in through setters, not fragment arguments, so they exist only on this instance.
     */
    public static TrackSelectorFragment newInstance(DefaultTrackSelector trackSelector, int currentBitrate) {
        TrackSelectorFragment fragment = new TrackSelectorFragment();
        fragment.setTrackSelector(trackSelector);
        fragment.setCurrentBitrate(currentBitrate);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_quality, null);

        View qualityBackground = v.findViewById(R.id.quality_background);
        // Returning false leaves the touch unconsumed while still scheduling the delayed
        // dismissal.
        qualityBackground.setOnTouchListener((v1, event) -> {
            sendEventQuality();
            return false;
        });

        qualityRecyclerView = v.findViewById(R.id.quality_recycler_view);
        qualityRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a track selector no list is built and the recycler view keeps no adapter.
        if (trackSelector != null) {
            checkManifest(trackSelector.getCurrentMappedTrackInfo());
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        EventBus.getInstance().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getInstance().unregister(this);
        super.onStop();
    }

    public void setTrackSelector(DefaultTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    public void setCurrentBitrate(int currentBitrate) {
        this.currentBitrate = currentBitrate;
    }

    /**
     * A null trackInfo, which the selector yields before tracks are mapped, is logged and leaves
     * the list empty.
     */
    private void checkManifest(MappingTrackSelector.MappedTrackInfo trackInfo) {
        if (trackInfo == null) {
            HCNXLog.e(TAG, "TrackInfo is null!!!");
            return;
        }
        trackGroups = trackInfo.getTrackGroups(0);
        boolean[] trackGroupsAdaptive = new boolean[trackGroups.length];
        // The auto entry has value 0, so the ascending sort keeps it ahead of any positive height
        // at position 0, which the click handler treats as auto.
        trackFormats.add(new Format(0, -1, 0, "auto"));
        if (ProjectPreferences.getInstance(getActivity()).isBitrateAuto()) {
            trackFormats.get(0).setSelected(true);
        }
        for (int i = 0; i < trackGroups.length; i++) {
            TrackGroup trackGroup = trackGroups.get(i);
            boolean groupIsAdaptive = trackGroupsAdaptive[i];
            List<Integer> addedIndexes = new ArrayList<>();
            for (int j = 0; j < trackGroup.length; j++) {
                // Only tracks the renderer reports as fully handled become rows; the rest are just
                // logged.
                if (trackInfo.getTrackSupport(0, i, j) == RendererCapabilities.FORMAT_HANDLED) {
                    HCNXLog.w(TAG, "Track : " + trackGroup.getFormat(j) + " " + groupIsAdaptive + " TrackFormatSupport : " + trackInfo.getTrackSupport(0, i, j));
                    int newHeight = trackGroup.getFormat(j).height;
                    if (addedIndexes.contains(newHeight)) {
                        addedIndexes.remove(addedIndexes.indexOf(newHeight));
                    }

                    // The height goes into Format's bitrate field, so sorting and equality work on
                    // height; index is j + 1 so that 0 stays reserved for auto.
                    Format newFormat = new Format(j + 1, j, newHeight, newHeight + "p");
                    // Equality is by height, so a later track of the same height replaces the
                    // earlier row: two 720 tracks at j = 1 and j = 3 leave one "720p" row with
                    // indexInManifest 3.
                    if (trackFormats.contains(newFormat)) {
                        trackFormats.remove(trackFormats.indexOf(newFormat));
                    }

                    if (trackGroup.getFormat(j).bitrate == currentBitrate) {
                        if (!ProjectPreferences.getInstance(getActivity()).isBitrateAuto()) {
                            // Records the track index plus one; binding later overwrites this with
                            // the sorted row position of the checked entry.
                            positionOfCurrentBitrate = (j + 1);
                            newFormat.setSelected(true);
                        }
                    }
                    trackFormats.add(newFormat);
                    addedIndexes.add(trackGroup.getFormat(j).height);
                } else {
                    HCNXLog.e(TAG, "Track RendererCapabilities.NOT HANDLED: Track : " + trackGroup.getFormat(j) + " - getTrackFormatSupport RendererCapabilities: " + trackInfo.getTrackSupport(0, i, j));
                }
            }
            // List.sort needs API 24; both branches sort ascending by height using compareTo.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                trackFormats.sort(null);
            } else {
                Collections.sort(trackFormats, Format::compareTo);
            }
        }
        // The adapter holds this same list object rather than a copy.
        qualityRecyclerView.setAdapter(new QualityAdapter(trackFormats));
    }

    public void scrollToCurrentBitrate() {
        if (qualityRecyclerView != null) {
            qualityRecyclerView.smoothScrollToPosition(positionOfCurrentBitrate);
        }
    }

    private void sendEventQuality() {
        // Waits 600 ms before dismissing, so the checkmark change is visible first.
        new Handler().postDelayed(() -> dismiss(), 600);
    }

    /**
     * One row of the quality list: index and indexInManifest locate the track, bitrate holds the
     * value used for ordering and equality, formatted is the label.
     */
    class Format implements Comparable<Format> {

        private int index, indexInManifest, bitrate;
        private String formatted;
        private boolean selected;

        public Format(int index, int indexInManifest, int bitrate, String formatted) {
            this.index = index;
            this.indexInManifest = indexInManifest;
            this.bitrate = bitrate;
            this.formatted = formatted;
        }

        public int getBitrate() {
            return bitrate;
        }

        public void setBitrate(int bitrate) {
            this.bitrate = bitrate;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getIndexInManifest() {
            return indexInManifest;
        }

        public void setIndexInManifest(int indexInManifest) {
            this.indexInManifest = indexInManifest;
        }

        public String getFormatted() {
            return formatted;
        }

        public void setFormatted(String formatted) {
            this.formatted = formatted;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public int compareTo(Format format) {
            // Subtraction gives ascending order, e.g. 480 against 720 returns -240.
            return (this.getBitrate() - format.getBitrate());
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;
            Format that = (Format) o;
            // Only bitrate is compared, so rows with different indexes but equal values count as
            // duplicates; hashCode agrees by returning the same field.
            return bitrate == that.bitrate;
        }

        @Override
        public int hashCode() {
            return bitrate;
        }
    }

    private class QualityAdapter extends RecyclerView.Adapter<QualityAdapter.QualityHolder> {

        private List<Format> trackFormats;

        public QualityAdapter(List<Format> trackFormats) {
            this.trackFormats = trackFormats;
        }

        @NonNull
        @Override
        public QualityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new QualityHolder(LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.quality_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull QualityHolder holder, int position) {
            holder.value.setText(trackFormats.get(position).getFormatted());

            // Binding a checked row also records its position, so scrollToCurrentBitrate targets
            // the row that is actually shown checked.
            if (trackFormats.get(position).isSelected()) {
                holder.checkmark.setVisibility(View.VISIBLE);
                positionOfCurrentBitrate = position;
            } else {
                holder.checkmark.setVisibility(View.GONE);
            }

            // The lambda captures the bound position, which is also the row's index in
            // trackFormats.
            holder.container.setOnClickListener((v) -> {
                HCNXLog.i(TAG, "onClick " + position);
                if (position == 0) {
                    HCNXLog.w(TAG, "Set Auto! " + trackFormats.get(position).toString());
                    // A fresh ParametersBuilder with overrides cleared is applied, returning
                    // choice to the selector.
                    trackSelector.setParameters(new DefaultTrackSelector.ParametersBuilder().clearSelectionOverrides().build());
                    ProjectPreferences.getInstance(getActivity()).setBitrateAuto(true);
                } else {
                    ProjectPreferences.getInstance(getActivity()).setBitrateAuto(false);
                    // Forces group 0 to the row's track index in that group, applied to renderer 0
                    // via the stored trackGroups.
                    override = new DefaultTrackSelector.SelectionOverride(0, trackFormats.get(position).getIndexInManifest());
                    trackSelector.setParameters(new DefaultTrackSelector
                            .ParametersBuilder()
                            .setSelectionOverride(0, trackGroups, override)
                            .build());
                }
                positionOfCurrentBitrate = position;
                sendEventQuality();
            });
        }

        public class QualityHolder extends RecyclerView.ViewHolder {
            public View container;
            public TextView value;
            public ImageView checkmark;

            public QualityHolder(View itemView) {
                super(itemView);
                container = itemView;
                value = itemView.findViewById(R.id.quality_value);
                checkmark = itemView.findViewById(R.id.quality_checkmark);
            }

        }

        @Override
        public int getItemCount() {
            return trackFormats.size();
        }
    }
}
