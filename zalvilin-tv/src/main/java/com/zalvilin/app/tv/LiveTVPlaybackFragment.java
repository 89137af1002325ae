/*
 * Plays a live TV channel full screen through an injected player adapter and controls glue,
 * keeping the title, logo, programme info and seek bar in step with the shared LiveTVViewModel.
 * The view is built first, then setupPlayer binds the player's surface, subtitles and listeners to
 * it. Observers on the playback state and on the focused channel's EPG are added once the view
 * exists and again on reinitialize. While the fragment is started, a main-thread handler asks the
 * view model to refresh the EPG every minute, and onStop cancels it.
 */
package com.zalvilin.app.tv;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.leanback.app.VideoSupportFragmentGlueHost;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.common.base.Strings;
import com.zalvilin.R;
import com.zalvilin.app.AbstractVideoPlayerAdapter;
import com.zalvilin.app.media.AbstractPlayerGlue;
import com.zalvilin.app.media.LiveTVMediaPlayerGlue;
import com.zalvilin.app.media.LiveTVPlayerAdapter;
import com.zalvilin.app.services.stalker.models.Channel;
import com.zalvilin.app.services.stalker.models.ChannelEPG;
import com.zalvilin.app.tv.channellist.LiveTVViewModel;
import com.zalvilin.app.tv.channellist.PlaybackUIState;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class LiveTVPlaybackFragment extends Hilt_LiveTVPlaybackFragment {

    /**
     * 60 * 1000 ms, so the EPG is refreshed once a minute.
     */
    public static final long EPG_UPDATE_INTERVAL = 60 * 1000L;
    private static final String TAG = LiveTVPlaybackFragment.class.getName();

    private final VideoSupportFragmentGlueHost host = new VideoSupportFragmentGlueHost(LiveTVPlaybackFragment.this);
    private final LiveTVPlayerAdapter playerAdapter;
    private final Handler epgUpdatingHandler = new Handler(Looper.getMainLooper());
    /**
     * Clears every pending message on the handler before reposting itself, so repeated runs leave
     * at most one refresh queued.
     */
    private final Runnable epgUpdatingTask = new Runnable() {
        @Override
        public void run() {
            updateEPG();
            epgUpdatingHandler.removeCallbacksAndMessages(null);
            epgUpdatingHandler.postDelayed(this, EPG_UPDATE_INTERVAL);
        }
    };

    private final AbstractPlayerGlue<?> mediaPlayerGlue;
    private SubtitleView fullscreenSubtitleView;
    private LiveTVViewModel viewModel;

    /**
     * The caller supplies the adapter and glue; this fragment does not create them. The same pair
     * is bound again on each setupPlayer call.
     */
    public LiveTVPlaybackFragment(LiveTVPlayerAdapter playerAdapter, AbstractPlayerGlue<?> mediaPlayerGlue) {
        this.playerAdapter = playerAdapter;
        this.mediaPlayerGlue = mediaPlayerGlue;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        // Looked up before setupPlayer, which hands this view to the adapter.
        fullscreenSubtitleView = root.findViewById(R.id.leanback_subtitles);

        setBackgroundType(BG_NONE);

        setupPlayer();

        return root;
    }

    private void setupPlayer() {
        // Binds the player to this fragment's surface and subtitle view, registers this fragment
        // and the glue as player listeners, and attaches the glue to the host. It needs the view
        // built in onCreateView.
        playerAdapter.getPlayer().setVideoSurfaceView(getSurfaceView());
        playerAdapter.setSubtitleView(fullscreenSubtitleView);
        playerAdapter.getPlayer().addListener(this);
        playerAdapter.getPlayer().addListener(mediaPlayerGlue);
        mediaPlayerGlue.setHost(host);
        mediaPlayerGlue.hideControlsBarDelayed();
    }

    @Override
    protected void reinitialize() {
        super.reinitialize();
        // Binding again is needed because onStop removed this fragment as a player listener.
        setupPlayer();
        setObservers();
    }

    @Override
    protected void resumePlayback() {
        playerAdapter.restorePlayback();
    }

    @Override
    protected AbstractVideoPlayerAdapter getVideoPlayerAdapter() {
        return playerAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.viewModel = new ViewModelProvider(getActivity()).get(LiveTVViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setObservers();
    }

    private void updateEPG() {
        viewModel.updateChannelEpg();
        Log.d(TAG, "Updating EPG for current channel");
    }

    private void setObservers() {
        viewModel.getCurrentEPGForFocusedChannel().observe(getViewLifecycleOwner(), this::handleCurrentEPGForPlayingChannel);
        viewModel.getPlaybackUIStateLiveData().observe(getViewLifecycleOwner(), this::handlePlaybackUIState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first refresh runs one interval after start, not at once.
        epgUpdatingHandler.postDelayed(epgUpdatingTask, EPG_UPDATE_INTERVAL);
        getView().requestFocus();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only this fragment is removed as a listener. The glue stays registered, and the EPG
        // observer stays active.
        playerAdapter.getPlayer().removeListener(this);
        epgUpdatingHandler.removeCallbacksAndMessages(null);
        viewModel.getPlaybackUIStateLiveData().removeObservers(getViewLifecycleOwner());
    }

    @Override
    public void onVideoSizeChanged(@NonNull VideoSize videoSize) {
        // A height of 1080 marks the stream HD and 720 does not. This can replace the flag set
        // from the channel in handlePlaybackUIState.
        mediaPlayerGlue.setHd(videoSize.height >= 1000);
    }

    /**
     * Updates the controls for a newly selected channel. With an EPG entry, the seek bar is shown
     * and the programme title becomes the subtitle. Without one, the censored and favourite flags
     * are set instead, which needs the glue to be a LiveTVMediaPlayerGlue.
     */
    private void handlePlaybackUIState(PlaybackUIState uiState) {
        final Channel selectedChannel = uiState.getSelectedChannel();

        updateLogoAsync(selectedChannel);

        mediaPlayerGlue.setTitle(selectedChannel.getName());
        if (uiState.getSelectedChannelEPG().isPresent()) {
            final ChannelEPG channelEPG = uiState.getSelectedChannelEPG().get();
            mediaPlayerGlue.setShowSeekBar(true);
            mediaPlayerGlue.setSeekEnabled(true);
            mediaPlayerGlue.setTrackMetaData(channelEPG);
            mediaPlayerGlue.setSubtitle(channelEPG.getTitle());
        } else {
            // A censored channel does not update the favourite flag.
            if (selectedChannel.isCensored()) {
                ((LiveTVMediaPlayerGlue) mediaPlayerGlue).setCensored(true);
            } else {
                ((LiveTVMediaPlayerGlue) mediaPlayerGlue).setCensored(false);
                ((LiveTVMediaPlayerGlue) mediaPlayerGlue).setFavourite(selectedChannel.isFavourite());
            }
            // Uses the channel's current programme, or null to clear the metadata.
            mediaPlayerGlue.setTrackMetaData(selectedChannel.getCurrentProgram().orElse(null));
            mediaPlayerGlue.setSecondDescription("");
        }
        mediaPlayerGlue.setHd(selectedChannel.isHd());
        mediaPlayerGlue.notifyPlaybackRowChanged();

        // Controls auto-hide only while playing, so a paused stream keeps them visible.
        if (uiState.isPlaying()) {
            mediaPlayerGlue.hideControlsBarDelayed();
        }
    }

    /**
     * The first entry is treated as the current programme and the second as the next. An empty
     * list hides and disables seeking and clears the metadata.
     */
    private void handleCurrentEPGForPlayingChannel(List<ChannelEPG> currentEPGList) {
        if (currentEPGList.isEmpty()) {
            mediaPlayerGlue.setSeekEnabled(false);
            mediaPlayerGlue.setShowSeekBar(false);
            mediaPlayerGlue.setTrackMetaData(null);
            mediaPlayerGlue.setSecondDescription("");
        } else {
            final ChannelEPG currentEPG = currentEPGList.get(0);

            if (currentEPG.getProgress() == null) {
                // Progress is the time elapsed since the programme started. With both values in
                // milliseconds, a programme that started 10 minutes ago gives 600000.
                currentEPG.setProgress(System.currentTimeMillis() - currentEPG.getStartingTimestamp());
            }

            mediaPlayerGlue.setTrackMetaData(currentEPG);
            final PlaybackUIState playbackUIState = viewModel.getPlaybackUIStateLiveData().getValue();
            if (playbackUIState != null && playbackUIState.getSelectedChannel() != null) {
                // Seeking is offered only for channels with archive enabled. It is left unchanged
                // while no playback state exists yet.
                mediaPlayerGlue.setSeekEnabled(playbackUIState.getSelectedChannel().isArchiveEnabled());
                mediaPlayerGlue.setShowSeekBar(playbackUIState.getSelectedChannel().isArchiveEnabled());
            }

            if (currentEPGList.size() > 1) {
                final ChannelEPG nextEPG = currentEPGList.get(1);
                mediaPlayerGlue.setSecondDescription(nextEPG.getTitle());
            } else {
                mediaPlayerGlue.setSecondDescription("");
            }
        }
    }

    private void updateLogoAsync(Channel channel) {
        // Each call makes a new single-thread executor, so the blocking Glide get runs off the
        // main thread. The resulting art is then set on the main looper.
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(() -> {
            Drawable logo;
            try {
                // The bundled logo is used when the channel has no logo path.
                logo = ContextCompat.getDrawable(getContext(), R.drawable.tvportal_white_shadow_no_padding_320);
                if (!Strings.isNullOrEmpty(channel.getLogo())) {
                    logo = Glide.with(getContext()).asDrawable().load(viewModel.buildLiveTVLogoUrl(channel.getLogo(), true)).submit().get();
                }
                final Drawable loadedLogo = logo;
                new Handler(Looper.getMainLooper()).post(() -> mediaPlayerGlue.setArt(loadedLogo));
            } catch (ExecutionException | InterruptedException e) {
                // On failure the art stays as it was.
                Log.w(TAG, String.format("Logo for channel %s could not be loaded!", channel.getName()));
            }
        });
    }

}
