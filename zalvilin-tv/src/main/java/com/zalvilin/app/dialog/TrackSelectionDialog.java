package com.zalvilin.app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.zalvilin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TrackSelectionDialog extends AbstractCustomDialogFragment implements
        TrackSelectionView.TrackSelectionListener {

    private int titleId;
    private TrackSelectionParameters trackSelectionParameters;
    private TrackSelectionListener trackSelectionListener;
    private DialogInterface.OnDismissListener onDismissListener;

    private TrackType trackType;

    /**
     * Creates a dialog for a given media.
     *
     * @param media                 The media for which tracks will be displayed.
     * @param trackType             Which type of track to show in the dialog.
     * @param onDismissListener     Called when the dialog is dismissed.
     */
    public static TrackSelectionDialog createForPlayer(
            Player media,
            TrackType trackType,
            DialogInterface.OnDismissListener onDismissListener) {
        return createForTracksAndParameters(
                media.getCurrentTracks(),
                media.getTrackSelectionParameters(),
                trackType,
                /* allowAdaptiveSelections= */ true,
                /* allowMultipleOverrides= */ false,
                media::setTrackSelectionParameters,
                onDismissListener);
    }

    /**
     * Creates a dialog for a given media.
     *
     * @param media             The media for which tracks will be displayed.
     * @param trackType         Which type of track to show in the dialog.
     */
    public static TrackSelectionDialog createForPlayer(Player media, TrackType trackType) {
        return createForPlayer(media, trackType, dismissedDialog -> {});
    }

    /**
     * Creates a dialog for a given set of tracks.
     *
     * @param tracks                    The available tracks for selection.
     * @param currentParameters         The initial {@link TrackSelectionParameters}.
     * @param trackType                 Which type of track to show in the dialog.
     * @param allowAdaptiveSelections   Whether adaptive selections are allowed.
     * @param allowMultipleOverrides    Whether tracks from multiple track groups can be selected.
     * @param trackSelectionListener    Called when tracks are selected.
     * @param onDismissListener         Called when the dialog is dismissed.
     */
    public static TrackSelectionDialog createForTracksAndParameters(
            Tracks tracks,
            TrackSelectionParameters currentParameters,
            TrackType trackType,
            boolean allowAdaptiveSelections,
            boolean allowMultipleOverrides,
            TrackSelectionListener trackSelectionListener,
            DialogInterface.OnDismissListener onDismissListener) {
        TrackSelectionDialog trackSelectionDialog = new TrackSelectionDialog();
        trackSelectionDialog.init(
                tracks,
                currentParameters,
                trackType,
                allowAdaptiveSelections,
                allowMultipleOverrides,
                trackSelectionListener,
                onDismissListener);
        return trackSelectionDialog;
    }

    /** Called when tracks are selected. */
    public interface TrackSelectionListener {
        void onTracksSelected(TrackSelectionParameters trackSelectionParameters);
    }

    /** Enum that represents the type of tracks that can be shown in the dialog. */
    public enum TrackType {
        VIDEO(C.TRACK_TYPE_VIDEO, R.string.video_tracks_caption),
        AUDIO(C.TRACK_TYPE_AUDIO, R.string.audio_tracks_caption),
        SUBTITLES(C.TRACK_TYPE_TEXT, R.string.subtitles_caption);

        private final @C.TrackType int trackTypeId;
        private final @StringRes
        int titleId;

        TrackType(@C.TrackType int trackTypeId, @StringRes int titleId) {
            this.trackTypeId = trackTypeId;
            this.titleId = titleId;
        }
    }

    public TrackSelectionDialog() {
        setRetainInstance(true);
    }

    private void init(
            Tracks tracks,
            TrackSelectionParameters currentParameters,
            TrackType trackType,
            boolean allowAdaptiveSelections,
            boolean allowMultipleOverrides,
            TrackSelectionListener trackSelectionListener,
            DialogInterface.OnDismissListener onDismissListener) {
        this.trackType = trackType;
        this.titleId = trackType.titleId;
        this.trackSelectionParameters = currentParameters;
        this.trackSelectionListener = trackSelectionListener;
        this.onDismissListener = onDismissListener;
        @C.TrackType int trackTypeId = trackType.trackTypeId;
        List<Tracks.Group> trackGroups = new ArrayList<>();
        for (Tracks.Group trackGroup : tracks.getGroups()) {
            if (trackGroup.getType() == trackTypeId) {
                trackGroups.add(trackGroup);
            }
        }
        if (!trackGroups.isEmpty()) {
            init(
                    trackGroups,
                    currentParameters.disabledTrackTypes.contains(trackTypeId),
                    currentParameters.overrides,
                    allowAdaptiveSelections,
                    allowMultipleOverrides);
        }
    }

    // DialogFragment overrides.

    @Override
    public int getTitleId() {
        return this.titleId;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        onDismissListener.onDismiss(dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.track_selection_dialog, container, false);
        TrackSelectionView selectionView = dialogView.findViewById(R.id.exo_track_selection_view);

        selectionView.setShowDisableOption(true);
        selectionView.setAllowMultipleOverrides(this.allowMultipleOverrides);
        selectionView.setAllowAdaptiveSelections(this.allowAdaptiveSelections);

        if (this.trackGroups != null && !this.trackGroups.isEmpty()) {
            selectionView.init(this.trackGroups, this.isDisabled, this.overrides, null, this);
        }
        return dialogView;
    }
    // Private members

    private List<Tracks.Group> trackGroups;
    private boolean isDisabled;
    private Map<TrackGroup, TrackSelectionOverride> overrides;
    private boolean allowAdaptiveSelections;
    private boolean allowMultipleOverrides;

    private void init(List<Tracks.Group> trackGroups,
                      boolean disableTrackGroup,
                      Map<TrackGroup, TrackSelectionOverride> overrides,
                      boolean allowAdaptiveSelections,
                      boolean allowMultipleOverrides) {
        this.trackGroups = trackGroups;
        this.isDisabled = disableTrackGroup;
        this.allowAdaptiveSelections = allowAdaptiveSelections;
        this.allowMultipleOverrides = allowMultipleOverrides;
        this.overrides = new HashMap<>(TrackSelectionView.filterOverrides(overrides, trackGroups,
                allowMultipleOverrides));
    }

    @Override
    public void onTrackSelectionChanged(
            boolean isDisabled, Map<TrackGroup, TrackSelectionOverride> overrides) {
        this.isDisabled = isDisabled;
        this.overrides = overrides;

        TrackSelectionParameters.Builder builder = trackSelectionParameters.buildUpon();

        builder.setTrackTypeDisabled(this.trackType.trackTypeId, this.isDisabled);
        builder.clearOverridesOfType(this.trackType.trackTypeId);
        for (TrackSelectionOverride override: this.overrides.values()) {
            builder.addOverride(override);
        }

        trackSelectionListener.onTracksSelected(builder.build());
    }

}
