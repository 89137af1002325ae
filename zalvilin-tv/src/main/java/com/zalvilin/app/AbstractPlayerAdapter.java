/*
 * Adapts an ExoPlayer to leanback's PlayerAdapter so playback glue can drive it. The constructor
 * builds the player through initPlayer, which attaches an internal listener plus every listener
 * registered with addListener, so that list survives a release followed by a new initPlayer. The
 * internal listener turns player events into leanback callbacks. It also starts a main-thread
 * chain that reports position and calls updateProgress each second while playing. Errors go either
 * to onPlaybackErrorRetry, or to onPlaybackErrorStop followed by the callback's onError. The
 * initialized flag marks whether the current player is usable, and release clears it.
 */
package com.zalvilin.app;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.leanback.media.PlayerAdapter;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Leanback PlayerAdapter over an ExoPlayer. The player is built in the constructor and again by
 * initPlayer after a release. Playback state goes to the leanback callback and, once a second
 * while playing, the position through updateProgress.
 */
public abstract class AbstractPlayerAdapter extends PlayerAdapter {

    private static final long PROGRESS_UPDATE_INTERVAL_MS = 1000L;
    /**
     * Step for fastForward and rewind: at 5000 ms forward goes to 15000 ms, and at 4000 ms rewind
     * asks for -6000 ms, which seekTo clamps to 0.
     */
    private static final long SEEK_STEP_MS = 10000L;

    protected final Context context;
    protected ExoPlayer player;
    protected boolean initialized;
    protected DataSource.Factory dataSourceFactory;

