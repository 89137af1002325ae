/*
 * Plays a playable in a handset player view and moves playback between the local ExoPlayer and a
 * Cast player as Cast sessions come and go. onCreate binds the host activity as the resize and
 * toolbar callbacks and works out whether this is the fullscreen screen. onViewCreated finds the
 * views and hands the toolbar to the host. onActivityCreated registers with the presenter's Cast
 * player, unless isAmazonDevice reports true, and then picks the active player. Leaving fullscreen
 * returns the playable, window, position and advert flag through a result intent, and onDestroy
 * drops the callbacks and Cast listeners.
 */
package com.zalvilin.presentation.fragments.player;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.zalvilin.R;
import com.zalvilin.common.dagger.DaggerUtils;
import com.zalvilin.common.data.datasources.remote.models.Playable;
import com.zalvilin.common.presentation.fragments.player.BasePlayerFragment;
import com.zalvilin.common.presentation.fragments.player.BasePlayerFragmentContract;
import com.zalvilin.common.utils.Utils;
import com.zalvilin.common.utils.glide.GlideApp;
import com.zalvilin.presentation.activities.detail.DetailComponent;
import com.zalvilin.presentation.activities.player.PlayerActivity;
import com.zalvilin.presentation.activities.player.PlayerComponent;
import com.zalvilin.presentation.base.BasePlayerActivity;
import com.zalvilin.presentation.cast.ExpandedControlsActivity;

public class PlayerFragment extends BasePlayerFragment implements CastPlayer.SessionAvailabilityListener, PlayerFragmentContract.PlayerFragmentView {

    @BindView(R.id.cast_play)
    ImageButton castPlay;
    @BindView(R.id.ib_replay)
    ImageButton mIbReplay;
    @BindView(R.id.tv_error)
    TextView mTvError;
    @BindView(R.id.exo_fullscreen)
    ImageButton mExoFullScreen;

    protected PlayerFragmentContract.PlayerFragmentPresenter presenter;

    private ToolbarInfoActivityCallback toolbarCallback;
    private ResizePlayerActivityCallback resizeCallback;
    private CastPlayer castPlayer;
    /**
     * Starts at 0, the undefined orientation, so the first configuration change that reports
     * portrait or landscape always counts as a change.
     */
    private int orientation;
    private View bottomControlsBar;
    /**
     * Set in onCreate from the host screen, and computed again for the new orientation on each
     * orientation change.
     */
    private boolean fullScreen;
    /**
     * The Player in use, compared by reference in switchPlayer; it stays null until the first
     * switch.
     */
    private Player player;
    private ImageView castShowImage;

    private Toolbar toolbar;

    public static PlayerFragment newInstance(Playable playable) {
        // C.INDEX_UNSET and C.TIME_UNSET mean there is no resume point, and the advert flag
        // defaults to false.
        return newInstance(playable, C.INDEX_UNSET, C.TIME_UNSET);
    }

    public static PlayerFragment newInstance(Playable playable, int currentWindow, long startPosition) {
        return newInstance(playable, currentWindow, startPosition, false);
    }

    public static PlayerFragment newInstance(Playable playable, int currentWindow, long startPosition, boolean isSessionAlreadyAdvert) {
        PlayerFragment fragment = new PlayerFragment();
        Bundle args = new Bundle();
        args.putParcelable("PLAYABLE", playable);
        args.putInt("RESUME_WINDOW", currentWindow);
        args.putLong("RESUME_POSITION", startPosition);
        args.putBoolean("ADVERT_SESSION_STATUS", isSessionAlreadyAdvert);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both casts run in onCreate, so a host missing either interface fails at once with a
        // message naming that interface.
        attachResizeCallback();
        attachToolbarCallback();
        fullScreen = BasePlayerActivity.Companion.isPlayerScreen(getActivity());
    }

    @Override
    protected String getScreenName() {
        return "handset";
    }

    @Override
    protected int getPlayerViewId() {
        return R.id.sep_surface;
    }

    @Override
    protected int getStatsViewId() {
        return R.id.dravozaStats;
    }

    @Override
    protected int getProgressBarId() {
        return R.id.pb_player;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        playerView.setControllerVisibilityListener(visibility -> onControllerVisibilityChanged(visibility));
        bottomControlsBar = view.findViewById(R.id.panel_bottom_controls_bar);
        castShowImage = view.findViewById(R.id.cast_show_image);

        toolbar = view.findViewById(R.id.toolbar_player);

        // Both calls read fullScreen, which onCreate has already set, and initPlayerState needs
        // the toolbar found just above.
        updateFullScreenIcon();
        initPlayerState();
    }

