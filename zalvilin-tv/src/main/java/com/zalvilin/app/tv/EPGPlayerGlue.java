/*
 * Reuses the VOD playback glue for guide entries played from the archive, replacing its controls
 * row with an EPG-specific presenter that keeps the usual description presenter. Progress updates
 * from the parent are held back while a seek is in progress, and any second description text is
 * ignored. All other playback behaviour comes unchanged from VODPlaybackGlue.
 */
package com.zalvilin.app.tv;

import android.app.Activity;

import androidx.leanback.widget.PlaybackRowPresenter;

import com.zalvilin.app.controlsbar.ControlsBarDescriptionPresenter;
import com.zalvilin.app.controlsbar.EPGPlaybackControlsRowPresenter;
import com.zalvilin.app.dialog.TrackSelectionDialog;
import com.zalvilin.app.media.LiveTVPlayerAdapter;
import com.zalvilin.app.vod.playback.VODPlaybackGlue;

import java.util.function.Consumer;

public class EPGPlayerGlue extends VODPlaybackGlue {
    public EPGPlayerGlue(Activity context, LiveTVPlayerAdapter playerAdapter, Consumer<TrackSelectionDialog.TrackType> actionHandler) {
        super(context, playerAdapter, actionHandler);
    }

    @Override
    protected PlaybackRowPresenter onCreateRowPresenter() {
        // The presenter is stored in the field inherited from VODPlaybackGlue as well as returned.
        playbackControlsRowPresenter = new EPGPlaybackControlsRowPresenter();
        playbackControlsRowPresenter.setDescriptionPresenter(new ControlsBarDescriptionPresenter());
        return playbackControlsRowPresenter;
    }

    @Override
    protected void onUpdateProgress() {
        if (!isSeekInProgress) {
            super.onUpdateProgress();
        }
    }

    @Override
    public void setSecondDescription(CharSequence text) {
        // no-op
    }
}
