/*
 * Loads and plays one VOD's stream through the parent video adapter and reports the playback
 * position to VODViewModel. play(VOD) records the title, resets the player, then sets a media
 * source built from the VOD's playback URL and starts playback once the player is prepared.
 * getMediaSources gives the parent the same single source for the current title, and
 * updateProgress sends that title's current position to the view model.
 */
package com.zalvilin.app.vod.playback;

import android.content.Context;
import android.util.Log;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.zalvilin.app.AbstractVideoPlayerAdapter;
import com.zalvilin.app.services.stalker.models.vod.VOD;
import com.zalvilin.app.vod.viewmodels.VODViewModel;

import java.util.Collections;
import java.util.List;

public class VODPlayerAdapter extends AbstractVideoPlayerAdapter {

    private static final String TAG = VODPlayerAdapter.class.getName();

    private final VODViewModel viewModel;
    /**
     * Null until play is first called; until then getMediaSources returns an empty list.
     */
    private VOD currentVOD;

    public VODPlayerAdapter(Context context, VODViewModel viewModel, SubtitleView subtitleView) {
        super(context);
        this.subtitleView = subtitleView;
        this.viewModel = viewModel;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void onPlaybackErrorRetry(PlaybackException error) {

    }

    @Override
    protected void onPlaybackErrorStop(PlaybackException error) {

    }

    @Override
    protected List<MediaSource> getMediaSources() {
        return currentVOD != null ? Collections.singletonList(onCreateMediaSource(currentVOD.getPlaybackURL())) : Collections.emptyList();
    }

    @Override
    protected void updateProgress() {
        viewModel.updateVODProgress(currentVOD, getCurrentPosition());
    }

    public void play(VOD vod) {
        Log.i(TAG, String.format("Playing vod with name %s at %s!", vod.getName(), vod.getPlaybackURL()));

        // Set before reset and loading, so getMediaSources and updateProgress refer to the new
        // title from here on.
        currentVOD = vod;
        reset();

        MediaSource mediaSource = onCreateMediaSource(vod.getPlaybackURL());
        player.setMediaSource(mediaSource);
        player.prepare();
        // Playback starts by itself once prepare has made the player ready.
        player.setPlayWhenReady(true);
    }
}
