/*
 * Base class for leanback video fragments that connects the player adapter a subclass supplies to
 * a status view and a progress spinner. onCreateView finds the status view and gives its loading
 * indicator to the progress bar manager. The fragment listens to the adapter from view creation
 * until view destruction. Player callbacks show the spinner only while buffering, hide the status
 * view once playback starts, and show an error message on a player error. After a pause, the next
 * resume stops, releases and rebuilds the player through reinitialize, then prepares and plays it.
 */
package com.zalvilin.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.app.VideoSupportFragment;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.zalvilin.R;
import com.zalvilin.app.elements.PlaybackStatusView;

abstract public class AbstractVideoSupportFragment extends VideoSupportFragment implements Player.Listener {
    protected PlaybackStatusView playbackStatusView;
    /**
     * Set on every pause and cleared on the next resume, so the first onResume of a fresh fragment
     * does not rebuild the player; only a return from a pause does.
     */
    protected boolean isResume;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        playbackStatusView = view.findViewById(R.id.playback_status_view);
        // The layout built by super must contain playback_status_view; otherwise findViewById
        // gives null and this line throws.
        getProgressBarManager().setProgressBarView(playbackStatusView.getLoadingIndicator());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with removeListener in onDestroyView, so callbacks only arrive while the view
        // exists.
        getVideoPlayerAdapter().addListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getVideoPlayerAdapter().removeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isResume) {
            isResume = false;
            reinitialize();
        }
    }

    /**
     * This is called again on every use, so the listener removed in onDestroyView and the player
     * rebuilt in reinitialize only match what was set up earlier if each call returns the same
     * adapter.
     */
    protected abstract AbstractVideoPlayerAdapter getVideoPlayerAdapter();

    /**
     * The steps run in a fixed order: stop, then release, then initPlayer. resumePlayback then
     * reads the player field again, so it works on whatever initPlayer leaves there rather than on
     * the released player.
     */
    protected void reinitialize() {
        getVideoPlayerAdapter().player.stop();
        getVideoPlayerAdapter().player.release();
        getVideoPlayerAdapter().initPlayer();
        resumePlayback();
    }

    protected void resumePlayback() {
        getVideoPlayerAdapter().player.prepare();
        getVideoPlayerAdapter().player.play();
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        Player.Listener.super.onPlaybackStateChanged(playbackState);
        // Idle, ready and ended states all hide the spinner, so it is visible only while the
        // player is buffering.
        if (Player.STATE_BUFFERING == playbackState) {
            getProgressBarManager().show();
        } else {
            getProgressBarManager().hide();
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.Listener.super.onIsPlayingChanged(isPlaying);
        // Only the start of playback hides the status view; pausing leaves it as it is.
        if (isPlaying) {
            playbackStatusView.hide();
        }
    }

    @Override
    public void onPlayerError(@NonNull PlaybackException error) {
        Player.Listener.super.onPlayerError(error);
        // Player errors always replace the status view content with the error message; playback is
        // not restarted here.
        playbackStatusView.showStatusErrorMsg();
    }
}
