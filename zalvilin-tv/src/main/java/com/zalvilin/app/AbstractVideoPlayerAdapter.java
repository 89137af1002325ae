/*
 * Adds video output and subtitles to the player adapter. A glue host that is a
 * SurfaceHolderGlueHost receives a callback that hands its surface to the player. Cues from the
 * player are drawn in the SubtitleView set here, and recoverable errors are answered by preparing
 * getMediaSources again. Detaching from the host removes the surface callback and frees the
 * player.
 */
package com.zalvilin.app;

import android.content.Context;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;
import androidx.leanback.media.PlaybackGlueHost;
import androidx.leanback.media.SurfaceHolderGlueHost;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.ui.SubtitleView;

/**
 * A player adapter that shows video on the host's surface and subtitles in a SubtitleView.
 */
public abstract class AbstractVideoPlayerAdapter extends AbstractPlayerAdapter {

    protected SubtitleView subtitleView;
    protected SurfaceHolderGlueHost surfaceHolderGlueHost;

    /**
     * Made in initPlayer, which the superclass constructor already calls.
     */
    private Player.Listener subtitleListener;

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(@NonNull SurfaceHolder holder) {
            // The surface exists only between these two calls, so the player gets it on creation
            // and drops it on destruction.
            player.setVideoSurfaceHolder(holder);
        }

        @Override
        public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
            player.clearVideoSurfaceHolder(holder);
        }
    };

    public AbstractVideoPlayerAdapter(Context context) {
        super(context);
    }

    @Override
    public void initPlayer() {
        super.initPlayer();
        // The field has no initializer, so the value set while the superclass constructor runs is
        // kept. The same listener is then reused and added to every player that initPlayer builds.
        if (subtitleListener == null) {
            subtitleListener = new Player.Listener() {
                @Override
                public void onCues(@NonNull CueGroup cueGroup) {
                    if (subtitleView != null) {
                        subtitleView.setCues(cueGroup.cues);
                    }
                }
            };
        }
        player.addListener(subtitleListener);
    }

    public void setSubtitleView(SubtitleView subtitleView) {
        if (this.subtitleView != null && this.subtitleView != subtitleView) {
            // Cues are cleared on the outgoing view so that switching views does not leave old
            // subtitles on screen.
            this.subtitleView.setCues(null);
        }
        this.subtitleView = subtitleView;
    }

    /**
     * The URL to hand to the player for a stream address; subclasses that must ask the portal for
     * the real address do so here.
     */
    protected String resolveUri(String uri) {
        return uri;
    }

    /**
     * Prepares the last sources again, after a playback error that can be recovered.
     */
    protected void retryPlay() {
        var sources = getMediaSources();
        // With no sources there is nothing to retry, and the player is left as the error left it.
        if (sources.isEmpty()) {
            return;
        }
        player.setMediaSources(sources);
        player.prepare();
        player.play();
    }

    @Override
    protected void onPlaybackErrorRetry(PlaybackException error) {
        retryPlay();
    }

    @Override
    public void onAttachedToHost(PlaybackGlueHost host) {
        // Other host types get no surface callback, so no video surface is set through this
        // adapter.
        if (host instanceof SurfaceHolderGlueHost) {
            surfaceHolderGlueHost = (SurfaceHolderGlueHost) host;
            surfaceHolderGlueHost.setSurfaceHolderCallback(surfaceCallback);
        }
    }

    @Override
    public void onDetachedFromHost() {
        if (surfaceHolderGlueHost != null) {
            surfaceHolderGlueHost.setSurfaceHolderCallback(null);
            surfaceHolderGlueHost = null;
        }
        // After this the adapter needs initPlayer before it can play again.
        cleanPlayer();
    }
}
