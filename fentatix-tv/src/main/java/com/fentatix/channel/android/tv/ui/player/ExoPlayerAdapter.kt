/*
 * Plays one stream at a time through a single ExoPlayer built at construction. setDataSource
 * resets the prepared flag and hands a media item to the player, and the listener turns the
 * player's state changes into PlayerAdapter callbacks, setting prepared on the first STATE_READY.
 * Until then, duration and buffered position read as -1 and 0. While progress updating is enabled,
 * a main-looper handler reports position and buffering every 500 ms. onDetachedFromHost stops
 * those reports and detaches the listener.
 */
package com.fentatix.channel.android.tv.ui.player

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.leanback.media.PlayerAdapter
import com.fentatix.commons.model.DRMInfo
import com.fentatix.commons.utils.HCNXLog
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.util.MimeTypes

/**
 * Leanback PlayerAdapter over an ExoPlayer: plays HLS, DASH or progressive streams, with Widevine
 * when the stream comes with DRM infos, and reports state to the glue through its callback.
 */
class ExoPlayerAdapter(private val context: Context) : PlayerAdapter() {

    val bandwithMeter: DefaultBandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
    val trackSelector: DefaultTrackSelector = DefaultTrackSelector(context)

    /**
     * Shares the track selector and bandwidth meter above; the listener is attached in init.
     */
    var mPlayer: SimpleExoPlayer? = SimpleExoPlayer.Builder(context)
        .setTrackSelector(trackSelector)
        .setBandwidthMeter(bandwithMeter)
        .build()

    /**
     * Throws NullPointerException if mPlayer is null, while the other members use safe calls and
     * fall back to defaults.
     */
    val player: ExoPlayer
        get() = mPlayer!!

    /**
     * False from setDataSource until the player first reaches STATE_READY; it gates the duration
     * and buffered position getters.
     */
    private var prepared = false
    private val handler = Handler(Looper.getMainLooper())
    private var progressUpdating = false

    /**
     * Reposts itself each run, so reports continue until the callbacks are removed.
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            callback.onCurrentPositionChanged(this@ExoPlayerAdapter)
            callback.onBufferedPositionChanged(this@ExoPlayerAdapter)
            handler.postDelayed(this, PROGRESS_INTERVAL_MS)
        }
    }

    private val listener = object : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            when (state) {
                Player.STATE_READY -> {
                    // onPreparedStateChanged fires once per source; a later READY after buffering
                    // only refreshes the duration and the buffering state.
                    if (!prepared) {
                        prepared = true
                        callback.onPreparedStateChanged(this@ExoPlayerAdapter)
                    }
                    callback.onDurationChanged(this@ExoPlayerAdapter)
                    callback.onBufferingStateChanged(this@ExoPlayerAdapter, false)
                }
                Player.STATE_BUFFERING -> callback.onBufferingStateChanged(this@ExoPlayerAdapter, true)
                Player.STATE_ENDED -> callback.onPlayCompleted(this@ExoPlayerAdapter)
                else -> {
                }
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            callback.onPlayStateChanged(this@ExoPlayerAdapter)
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            HCNXLog.e(TAG, "onPlayerError ${error.message}")
            callback.onError(this@ExoPlayerAdapter, error.type, error.message)
        }
    }

    init {
        mPlayer?.addListener(listener)
    }

    /**
     * Prepares the stream. The DRM token, when there is one, goes with each license request.
     */
    fun setDataSource(uri: Uri, drmInfo: DRMInfo?, drmToken: String) {
        HCNXLog.i(TAG, "setDataSource $uri drm: ${drmInfo?.name}")
        prepared = false
        val item = MediaItem.Builder().setUri(uri)
        // lastPathSegment excludes the query, so "live/index.m3u8?t=1" still counts as HLS. Paths
        // ending in anything else get no MIME type here.
        val path = uri.lastPathSegment ?: ""
        when {
            path.endsWith(".m3u8") -> item.setMimeType(MimeTypes.APPLICATION_M3U8)
            path.endsWith(".mpd") -> item.setMimeType(MimeTypes.APPLICATION_MPD)
        }
        // A null drmInfo or an empty url skips the DRM setup, so the stream is played without
        // Widevine.
        if (!drmInfo?.url.isNullOrEmpty()) {
            item.setDrmUuid(C.WIDEVINE_UUID)
                .setDrmLicenseUri(drmInfo!!.url)
            if (drmToken.isNotEmpty()) {
                item.setDrmLicenseRequestHeaders(mapOf("Authorization" to drmToken))
            }
        }
        mPlayer?.setMediaItem(item.build())
        mPlayer?.prepare()
    }

    override fun play() {
        mPlayer?.playWhenReady = true
    }

    override fun pause() {
        mPlayer?.playWhenReady = false
    }

    override fun seekTo(positionInMs: Long) {
        // Negative targets are clamped, e.g. seekTo(-5000) seeks to 0.
        mPlayer?.seekTo(if (positionInMs < 0) 0 else positionInMs)
    }

    override fun getCurrentPosition(): Long = mPlayer?.currentPosition ?: 0

    override fun getDuration(): Long {
        val duration = mPlayer?.duration ?: C.TIME_UNSET
        // Returns -1 before preparation or while the player reports TIME_UNSET for an unknown
        // duration.
        return if (prepared && duration != C.TIME_UNSET) duration else -1
    }

    override fun getBufferedPosition(): Long = if (prepared) mPlayer?.bufferedPosition ?: 0 else 0

    override fun isPlaying(): Boolean = mPlayer?.isPlaying == true

    override fun isPrepared(): Boolean = prepared

    override fun setProgressUpdatingEnabled(enabled: Boolean) {
        // Repeated calls with the same value return early, so enabling twice never posts two
        // runnables.
        if (progressUpdating == enabled) return
        progressUpdating = enabled
        // Removing before posting keeps at most one pending runnable.
        handler.removeCallbacks(progressRunnable)
        if (enabled) {
            handler.postDelayed(progressRunnable, PROGRESS_INTERVAL_MS)
        }
    }

    override fun onDetachedFromHost() {
        handler.removeCallbacks(progressRunnable)
        progressUpdating = false
        mPlayer?.removeListener(listener)
        super.onDetachedFromHost()
    }

    companion object {
        private const val TAG = "ExoPlayerAdapter"
        private const val PROGRESS_INTERVAL_MS = 500L
    }
}
