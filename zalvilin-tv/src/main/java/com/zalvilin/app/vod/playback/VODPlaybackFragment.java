/*
 * Plays one video-on-demand title or series episode on a TV screen, through an ExoPlayer-backed
 * adapter and a Leanback glue that draws the controls bar. Callers store what to play with
 * setPlayData, and onResume hands it to the activity-scoped VODViewModel. The fragment observes
 * that view model's selected-VOD LiveData, and each update reaches handlePlayVOD, which starts the
 * player, seeks and fills in the title, rating and poster. The adapter and glue are built once per
 * fragment instance, in onCreateView after onCreate has fetched the view model, and reinitialize
 * reattaches them to a new surface and view lifecycle. Video size reports from the player resize
 * the surface so the picture keeps its aspect ratio.
 */
package com.zalvilin.app.vod.playback;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.app.PlaybackSupportFragment;
import androidx.leanback.app.VideoSupportFragmentGlueHost;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.video.VideoSize;
import com.zalvilin.R;
import com.zalvilin.app.AbstractVideoPlayerAdapter;
import com.zalvilin.app.dialog.TrackSelectionDialog;
import com.zalvilin.app.services.stalker.models.vod.VOD;
import com.zalvilin.app.services.stalker.models.vod.VODEpisode;
import com.zalvilin.app.services.stalker.models.vod.VODSeason;
import com.zalvilin.app.vod.viewmodels.VODPlaybackState;
import com.zalvilin.app.vod.viewmodels.VODViewModel;

