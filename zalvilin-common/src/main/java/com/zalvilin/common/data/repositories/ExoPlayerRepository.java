package com.zalvilin.common.data.repositories;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.npaw.youbora.lib6.plugin.Plugin;
import com.zalvilin.common.data.datasources.local.SharedPrefDataSource;
import com.zalvilin.common.data.datasources.remote.models.Playable;
import com.zalvilin.common.data.datasources.remote.models.Startup;
import com.zalvilin.common.utils.dravoza.ExoplayerBandwidthMeter;
import com.zalvilin.common.utils.exoplayer.ExoPlayerEventLogger;
import com.zalvilin.common.utils.exoplayer.TVPDashManifestParser;
import com.zalvilin.common.utils.exoplayer.WVMediaDrmCallback;

import java.util.Collections;
import java.util.List;

import io.dravoza.dna.core.DnaClient;
import io.dravoza.dna.core.PlayerInteractor;
import io.dravoza.dna.core.TimeRange;
import timber.log.Timber;

/**
 * Builds and holds the one ExoPlayer instance: DASH with Widevine (keys through
 * WVMediaDrmCallback), manifests read by TVPDashManifestParser, segments through the HTTP factory
 * that feeds the bandwidth meter and manifests through the one that does not.
 */
public class ExoPlayerRepository {

    private final Context context;
    private final Startup startup;
    private final WVMediaDrmCallback wvMediaDrmCallback;
    private final TVPDashManifestParser manifestParser;
    private final ExoPlayerEventLogger eventLogger;
    private final HttpDataSource.Factory httpDsFactory;
    private final HttpDataSource.Factory httpPrimeFactory;
    private final TrackSelector trackSelector;
    private final LoadControl loadControl;
    private final ExoplayerBandwidthMeter bandwidthMeter;
    private final SharedPrefDataSource sharedPref;

    private SimpleExoPlayer player;
    private String streamUrl;
    private Playable playable;
    private DnaClient dnaClient;
    // One cast player for the app: the instance the main screen enables is the one every player
    // screen's repository hands out.
    private static CastContext castContext;
    private static CastPlayer castPlayer;

    public ExoPlayerRepository(Context context, Startup startup, WVMediaDrmCallback wvMediaDrmCallback,
                               TVPDashManifestParser manifestParser, ExoPlayerEventLogger eventLogger,
                               HttpDataSource.Factory httpDsFactory, HttpDataSource.Factory httpPrimeFactory,
                               TrackSelector trackSelector, LoadControl loadControl,
                               ExoplayerBandwidthMeter bandwidthMeter, SharedPrefDataSource sharedPref) {
        this.context = context;
        this.startup = startup;
        this.wvMediaDrmCallback = wvMediaDrmCallback;
        this.manifestParser = manifestParser;
        this.eventLogger = eventLogger;
        this.httpDsFactory = httpDsFactory;
        this.httpPrimeFactory = httpPrimeFactory;
        this.trackSelector = trackSelector;
        this.loadControl = loadControl;
        this.bandwidthMeter = bandwidthMeter;
        this.sharedPref = sharedPref;
    }

    /**
     * The stream URL with SSAI codec choice: an SSAI stream that offers H.265 is asked for it.
     */
    public String buildWurlStreamUrl(String stream, Playable playable, boolean h265Version) {
        if (stream == null || !h265Version) {
            return stream;
        }
        return Uri.parse(stream).buildUpon().appendQueryParameter("codec", "hevc").build().toString();
    }

