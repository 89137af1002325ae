/*
 * Radio-specific player adapter built on an inherited ExoPlayer. play resets the player, remembers
 * the station, sets a media source built from its URL, then prepares and starts playback.
 * getMediaSources returns one source for the remembered station, or an empty list before any
 * station has played. The progress, error-retry and error-stop hooks do nothing.
 */
package com.zalvilin.app.radio;

import android.content.Context;
import android.util.Log;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.source.MediaSource;
import com.zalvilin.app.AbstractPlayerAdapter;
import com.zalvilin.app.services.stalker.models.RadioStation;

import java.util.Collections;
import java.util.List;

public class RadioPlayerAdapter extends AbstractPlayerAdapter {

    private final static String TAG = RadioPlayerAdapter.class.getName();

    private RadioStation currentRadioStation;

    public RadioPlayerAdapter(Context context) {
        super(context);
    }

    public void play(RadioStation radioStation){
        // Resetting first ensures the previous stream is torn down before the new source is set.
        reset();
        currentRadioStation = radioStation;
        Log.i(TAG, "Playing radio from url: " + radioStation.getUrl());
        player.setMediaSource(onCreateMediaSource(radioStation.getUrl()));
        player.prepare();
        player.play();
    }

    public void stop(){
        // Stops playback but keeps the remembered station, so getMediaSources still returns its
        // source.
        player.stop();
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void updateProgress() {
    }

    @Override
    protected void onPlaybackErrorRetry(PlaybackException error) {

    }

    @Override
    protected void onPlaybackErrorStop(PlaybackException error) {

    }

    @Override
    protected List<MediaSource> getMediaSources(){
        if (currentRadioStation != null){
            return Collections.singletonList(onCreateMediaSource(currentRadioStation.getUrl()));
        }
        else {
            return Collections.emptyList();
        }
    }
}
