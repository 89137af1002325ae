/*
 * Bound service that plays one radio stream at a time with MediaPlayer and publishes the playback
 * state and now-playing labels through two LiveData fields. A start intent carrying a tile under
 * PLAYBACK_ITEM, or a call through the binder, reaches play, which releases any earlier player
 * before building a new one. The status goes BUFFERING, then PLAYING once prepared, or ERROR.
 * pause and resume switch between PAUSED and PLAYING, and stop releases the player and ends the
 * service. The stream URL is read from the tile's metadata field.
 */
package com.welmeren.common.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import androidx.lifecycle.MutableLiveData;

import com.welmeren.common.presentation.models.TileItemUiModel;

import java.io.IOException;

/**
 * Plays a radio channel's stream (the tile's metadata holds the stream URL) with MediaPlayer and
 * reports its state through LiveData. An activity binds to control it.
 */
public abstract class RadioServiceBase extends Service {

    public enum PlayingStatus {
        PLAYING, BUFFERING, PAUSED, STOPPED, ERROR, CASTING
    }

    public class RadioBinder extends Binder {
        public RadioServiceBase getService() {
            return RadioServiceBase.this;
        }
    }

    /**
     * Both fields are updated with setValue, which LiveData allows only on the main thread, so the
     * methods that change them must be called there.
     */
    public final MutableLiveData<PlayingStatus> playingStatus = new MutableLiveData<>();
    public final MutableLiveData<RadioStatus> radioStatus = new MutableLiveData<>();

    private final IBinder binder = new RadioBinder();
    private MediaPlayer player;
    private TileItemUiModel current;
    private String currentSectionId;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents without the extra leave playback as it is. This path always passes a null
        // section id.
        if (intent != null && intent.hasExtra("PLAYBACK_ITEM")) {
            play(intent.getParcelableExtra("PLAYBACK_ITEM"), null);
        }
        return START_NOT_STICKY;
    }

    public void play(TileItemUiModel tile, String sectionId) {
        releasePlayer();
        current = tile;
        currentSectionId = sectionId;
        // The labels are published before preparing, so the UI can show the channel while the
        // status is still BUFFERING. The tile's subtitle fills the song slot.
        radioStatus.setValue(new RadioStatus(tile.getTitle(), tile.subtitle, tile.getImageUrl()));
        playingStatus.setValue(PlayingStatus.BUFFERING);
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        // prepareAsync returns at once, and playback starts only here, once preparation has
        // finished.
        player.setOnPreparedListener(mp -> {
            mp.start();
            playingStatus.setValue(PlayingStatus.PLAYING);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            playingStatus.setValue(PlayingStatus.ERROR);
            // Returning true marks the error as handled, so MediaPlayer does not go on to call a
            // completion listener.
            return true;
        });
        try {
            player.setDataSource(tile.metadata);
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            playingStatus.setValue(PlayingStatus.ERROR);
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            playingStatus.setValue(PlayingStatus.PAUSED);
        }
    }

    public void resume() {
        // Resumes only from PAUSED, so this does nothing during BUFFERING or after ERROR.
        if (player != null && playingStatus.getValue() == PlayingStatus.PAUSED) {
            player.start();
            playingStatus.setValue(PlayingStatus.PLAYING);
        }
    }

    public void stop() {
        releasePlayer();
        // Clearing current makes refreshStatus report STOPPED and detachFromActivity stop the
        // service.
        current = null;
        playingStatus.setValue(PlayingStatus.STOPPED);
        stopSelf();
    }

    public boolean isPlaying() {
        return player != null && playingStatus.getValue() == PlayingStatus.PLAYING;
    }

    /**
     * Re-sends the current state, for an activity that has just bound.
     */
    public void refreshStatus() {
        // Setting a value again notifies the observers even when it is unchanged. With nothing
        // loaded, the status is forced to STOPPED.
        playingStatus.setValue(current == null ? PlayingStatus.STOPPED : playingStatus.getValue());
        if (radioStatus.getValue() != null) {
            radioStatus.setValue(radioStatus.getValue());
        }
    }

    /**
     * The activity is going away: playback goes on while something plays, else the service ends.
     */
    public void detachFromActivity(Class<?> activityClass, Class<?> serviceClass) {
        // With nothing loaded the service stops itself. Otherwise it keeps running and playing.
        if (current == null) {
            stopSelf();
        }
    }

    public TileItemUiModel getCurrent() {
        return current;
    }

    public String getCurrentSectionId() {
        return currentSectionId;
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }
}