    /**
     * Releases any previous player and makes a new one for url; the DRM token goes to the key
     * requests. The analytics plugin is attached by the caller.
     */
    public SimpleExoPlayer createPlayer(String url, String drmToken, Plugin plugin, Playable playable) {
        releasePlayer();
        this.streamUrl = url;
        this.playable = playable;
        wvMediaDrmCallback.setToken(drmToken);
        player = new SimpleExoPlayer.Builder(context)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl)
                .setBandwidthMeter(bandwidthMeter)
                .build();
        player.addAnalyticsListener(eventLogger);
        if (useDna(playable)) {
            startDna(url);
        }
        return player;
    }

    /** Peer-assisted delivery runs when the startup config enables it for the playable's channel. */
    private boolean useDna(Playable playable) {
        Startup current = sharedPref.getStartup() != null ? sharedPref.getStartup() : startup;
        return current != null && current.getDravoZaEnabled() && playable != null && playable.getChannel() != null
                && current.getDravozaChannels() != null && current.getDravozaChannels().contains(playable.getChannel().id());
    }

    /**
     * Starts the DNA session for url; the player then reads the stream through its local proxy and
     * the bandwidth meter gets its estimates. Without a session (no key, no backend) the player
     * reads url itself.
     */
    private void startDna(String url) {
        Startup current = sharedPref.getStartup() != null ? sharedPref.getStartup() : startup;
        try {
            dnaClient = DnaClient.newBuilder()
                    .context(context)
                    .playerInteractor(new ExoPlayerInteractor(player))
                    .latency(current.getDravoZaLatency())
                    .bandwidthListener(bandwidthMeter)
                    .start(Uri.parse(url));
            streamUrl = dnaClient.getManifestUrl().toString();
        } catch (RuntimeException e) {
            Timber.w(e, "No DNA session");
            dnaClient = null;
        }
    }

    /** The DASH source of the current stream URL. */
    public MediaSource createMediaSource() {
        DefaultDrmSessionManager drmSessionManager = new DefaultDrmSessionManager.Builder()
                .setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
                .build(wvMediaDrmCallback);
        return new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(httpDsFactory), httpPrimeFactory)
                .setManifestParser(manifestParser)
                .setDrmSessionManager(drmSessionManager)
                .createMediaSource(MediaItem.fromUri(streamUrl));
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    public Playable getPlayable() {
        return playable;
    }

    /** The peer-assisted client of the current stream, or null when none runs. */
    public DnaClient getDnaClient() {
        return dnaClient;
    }

    public ExoplayerBandwidthMeter getBandwidthMeter() {
        return bandwidthMeter;
    }

    /**
     * Sets up casting once: the cast player follows the sessions of the shared CastContext. Where
     * Google Play services give no CastContext, casting stays off and castPlayer stays null.
     */
    public void enableCastSession() {
        if (castPlayer != null) {
            return;
        }
        try {
            castContext = CastContext.getSharedInstance(context);
        } catch (RuntimeException e) {
            Timber.w(e, "No cast context");
            return;
        }
        castPlayer = new CastPlayer(castContext);
    }

    /** The cast player, or null until casting is enabled. */
    public CastPlayer getCastPlayer() {
        return castPlayer;
    }

    /** The current cast session, or null when none runs. */
    public CastSession getCastSession() {
        return castContext != null ? castContext.getSessionManager().getCurrentCastSession() : null;
    }

    public void releasePlayer() {
        if (dnaClient != null) {
            dnaClient.close();
            dnaClient = null;
        }
        if (player != null) {
            player.removeAnalyticsListener(eventLogger);
            player.release();
            player = null;
        }
    }

    /** What the DNA client reads of the player: position and buffer, on the player's looper. */
    private static final class ExoPlayerInteractor implements PlayerInteractor {
        private final SimpleExoPlayer player;
        private double bufferTarget = 30;

        ExoPlayerInteractor(SimpleExoPlayer player) {
            this.player = player;
        }

        @Override
        public Looper looper() {
            return player.getApplicationLooper();
        }

        @Override
        public long playbackTime() {
            return player.getCurrentPosition();
        }

        @Override
        public List<TimeRange> loadedTimeRanges() {
            long position = player.getCurrentPosition();
            return Collections.singletonList(new TimeRange(position, Math.max(0, player.getBufferedPosition() - position)));
        }

        @Override
        public double bufferTarget() {
            return bufferTarget;
        }

        @Override
        public void setBufferTarget(double bufferTarget) {
            this.bufferTarget = bufferTarget;
        }
    }
}
