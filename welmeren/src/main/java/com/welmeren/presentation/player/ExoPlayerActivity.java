package com.welmeren.presentation.player;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.cast.framework.CastContext;
import com.npaw.youbora.lib6.plugin.Options;
import com.welmeren.common.SSApplication;
import com.welmeren.common.di.AppComponent;
import com.welmeren.common.data.datasources.SharedPrefDataSource;
import com.welmeren.common.presentation.player.model.PlaybackItem;
import com.welmeren.presentation.base.BaseActivity;
import com.welmeren.presentation.cast.CastingHelper;

/**
 * Plays a show's stream full screen with ExoPlayer, from its resume position, or hands it to a
 * cast receiver. Each video started
 * counts towards the rate-app prompt.
 */
public class ExoPlayerActivity extends BaseActivity {

    private static final String EXTRA_ITEM = "PLAYBACK_ITEM";
    private static final String EXTRA_ORIGIN = "origin";

    private SimpleExoPlayer player;
    private PlaybackItem item;
    private CastingHelper castingHelper;

    public static void start(Context context, PlaybackItem item, String origin) {
        context.startActivity(new Intent(context, ExoPlayerActivity.class)
                .putExtra(EXTRA_ITEM, item)
                .putExtra(EXTRA_ORIGIN, origin));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        item = (PlaybackItem) getIntent().getSerializableExtra(EXTRA_ITEM);
        PlayerView playerView = new PlayerView(this);
        setContentView(playerView);
        // A downloaded episode plays from the device.
        player = new SimpleExoPlayer.Builder(this)
                .setMediaSourceFactory(new DefaultMediaSourceFactory(SSApplication.getAppComponent(this).downloadStore().getDataSourceFactory()))
                .build();
        playerView.setPlayer(player);
        if (item.getStreamUrl() != null) {
            player.setMediaItem(MediaItem.fromUri(item.getStreamUrl()), item.getResumePosition() * 1000);
            player.prepare();
            player.setPlayWhenReady(true);
        }
        AppComponent component = SSApplication.getAppComponent(this);
        CastContext castContext = component.featureFlagDataSource().isChromeCastEnabled() ? castContext() : null;
        if (castContext != null) {
            // Hands playback to a cast receiver once a cast session is there.
            castingHelper = new CastingHelper(item, player, this, castContext, new Options(),
                    component.streamRepository(), component.resourceProvider());
        }
        SharedPrefDataSource prefs = component.sharedPrefDataSource();
        prefs.setVideosWatchedCount(prefs.getVideosWatchedCount() + 1);
        SSApplication.getAppComponent(this).analyticsManager().trackEvent("play", item.getId());
    }

    /** The shared cast context, or null where Google Play services can't give one: playback stays local. */
    private CastContext castContext() {
        try {
            return CastContext.getSharedInstance(this);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        // Kept for the show's resume bar and the next play; played to the end, it starts over.
        AppComponent component = SSApplication.getAppComponent(this);
        if (component.featureFlagDataSource().isResumePlayEnabled()) {
            component.sharedPrefDataSource().setResumePosition(item.getId(),
                    player.getPlaybackState() == Player.STATE_ENDED ? 0 : player.getCurrentPosition() / 1000);
        }
        player.release();
        if (castingHelper != null) {
            castingHelper.release();
        }
        super.onDestroy();
    }
}