    private final List<Player.Listener> listeners = new ArrayList<>();
    /**
     * Runs the progress chain on the main thread, whichever thread posts it.
     */
    private final Handler progressHandler = new Handler(Looper.getMainLooper());

    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // Skipped once release has cleared initialized, so no position is read from a freed
            // player.
            if (player != null && initialized) {
                callback().onCurrentPositionChanged(AbstractPlayerAdapter.this);
                callback().onBufferedPositionChanged(AbstractPlayerAdapter.this);
                // The glue also asks for updates before anything plays; only playback is saved.
                if (player.isPlaying()) {
                    // Reposts itself only while playing; when playback stops the chain ends, and
                    // onIsPlayingChanged starts a new one when playback resumes.
                    updateProgress();
                    progressHandler.postDelayed(this, PROGRESS_UPDATE_INTERVAL_MS);
                }
            }
        }
    };

    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            // Every state change reports prepared and buffering state; duration is reported on
            // reaching ready, and ended is reported as play completed.
            callback().onPreparedStateChanged(AbstractPlayerAdapter.this);
            callback().onBufferingStateChanged(AbstractPlayerAdapter.this, playbackState == Player.STATE_BUFFERING);
            if (playbackState == Player.STATE_READY) {
                callback().onDurationChanged(AbstractPlayerAdapter.this);
            } else if (playbackState == Player.STATE_ENDED) {
                callback().onPlayCompleted(AbstractPlayerAdapter.this);
            }
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            callback().onPlayStateChanged(AbstractPlayerAdapter.this);
            // Pending runs are removed first so repeated play and pause changes never leave two
            // chains posting at once.
            progressHandler.removeCallbacks(progressUpdater);
            if (isPlaying) {
                progressHandler.post(progressUpdater);
            }
        }

        @Override
        public void onPlayerError(@NonNull PlaybackException error) {
            Log.e(getLogTag(), "Playback error: " + error.getErrorCodeName(), error);
            // Falling behind the live window and network connection timeouts go to the retry hook
            // only; leanback's onError is raised just for other errors, after the stop hook.
            if (isRetryable(error)) {
                onPlaybackErrorRetry(error);
            } else {
                onPlaybackErrorStop(error);
                callback().onError(AbstractPlayerAdapter.this, error.errorCode, error.getMessage());
            }
        }
    };

    /**
     * The glue's callback, or one that ignores the events while no glue is attached (radio).
     */
    private PlayerAdapter.Callback callback() {
        // The callback is looked up at each event, so attaching or detaching glue takes effect at
        // once.
        PlayerAdapter.Callback callback = getCallback();
        return callback != null ? callback : NO_CALLBACK;
    }

    private static final PlayerAdapter.Callback NO_CALLBACK = new PlayerAdapter.Callback() {
    };

    public AbstractPlayerAdapter(Context context) {
        this.context = context;
        // Media is read through the default data source with an HTTP factory that follows
        // redirects between http and https; onCreateMediaSource builds its sources on this
        // factory.
        this.dataSourceFactory = new DefaultDataSource.Factory(context,
                new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true));
        // initPlayer and getLoadControl run here, before a subclass's own field initializers, so
        // overrides must not depend on those fields.
        initPlayer();
    }

    protected abstract String getLogTag();

    /**
     * Called once a second while playing.
     */
    protected abstract void updateProgress();

    /**
     * The sources to prepare again when playback is retried.
     */
    protected abstract List<MediaSource> getMediaSources();

    protected abstract void onPlaybackErrorRetry(PlaybackException error);

    protected abstract void onPlaybackErrorStop(PlaybackException error);

    protected LoadControl getLoadControl() {
        return new DefaultLoadControl();
    }

    public void initPlayer() {
        // Each call makes a new player and does not release the one it replaces; release or
        // cleanPlayer is what frees that one.
        player = new ExoPlayer.Builder(context)
                .setLoadControl(getLoadControl())
                .build();
        player.addListener(playerListener);
        // Re-attaches the listeners added through addListener so they keep receiving events from
        // the new player.
        for (Player.Listener listener : listeners) {
            player.addListener(listener);
        }
        initialized = true;
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    public void addListener(Player.Listener listener) {
        // Kept in the list as well as on the player so the next initPlayer attaches it again;
        // adding the same listener twice adds it twice.
        listeners.add(listener);
        player.addListener(listener);
    }

    /**
     * Null (no listener attached yet) is ignored.
     */
    public void removeListener(Player.Listener listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
        player.removeListener(listener);
    }

    /**
     * Stops playback and drops the current media; the player stays usable.
     */
    public void reset() {
        // The progress chain is stopped first so it does not read the player while it is being
        // emptied.
        progressHandler.removeCallbacks(progressUpdater);
        player.stop();
        player.clearMediaItems();
    }

    /**
     * Frees the player; initPlayer builds a new one.
     */
    public void release() {
        progressHandler.removeCallbacks(progressUpdater);
        player.release();
        // From here isPlaying and isPrepared answer false through the flag until initPlayer runs
        // again.
        initialized = false;
    }

    /**
     * Stops and frees the player.
     */
    public void cleanPlayer() {
        // The flag makes a second call do nothing instead of stopping an already freed player.
        if (initialized) {
            reset();
            release();
        }
    }

    protected MediaSource onCreateMediaSource(String url) {
        Uri uri = Uri.parse(url);
        MediaItem mediaItem = MediaItem.fromUri(uri);
        String path = uri.getPath();
        // The choice is made on the URI path alone, so a query string does not hide the suffix. A
        // path of /live/ch1.m3u8 followed by ?token=x still gets the HLS factory, and any other
        // path lets the default factory infer the type.
        if (path != null && (path.endsWith(".m3u8") || path.endsWith(".m3u"))) {
            return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
        }
        return new DefaultMediaSourceFactory(dataSourceFactory).createMediaSource(mediaItem);
    }

    private boolean isRetryable(PlaybackException error) {
        return error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW
                || error.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT;
    }

    @Override
    public void play() {
        player.play();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void seekTo(long positionInMs) {
        // Negative targets become 0, which keeps a rewind near the start in range.
        player.seekTo(Math.max(0, positionInMs));
    }

    @Override
    public void fastForward() {
        seekTo(player.getCurrentPosition() + SEEK_STEP_MS);
    }

    @Override
    public void rewind() {
        seekTo(player.getCurrentPosition() - SEEK_STEP_MS);
    }

    @Override
    public void next() {
        // At the last item next does nothing, and previous likewise does nothing at the first.
        if (player.hasNextMediaItem()) {
            player.seekToNextMediaItem();
        }
    }

    @Override
    public void previous() {
        if (player.hasPreviousMediaItem()) {
            player.seekToPreviousMediaItem();
        }
    }

    @Override
    public boolean isPlaying() {
        return initialized && player.isPlaying();
    }

    @Override
    public boolean isPrepared() {
        return initialized && player.getPlaybackState() != Player.STATE_IDLE;
    }

    @Override
    public long getDuration() {
        long duration = player.getDuration();
        // An unknown duration, which ExoPlayer reports as a negative value, becomes -1 for
        // leanback.
        return duration < 0 ? -1 : duration;
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getBufferedPosition() {
        return player.getBufferedPosition();
    }

    @Override
    public void setProgressUpdatingEnabled(boolean enabled) {
        // Enabling posts one immediate run, which only keeps repeating while the player is
        // playing.
        progressHandler.removeCallbacks(progressUpdater);
        if (enabled) {
            progressHandler.post(progressUpdater);
        }
    }
}