import java.util.Optional;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public final class VODPlaybackFragment extends Hilt_VODPlaybackFragment implements Player.Listener {

    /**
     * The controls bar hides this many milliseconds after a VOD starts, and each new VOD restarts
     * the wait.
     */
    private static final int HIDE_CONTROLS_DELAY_MS = 3000;
    private static final int HIDE_CONTROLS_MESSAGE_CODE = 1;
    private static final String TAG = "VODPlaybackFragment";

    /**
     * One host serves the fragment's whole lifetime and is handed to the glue again in
     * reinitialize.
     */
    private final VideoSupportFragmentGlueHost host = new VideoSupportFragmentGlueHost(this);

    private VODPlaybackGlue mediaPlayerGlue;
    private VODPlayerAdapter playerAdapter;
    private SubtitleView subtitleView;
    private VOD vodPlaying;
    private VODEpisode vodEpisode;
    private VODViewModel viewModel;
    /**
     * Set once and never cleared, so the adapter and glue built by initPlayerAdapter outlive any
     * recreation of the view.
     */
    private boolean isPlayerAdapterInitialized;
    /**
     * Holds the view lifecycle owner the LiveData observer is bound to, so setObservers can skip a
     * second registration for the same view.
     */
    private LifecycleOwner observedViewOwner;

    /**
     * Start position passed to the view model along with the stored VOD; it is 0 when setPlayData
     * gets no position.
     */
    private long progress;

    /**
     * Runs on the main thread because the glue touches views; messages are posted only from
     * handlePlayVOD, after initPlayerAdapter has built the glue.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HIDE_CONTROLS_MESSAGE_CODE) {
                mediaPlayerGlue.hideControlsBar();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, parent, savedInstanceState);

        // Must be looked up before initPlayerAdapter below, which hands it to the adapter; because
        // initialization runs once, the adapter keeps this first view.
        subtitleView = root.findViewById(R.id.leanback_subtitles);

        final View playerFrame = root.findViewById(R.id.playback_controls_dock);
        setBackgroundType(PlaybackSupportFragment.BG_NONE);
        playerFrame.requestFocus();

        initPlayerAdapter();

        return root;
    }

    @Override
    protected AbstractVideoPlayerAdapter getVideoPlayerAdapter() {
        // Returns null until initPlayerAdapter has run in onCreateView.
        return playerAdapter;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setObservers();
    }

    private void play() {
        // Nothing plays until setPlayData has supplied a VOD; a stored episode selects the series
        // overload.
        if (vodPlaying == null) {
            return;
        }

        if (vodEpisode != null) {
            viewModel.play(vodPlaying, vodEpisode, progress);
        } else {
            viewModel.play(vodPlaying, progress);
        }
    }

    private void setObservers() {
        // Bound to the view lifecycle, so the observer is dropped with the view. It is registered
        // once per view, so reinitialize registers it again only for a new view.
        LifecycleOwner owner = getViewLifecycleOwner();
        if (owner == observedViewOwner) {
            return;
        }
        observedViewOwner = owner;
        viewModel.getSelectedVODLiveData()
                .observe(owner, this::handlePlayVOD);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to the activity, so the activity and its other fragments share this instance; it
        // must be fetched before onCreateView passes it to the adapter.
        viewModel = new ViewModelProvider(getActivity()).get(VODViewModel.class);
    }

    private void handlePlayVOD(VODPlaybackState vodPlaybackState) {
        // A null state carries nothing to play and is ignored.
        if (vodPlaybackState == null) {
            return;
        }

        // Does nothing once the adapter exists.
        initPlayerAdapter();

        VOD vod = vodPlaybackState.vod;
        vodPlaying = vod;
        // The adapter resets the player and loads the VOD's URL before the optional seek below.
        playerAdapter.play(vod);

        if (vodPlaybackState.progress != null) {
            Log.i(TAG, String.format("Playing %s at %d", vod.getName(), vodPlaybackState.progress));
            playerAdapter.seekTo(vodPlaybackState.progress);
        }

        // The HD badge is cleared for the new title, and onVideoSizeChanged turns it back on once
        // the player reports a tall enough video.
        mediaPlayerGlue.setHd(false);
        mediaPlayerGlue.setShowSeekBar(true);
        mediaPlayerGlue.setSeekEnabled(true);

        // The season is found by matching the episode's season id, giving titles such as "Name -
        // S2 E5"; if no season matches, the number shows as 0, as in "Name - S0 E5".
        if (vod.isSeries() && vod.getSeasons().isPresent() && vod.getEpisode().isPresent()) {
            VODEpisode vodEpisode = vod.getEpisode().get();
            Optional<VODSeason> vodSeasonOpt = vod.getSeasons().get().stream()
                    .filter(vodSeason -> vodSeason.getId() == vodEpisode.getSeasonId())
                    .findFirst();

            mediaPlayerGlue.setTitle(String.format("%s - S%d E%d", vod.getName(), vodSeasonOpt.map(VODSeason::getSeasonNumber).orElse(0L), vodEpisode.getSeriesNumber()));
        } else {
            mediaPlayerGlue.setTitle(vod.getName());
        }

        mediaPlayerGlue.setTrackMetaData(vod);
        mediaPlayerGlue.notifyPlaybackRowChanged();
        // The rating is shown with one decimal, so 7.46 becomes "7.5".
        mediaPlayerGlue.setSecondDescription(String.format("%.1f", vod.getRating()));

        // Any earlier hide request is dropped first, so only one is pending and the 3 s wait
        // starts over for each new VOD.
        handler.removeMessages(HIDE_CONTROLS_MESSAGE_CODE);
        handler.sendEmptyMessageDelayed(HIDE_CONTROLS_MESSAGE_CODE, HIDE_CONTROLS_DELAY_MS);

        mediaPlayerGlue.setArt(vodPlaybackState.vodPosterImage);
    }

    @SuppressLint("UnsafeOptInUsageError")
    private void initPlayerAdapter() {
        // The guard makes this safe to call from both onCreateView and handlePlayVOD.
        if (isPlayerAdapterInitialized) {
            return;
        }

        isPlayerAdapterInitialized = true;

        Log.i(TAG, "Initializing player adapter...");

        // Needs viewModel from onCreate and subtitleView from onCreateView, so it cannot run
        // before onCreateView.
        playerAdapter = new VODPlayerAdapter(requireActivity(), viewModel, subtitleView);
        mediaPlayerGlue = new VODPlaybackGlue(requireActivity(), playerAdapter, this::showTrackSelectionDialog);

        mediaPlayerGlue.setHost(host);
        // Both the glue and this fragment listen to the player: the glue for playing state, the
        // fragment for video size.
        playerAdapter.addListener(mediaPlayerGlue);
        playerAdapter.addListener(this);

        setControlsOverlayAutoHideEnabled(true);

        // Keeps the display awake while the surface is shown.
        getSurfaceView().getHolder().setKeepScreenOn(true);
    }

    @Override
    public void onVideoSizeChanged(@NonNull VideoSize videoSize) {
        // Heights of 1000 px or more count as HD, so 1080p does and 720p does not.
        mediaPlayerGlue.setHd(videoSize.height >= 1000);
        updateSurfaceViewAspectRatio(videoSize);
    }

    private void updateSurfaceViewAspectRatio(VideoSize videoSize) {
        // A zero video size would divide by zero below.
        if (videoSize.width == 0 || videoSize.height == 0) {
            return;
        }

        SurfaceView surfaceView = getSurfaceView();

        // Get size of the SurfaceView's parent
        final View parent = (View) surfaceView.getParent();
        int surfaceH = parent.getHeight();
        int surfaceW = parent.getWidth();

        // The parent has no size before layout, and resizing then would give zero dimensions.
        if (surfaceW == 0 || surfaceH == 0) {
            return;
        }

        // Fit the video inside the parent while keeping its aspect ratio
        final float videoProportion = (float) videoSize.width * videoSize.pixelWidthHeightRatio / (float) videoSize.height;
        float screenProportion = (float) surfaceW / (float) surfaceH;

        // A 1920x1080 video (1.78) in a 1280x1024 parent (1.25) is wider, so height becomes 1280 /
        // 1.78 = 720. A 1440x1080 video (1.33) in a 1920x1080 parent keeps height 1080 and gets
        // width 1440. The casts drop any fraction.
        if (videoProportion > screenProportion) {
            surfaceH = (int) ((float) surfaceW / videoProportion);
        } else {
            surfaceW = (int) (videoProportion * (float) surfaceH);
        }

        // Centred params letterbox or pillarbox the picture inside the parent.
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(surfaceW, surfaceH);
        param.gravity = Gravity.CENTER;
        surfaceView.setLayoutParams(param);
    }

    private void showTrackSelectionDialog(TrackSelectionDialog.TrackType trackType) {
        // Reached from the glue through the callback passed in initPlayerAdapter.
        TrackSelectionDialog.createForPlayer(playerAdapter.getPlayer(), trackType)
                .show(requireActivity().getSupportFragmentManager(), TAG);
    }

    public void setPlayData(VOD vod) {
        // Starts from position 0.
        setPlayData(vod, 0L);
    }

    public void setPlayData(VOD vod, long progress) {
        // With no episode, play() uses the film overload.
        setPlayData(vod, null, progress);
    }

    public void setPlayData(VOD vod, VODEpisode vodEpisode, long progress) {
        // Only stores the data; playback is requested from onResume, so data set while the
        // fragment is resumed waits for the next resume.
        vodPlaying = vod;
        this.vodEpisode = vodEpisode;
        this.progress = progress;
    }

    @Override
    public void onResume() {
        super.onResume();

        final View playerFrame = getView().findViewById(R.id.playback_controls_dock);
        playerFrame.requestFocus();
        // Each resume asks again for the stored VOD at the stored progress, not at the position
        // reached before stopping.
        play();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The player is cleaned on every stop, and onResume's play() asks for the VOD again.
        playerAdapter.cleanPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        playerAdapter.cleanPlayer();
        // The activity-scoped view model outlives this fragment, so it is also called with nulls
        // on destroy.
        viewModel.play(null, null);
    }

    @Override
    protected void reinitialize() {
        super.reinitialize();

        // Points the player at the surface view of the new view.
        playerAdapter.getPlayer().setVideoSurfaceView(getSurfaceView());
        mediaPlayerGlue.setHost(host);

        // Removing before adding keeps each listener registered exactly once, even if it was
        // already attached.
        playerAdapter.removeListener(mediaPlayerGlue);
        playerAdapter.addListener(mediaPlayerGlue);
        playerAdapter.removeListener(this);
        playerAdapter.addListener(this);

        // Registers the observer only if the view lifecycle owner has changed.
        setObservers();
    }
}