    private void onControllerVisibilityChanged(int visibility) {
        // The toolbar follows the controller only in fullscreen; otherwise setToolbarVisibility
        // keeps the toolbar gone.
        setToolbarVisibility(fullScreen, visibility);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When this check skips, castPlayer stays null, so initializePlayer always builds the
        // local player.
        if (!Utils.isAmazonDevice()) {
            castPlayer = presenter.getCastPlayer();
            if (castPlayer != null) {
                castPlayer.addListener(this);
                castPlayer.setSessionAvailabilityListener(this);
            }
            // The switch goes ahead even with no Cast player, because player is still null. With
            // no earlier player, it never starts Cast playback on its own.
            switchToActivePlayer();

            if (getPlayable() != null && getPlayable().getShow() != null) {
                GlideApp.getGlideRequests(this)
                        .load(getPlayable().getShow().thumbnail())
                        .into(castShowImage);
            }
        }
    }

    public void initPlayerState() {
        toolbarCallback.setToolbar(toolbar);
        // The host gets the toolbar before it is told which playable to show and whether the
        // toolbar is visible.
        toolbarCallback.selectPlayable(getPlayable(), fullScreen);
        toolbarCallback.setToolbarVisible(fullScreen);
    }

    void setToolbarVisibility(boolean fullScreen, int visibility) {
        toolbar.setVisibility(fullScreen ? visibility : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        detachCallbacks();
    }

    @Override
    protected void initializePlayer() {
        // No local player is built while a Cast session exists, since playback then goes to the
        // Cast device.
        if (Utils.isAmazonDevice() || !isCastSessionAvailable()) {
            super.initializePlayer();
        }
    }

    private boolean isCastSessionAvailable() {
        if (castPlayer == null) {
            return false;
        }
        return castPlayer.isCastSessionAvailable();
    }

    @Override
    protected BasePlayerFragmentContract.BasePlayerFragmentPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void setupViews() {
        // PlayerActivity supplies PlayerComponent; any other host must supply DetailComponent.
        if (getActivity() instanceof PlayerActivity) {
            DaggerUtils.getComponent(getActivity(), PlayerComponent.class).injectPlayerFragment(this);
        } else {
            DaggerUtils.getComponent(getActivity(), DetailComponent.class).inject(this);
        }
    }

    @Override
    public void onAdvertStart() {
        // Nothing to do
    }

    @Override
    public void onAdvertEnd() {
        // Outside PlayerActivity, orientation is locked to the rotation when an advert ends and
        // unlocked when one is skipped.
        if (!(getActivity() instanceof PlayerActivity)) {
            Utils.lockOrientationToRotation(getActivity());
        }
    }

    @Override
    public void onAdvertSkip() {
        if (!(getActivity() instanceof PlayerActivity)) {
            Utils.unlockOrientation(getActivity());
        }
    }

    private void updateFullScreenIcon() {
        mExoFullScreen.setImageResource(fullScreen ? com.zalvilin.common.R.drawable.exo_controls_fullscreen_exit : R.drawable.ic_player_fullscreen_enter);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only a real orientation change acts here: fullScreen is recomputed, the toolbar is shown
        // when fullscreen, and the controller is shown so the two appear together.
        if (orientation != newConfig.orientation) {
            orientation = newConfig.orientation;
            fullScreen = BasePlayerActivity.Companion.isPlayerScreen(getActivity(), orientation);

            setToolbarVisibility(fullScreen, View.VISIBLE);
            updateFullScreenIcon();
            playerView.showController();
        }
    }

    @Override
    protected View createPlayerLayout(LayoutInflater inflater, ViewGroup container, boolean fullScreen) {
        View playerLayout = inflater.inflate(2131558495, container, false);
        ViewGroup playerViewContainer = playerLayout.findViewById(R.id.container_exoview);
        playerView = createPlayerView(inflater, playerViewContainer, fullScreen);
        // Added at index 0, so the player view is drawn beneath the container's other children; it
        // also sets the inherited playerView field.
        playerViewContainer.addView(playerView, 0);
        return playerLayout;
    }

    private PlayerView createPlayerView(LayoutInflater inflater, ViewGroup container, boolean fullScreen) {
        return (PlayerView) inflater.inflate(fullScreen ? 2131558553 : 2131558552, container, false);
    }

    @Override
    protected void showError(String errorMessage, int errorType) {
        // Hides the progress bar and bottom controls so only the error text shows; showControls
        // reverses each of these steps.
        hideProgress();
        bottomControlsBar.setVisibility(View.GONE);
        mTvError.setVisibility(View.VISIBLE);
        mIbReplay.setVisibility(errorType == 3 ? View.VISIBLE : View.GONE);
        mTvError.setText(errorMessage);
    }

    @OnClick(R.id.exo_fullscreen)
    public void onClickScreenSize() {
        // The same button works both ways: in fullscreen it hands back the position and leaves,
        // otherwise it enters fullscreen.
        if (fullScreen) {
            finishWithResult();
        } else {
            launchFullScreenPlayer();
        }
    }

    @OnClick(R.id.ib_replay)
    public void onClickReplay(View v) {
        showControls();
        // The retry-forbidden flag is cleared first, so the presenter may retry this stream again.
        getPresenter().setRetryForbidden(false);
        presenter.startStreaming(getPlayable());
    }

    @Optional
    @OnClick(R.id.exo_play)
    public void onClickPlay() {
        presenter.playPause();
    }

    @Optional
    @OnClick(R.id.exo_pause)
    public void onClickPause() {
        presenter.playPause();
    }

    @OnClick(R.id.cast_play)
    public void onClickCastPlay() {
        startCastPlayback(0L);
    }

    private void startCastPlayback(long position) {
        // Loads the presenter's playable on the Cast player at the given position, then hides the
        // Cast button if the layout has one.
        presenter.prepareForFullScreenCastPlayer();
        presenter.loadCastPlayer(presenter.getPlayable(), position);
        if (castPlay != null) {
            castPlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void showControls() {
        if (mTvError != null) {
            mTvError.setVisibility(View.GONE);
        }
        if (mIbReplay != null) {
            mIbReplay.setVisibility(View.GONE);
        }
        showProgress();
        if (bottomControlsBar != null) {
            bottomControlsBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void playChannel(Playable playable) {
        super.playChannel(playable);
    }

    @Override
    public void showExpandedControls() {
        Intent intent = new Intent(getActivity(), ExpandedControlsActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    public void switchToActivePlayer() {
        // Chooses the Cast player whenever a session exists, otherwise the presenter's ExoPlayer;
        // switchPlayer ignores the call if that player is already active.
        switchPlayer((castPlayer != null && castPlayer.isCastSessionAvailable()) ? castPlayer : presenter.getExoPlayer());
    }

    @Override
    public void onPause() {
        // On phones in fullscreen, the result is recorded on every pause, before super.onPause, so
        // the position handed back is current even if the screen closes without the fullscreen
        // button.
        if (!Utils.isTablet(getActivity()) && fullScreen) {
            Intent resultIntent = createResultIntent(getPlayable(), getCurrentPlaybackPosition(), presenter.isSessionAlreadyAdvert());
            resizeCallback.setResult(resultIntent);
        }
        super.onPause();
    }

    /**
     * playbackInfo holds the window index first and the position second. The advert flag goes
     * under IS_SESSION_ALREADY_ADVERT, not under the ADVERT_SESSION_STATUS argument key.
     */
    public static Intent createResultIntent(Playable playable, Pair<Integer, Long> playbackInfo, boolean isSessionAlreadyAdvert) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("RESUME_WINDOW", playbackInfo.first);
        resultIntent.putExtra("RESUME_POSITION", playbackInfo.second);
        resultIntent.putExtra("PLAYABLE", playable);
        resultIntent.putExtra("IS_SESSION_ALREADY_ADVERT", isSessionAlreadyAdvert);
        return resultIntent;
    }

    private void finishWithResult() {
        Intent resultIntent = createResultIntent(getPlayable(), getCurrentPlaybackPosition(), presenter.isSessionAlreadyAdvert());
        resizeCallback.setResult(resultIntent);

        // Inside PlayerActivity the result is delivered by finishing the activity; any other host
        // gets resize mode 1 instead.
        if (getActivity() instanceof PlayerActivity) {
            getActivity().finish();
        } else {
            resizeCallback.setResizeMode(1);
        }
    }

    private void launchFullScreenPlayer() {
        // Phones resize in place with resize mode 0; tablets start PlayerActivity with the
        // playable, position and advert flag under request code 234.
        if (!Utils.isTablet(getActivity())) {
            resizeCallback.setResizeMode(0);
        } else {
            PlayerActivity.Companion.start(getActivity(), getPlayable(), getCurrentPlaybackPosition(), isSessionAlreadyAdvert(), 234);
        }
    }

    @Override
    protected void onPlaybackEnded() {
        // In fullscreen the position is returned and the screen left before playback is paused.
        if (fullScreen) {
            finishWithResult();
        }
        pausePlayback(playerView);
    }

    public void resumeAt(int windowNumber, long startPosition) {
        setPlaybackPosition(windowNumber, startPosition);
    }

    public void setFullScreenMode(boolean fullScreenMode) {
        // Only passes the flag to setAdvertSessionStatus; the fullScreen field and the icon stay
        // as they are.
        setAdvertSessionStatus(fullScreenMode);
    }

    public void selectChannel(Playable playable) {
        selectPlayable(playable, true);
    }

    public void selectPlayable(Playable playable, boolean autoPlay) {
        // The toolbar is always told fullscreen is true here, whatever fullScreen holds.
        toolbarCallback.selectPlayable(playable, true);
        presenter.channelSelected(playable, autoPlay);
    }

    @Override
    public void playChannelWithState(Playable playable, boolean playWhenReady) {
        super.playChannelWithState(playable, playWhenReady);
        // Refreshes the Cast artwork; a playable without a show keeps the old image.
        if (playable != null && playable.getShow() != null) {
            GlideApp.getGlideRequests(this)
                    .load(playable.getShow().thumbnail())
                    .into(castShowImage);
        }
    }

    @Override
    public void showErrorMessage(int errorMessageResId) {
        Toast.makeText(getActivity(), errorMessageResId, Toast.LENGTH_SHORT).show();
    }

    private void switchPlayer(Player newPlayer) {
        // The comparison is by reference, so a repeated call for the active player changes
        // nothing.
        if (player == newPlayer) {
            return;
        }

        if (newPlayer == presenter.getExoPlayer()) {
            // show exoplayer
            playerView.setVisibility(View.VISIBLE);
            if (castPlay != null) {
                castPlay.setVisibility(View.GONE);
            }
            castShowImage.setVisibility(View.GONE);
        } else {
            // show cast controls and hide exoplayer
            playerView.setVisibility(View.GONE);
            if (castPlay != null) {
                castPlay.setVisibility(View.VISIBLE);
            }
            castShowImage.setVisibility(View.VISIBLE);

            // The presenter's local player is released only when moving from it to Cast.
            presenter.releasePlayer();
        }

        boolean playbackStarted = false;
        long playbackPosition = C.TIME_UNSET;
        // Records where the old player was and whether it was playing, unless it had ended, then
        // stops and resets it. For example, local playback at 42000 ms when a session appears
        // leaves playbackPosition at 42000 and playbackStarted true.
        if (player != null) {
            if (player.getPlaybackState() != Player.STATE_ENDED) {
                playbackPosition = player.getCurrentPosition();
                playbackStarted = player.getPlayWhenReady();
            }
            player.stop(true);
        }
        player = newPlayer;

        // Playback carries over only if a Cast session exists and the old player was playing. Cast
        // then starts at the saved position and the base player is released; a paused or ended
        // player leaves the Cast device idle until the Cast button is pressed.
        if (castPlayer != null && castPlayer.isCastSessionAvailable()) {
            if (playbackStarted) {
                startCastPlayback(playbackPosition);
                releasePlayer();
            }
        }
    }

    @Override
    public void onCastSessionAvailable() {
        switchPlayer(castPlayer);
    }

    @Override
    public void onCastSessionUnavailable() {
        // This does not call switchPlayer. The position comes from the active player, which is
        // still the Cast player after a Cast switch, and goes to the presenter before the local
        // player is prepared.
        presenter.setResumePosition(player.getCurrentPosition());
        presenter.preparePlayer();
    }

    private void attachResizeCallback() {
        try {
            resizeCallback = ((ResizePlayerActivityCallback) getActivity());
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    getActivity().getClass().getSimpleName()
                            + " needs to implement "
                            + ResizePlayerActivityCallback.class.getSimpleName());
        }
    }

    private void attachToolbarCallback() {
        try {
            toolbarCallback = ((ToolbarInfoActivityCallback) getActivity());
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    getActivity().getClass().getSimpleName()
                            + " needs to implement "
                            + ToolbarInfoActivityCallback.class.getSimpleName());
        }
    }

    private void detachCallbacks() {
        resizeCallback = null;
        toolbarCallback = null;
        if (castPlayer != null) {
            castPlayer.removeListener(this);
            castPlayer.setSessionAvailabilityListener(null);
        }
        castPlayer = null;
    }

    /**
     * The host must implement this: launchFullScreenPlayer passes 0 to setResizeMode,
     * finishWithResult passes 1, and setResult receives the resume intent.
     */
    public interface ResizePlayerActivityCallback {
        void setResizeMode(int resizeMode);

        void setResult(Intent result);
    }

    /**
     * The host must also implement this; it receives the toolbar, the playable to show, and
     * whether the toolbar is visible.
     */
    public interface ToolbarInfoActivityCallback {
        void setToolbar(Toolbar toolbar);

        void setToolbarVisible(boolean isVisible);

        void selectPlayable(Playable playable, boolean fullScreen);
    }
}
