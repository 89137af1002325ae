/*
 * Base fragment that hosts a stream player and acts as the view for a presenter the subclass
 * supplies; the presenter builds the player and holds playable, position, advert and timer state.
 * Fragment arguments, or the saved bundle after recreation, carry the playable, resume window and
 * position, and advert-session and skip-time flags. onActivityCreated attaches the presenter and
 * pushes them in, and onSaveInstanceState writes them back under the same keys. The inherited
 * lifecycle hooks set playback up (audio focus, noisy-audio receiver, streaming) and release it;
 * the presenter answers with onStreamReady, which wires the player into the view and starts it.
 * The hosting activity must implement OnPlayerCallback.
 */
package com.zalvilin.common.presentation.fragments.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.brarevio.v4.SpotXAdPlayer;
import com.brarevio.v4.SpotXInlineAdPlayer;
import com.zalvilin.common.R;
import com.zalvilin.common.TVPlayerApp;
import com.zalvilin.common.data.datasources.remote.models.Playable;
import com.zalvilin.common.data.datasources.remote.models.Startup;
import com.zalvilin.common.data.datasources.remote.models.StreamInfo;
import com.zalvilin.common.data.models.exceptions.NotLoggingDetailsException;
import com.zalvilin.common.presentation.base.ExoPlayerFragment;
import com.zalvilin.common.utils.FirebaseReporter;
import com.zalvilin.common.utils.GATracker;
import com.zalvilin.common.utils.Utils;
import com.zalvilin.common.utils.Versions;
import com.zalvilin.common.utils.exceptions.CrashlyticsExceptionUtils;
import com.zalvilin.common.utils.exceptions.ExceptionsFeedbackUtils;

import dagger.Lazy;

import io.dravoza.dna.core.DnaClient;
import io.dravoza.dna.utils.stats.StatsView;
import io.dravoza.dna.utils.stats.StreamStatsManager;

import javax.inject.Inject;

import retrofit2.HttpException;

public abstract class BasePlayerFragment extends ExoPlayerFragment implements ExoPlayer.EventListener, BasePlayerFragmentContract.BasePlayerFragmentView {

    /**
     * Resolved lazily; initPlayerState reads it for the inactive hours of the presenter's timer.
     */
    @Inject
    Lazy<Startup> startupProvider;
    @Inject
    GATracker gaTracker;
    @Inject
    FirebaseReporter firebaseReporter;

    /**
     * Set in onCreate; every audio helper here checks it for null before use.
     */
    AudioManager audioManager;
    /**
     * Either bound by a subclass through ButterKnife or, when still null afterwards, looked up in
     * createView by getPlayerViewId.
     */
    protected PlayerView playerView;
    protected ProgressBar progressBar;

    /**
     * Created only in onStreamReady when a client is given; releasePlayer stops it if present.
     */
    private StreamStatsManager streamStatsManager;
    private StatsView statsView;

    private Unbinder unbinder;
    /**
     * The hosting activity, cast in onCreateView and set to null in onDestroyView;
     * onPlayerStateChanged skips forwarding while it is null.
     */
    private OnPlayerCallback playerCallback;
    /**
     * Chosen in onCreateView; read again by initPlayerState, and by getPlayable when there is no
     * presenter.
     */
    private Bundle arguments;
    /**
     * Replaced on each getAdPlayer call; prepareAdvert, pauseAdvert and showLoading act on it only
     * when non-null.
     */
    private SpotXInlineAdPlayer inlineAdPlayer;

    /**
     * Acts only while a player is attached. Catch-up content pauses on transient or full loss and
     * resumes at volume 1 on gain. Live content is set to volume 0 on transient loss, left playing
     * on full loss, and restored to 1 on gain. Ducking sets either kind to 0.2.
     */
    AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if ( playerView != null && playerView.getPlayer() != null ) {
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    if ( getPlayable().isCatchup() ) {
                        pausePlayback(playerView);
                    } else {
                        ((com.google.android.exoplayer2.SimpleExoPlayer) playerView.getPlayer()).setVolume( 0 );
                    }
                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    if ( getPlayable().isCatchup() ) {
                        pausePlayback(playerView);
                    }
                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                    // Player volume ranges from 0 to 1
                    ((com.google.android.exoplayer2.SimpleExoPlayer) playerView.getPlayer()).setVolume(0.2f);
                } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                    // On regaining focus, catch-up content resumes and is set back to full volume;
                    // live content is set back to full volume.
                    if ( getPlayable().isCatchup() ) {
                        ((com.google.android.exoplayer2.SimpleExoPlayer) playerView.getPlayer()).setVolume(1f);
                        // startPlayback only sets play-when-ready, so a paused catch-up resumes
                        // from where it stopped.
                        startPlayback(playerView);
                    } else {
                        ((com.google.android.exoplayer2.SimpleExoPlayer) playerView.getPlayer()).setVolume(1f);
                    }
                }
            }
        }
    };

    /**
     * Registered with the receiver in initializePlayer and unregistered in releasePlayer.
     */
    private IntentFilter noisyIntentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    private BecomingNoisyReceiver becomingNoisyReceiver = new BecomingNoisyReceiver();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        // After recreation the saved bundle replaces the arguments, so the saved playable and
        // position win over the starting ones.
        arguments = savedInstanceState == null ? getArguments() : savedInstanceState;
        // Must be present: createView reads isShow from it.
        Playable playable = arguments.getParcelable("PLAYABLE");
        // Bound here, so a host lacking OnPlayerCallback fails while the view is being created.
        bindPlayerCallback();
        return createView(inflater, container, playable);
    }

    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, Playable startupPlayable) {
        // attachToRoot is the inverse of isShow: a non-show playable passes true.
        View view = createPlayerLayout(inflater, container, !startupPlayable.isShow());
        unbinder = ButterKnife.bind(this, view);

        // The id lookup runs only when a subclass binding has not already filled playerView.
        if (playerView == null) {
            playerView = view.findViewById(getPlayerViewId());
        }

        progressBar = view.findViewById(getProgressBarId());
        statsView = view.findViewById(getStatsViewId());
        // Stats stay hidden; onStreamReady hides them again for each stream.
        statsView.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order: subclass views first, then the presenter gets this view, and only then is the
        // saved state pushed into it.
        setupViews();

        getPresenter().attachView(this);
        initPlayerState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Firebase analytics
        firebaseReporter.reportScreen(getActivity(), getPlayable());
    }

    private void initPlayerState() {
        // Absent values fall back to unset window and time, no advert session and skip time
        // needed.
        Playable playable = arguments.getParcelable("PLAYABLE");
        setPlayable(playable);
        // C.INDEX_UNSET and C.TIME_UNSET tell the presenter there is no stored position.
        getPresenter().setPlaybackPosition(arguments.getInt("RESUME_WINDOW", C.INDEX_UNSET), arguments.getLong("RESUME_POSITION", C.TIME_UNSET));
        getPresenter().setAdvertSessionStatus(arguments.getBoolean("ADVERT_SESSION_STATUS", false));
        getPresenter().setSkipTimeNeeded(arguments.getBoolean("SKIP_TIME_NEEDED", true));
        // First use of the lazy Startup; showStreamError and onStop cancel this timer, and onStart
        // restarts it.
        getPresenter().startTimer(startupProvider.get().getInactiveTimeHours());
        gaTracker.trackPlayable(getPlayable(), getScreenName());
    }

    @Override
    protected void initializePlayer() {
        // Order: allow playback, take audio focus, listen for noisy audio, set up analytics, then
        // start streaming; releasePlayer undoes these.
        getPresenter().canStartPlaying(true);
        requestAudioFocus();
        getActivity().registerReceiver(becomingNoisyReceiver, noisyIntentFilter);
        playChannel(getPlayable());
        getPresenter().startStreaming(getPlayable());
    }

    protected void playChannel(Playable playable) {
        // Passes tablet status, app base URL and user agent to the presenter's analytics setup;
        // this implementation starts no stream.
        getPresenter().initYouboraAnalytics(playable,
                Utils.isTablet(getActivity()),
                TVPlayerApp.getInstance(getActivity()).getBaseUrl(),
                Utils.getAppUserAgent(getActivity()));
    }

    void requestAudioFocus() {
        if (audioManager != null) {
            // Requests lasting focus on the music stream; changes arrive in audioFocusListener.
            audioManager.requestAudioFocus(audioFocusListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    @Override
    protected void releasePlayer() {
        // Undoes initializePlayer: playing disallowed, focus returned, the presenter's player
        // released, stats stopped.
        getPresenter().canStartPlaying(false);
        abandonAudioFocus();
        getPresenter().releasePlayer();
        if(streamStatsManager != null) {
            streamStatsManager.stop();
        }
        // Unregistering a receiver that is not registered throws IllegalArgumentException; any
        // exception here is swallowed.
        try {
            getActivity().unregisterReceiver(becomingNoisyReceiver);
        } catch (Exception ignored) {}
    }

    void abandonAudioFocus() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
    }

    @Override
    public void onStreamReady(DnaClient client, SimpleExoPlayer player) {
        // A stats manager is made only when a client is given; otherwise the earlier manager is
        // kept.
        statsView.setVisibility(View.GONE);
        if (client != null) {
            streamStatsManager = StreamStatsManager.newStatsManager(client, statsView);
        }
        // Made visible again because stopPlayback hides it.
        playerView.getVideoSurfaceView().setVisibility(View.VISIBLE);
        // The host receives the player before this fragment listens to it and starts it.
        playerCallback.onPlayerAttached(player);
        playerView.setPlayer(player);
        // From here this fragment gets the player's loading, state, error and parameter events.
        playerView.getPlayer().addListener(this);
        startPlayback(playerView);
        firebaseReporter.reportContentSelected(getPlayable());
    }

    @Override
    public void showStreamError(Throwable error, String feedbackText) {
        // Stops the inactivity timer while the error is shown.
        getPresenter().cancelTimer();

        String messageToShow = ExceptionsFeedbackUtils.getFeedbackMessage(getActivity(), error, feedbackText);

        // errorId 4 marks HTTP 401, 404, 451 and NotLoggingDetailsException; every other error
        // gets 3. Example: code 500 gives 3 with the feedback message, while a non-HTTP failure
        // gives 3 with a no-network or default stream message.
        int errorId;
        // Matches a Retrofit HttpException or a player error caused by an invalid response code.
        if (error instanceof HttpException || error.getCause() instanceof HttpDataSource.InvalidResponseCodeException) {
            int code = ExceptionsFeedbackUtils.getHttpErrorCode(error);
            if (code == 401 || code == 404 || code == 451) {
                errorId = 4;
            } else {
                errorId = 3;
            }
        } else if (error instanceof NotLoggingDetailsException) {
            errorId = 4;
        } else {
            errorId = 3;
            if (!Utils.isNetworkConnected(getActivity())) {
                messageToShow = getString(R.string.error_no_network_connection);
            } else {
                messageToShow = getString(R.string.default_error_stream_user_message);
            }
        }
        // Playback stops and the surface hides before the subclass shows the error.
        stopPlayback();
        showError(messageToShow, errorId);
    }

    @Override
    public void reportError(Throwable error, String feedbackText, Playable playable, StreamInfo streamInfo, String email) {
        CrashlyticsExceptionUtils.recordPlaybackError(getActivity(), error, playable, streamInfo, email, feedbackText);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // Only the end of loading is handled; showing progress is left to other callers.
        if (!isLoading) {
            hideProgress();
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The host hears every state first.
        if (playerCallback != null) {
            playerCallback.onPlayerStateChanged(playWhenReady, playbackState);
        }
        // Ready or ended hides progress and clears the presenter's retry block, whatever
        // play-when-ready is.
        if (playbackState == Player.STATE_READY || playbackState == Player.STATE_ENDED) {
            hideProgress();
            getPresenter().setRetryForbidden(false);
            // Focus is re-requested each time playback becomes ready to play.
            if (playWhenReady && playbackState == Player.STATE_READY) {
                requestAudioFocus();
            } else if (playWhenReady && playbackState == Player.STATE_ENDED) {
                // If the presenter flagged a restart, this end is not reported: the flag is
                // cleared and focus kept; otherwise the subclass handles the end and focus is
                // returned.
                if (getPresenter().isNeedToRestart()) {
                    requestAudioFocus();
                    getPresenter().setNeedToRestart(false);
                } else {
                    onPlaybackEnded();
                    abandonAudioFocus();
                }
            }
        } else if (playbackState == Player.STATE_BUFFERING) {
            // Buffering shows controls; idle does nothing beyond forwarding.
            showControls();
        }
    }


    protected abstract void showControls();

    protected abstract void onPlaybackEnded();

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // The presenter decides how to handle the error; this view does not stop playback itself.
        getPresenter().handlePlayerError(error);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        playerCallback.onPlaybackParamsChanged(playbackParameters);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after the inherited onStart, which on levels above 23 has already set up the
        // player.
        getPresenter().reStartTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs after the inherited onStop, which on levels above 23 has released the player.
        getPresenter().cancelTimer();
        getPresenter().stopYoubora();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both are set again in onActivityCreated and onCreateView if the view is recreated.
        getPresenter().detachView();
        unbindPlayerCallback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ButterKnife binding from createView is released here, not in onDestroyView.
        unbinder.unbind();
        getPresenter().stopYoubora();
    }

    /**
     * Switches to a new playable: tears down any inline ad, stops the current analytics session,
     * sets up analytics for the new playable, then has the presenter swap to it with the given
     * advert-session flag.
     */
    public void playChannelWithState(Playable playable, boolean sessionAlreadyAdvert) {
        showLoading();
        getPresenter().stopYoubora();
        if (getPresenter() != null) {
            playChannel(playable);
            getPresenter().swapPlayable(playable, sessionAlreadyAdvert);
        }
    }

    @Override
    public void prepareAdvert() {
        // With an ad player from getAdPlayer the ad loads into the overlay; otherwise the
        // presenter prepares the content player.
        if (inlineAdPlayer != null) {
            inlineAdPlayer.load(getActivity());
        } else {
            getPresenter().preparePlayer();
        }
    }

    @Override
    public void stopPlayback() {
        // Does nothing before a player is attached; onStreamReady shows the surface again.
        if(playerView != null && playerView.getPlayer() != null){
            playerView.getPlayer().stop();
            playerView.getVideoSurfaceView().setVisibility(View.GONE);
        }

    }

    @Override
    public void pauseAdvert() {
        if (inlineAdPlayer != null) inlineAdPlayer.pause();
    }

    private void showLoading() {
        // Stops and releases the ad and empties the overlay, but keeps the field, so later calls
        // still see it non-null.
        if (inlineAdPlayer != null) {
            inlineAdPlayer.stop();
            inlineAdPlayer.release();
            playerView.getOverlayFrameLayout().removeAllViews();
        }
    }

    @Override
    public void hideOverlay() {
        playerView.getOverlayFrameLayout().setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgress() {
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
    }

    public Playable getPlayable() {
        // Uses the arguments bundle only when getPresenter returns null; otherwise the presenter's
        // current playable, which swapPlayable changes.
        return getPresenter() == null ? arguments.getParcelable("PLAYABLE") : getPresenter().getPlayable();
    }

    public void setPlayable(Playable playable) {
        getPresenter().setPlayable(playable);
    }

    public Pair<Integer, Long> getCurrentPlaybackPosition() {
        // Window index and position, the values saved as RESUME_WINDOW and RESUME_POSITION.
        return getPresenter().getCurrentPlaybackPosition();
    }

    public boolean isSessionAlreadyAdvert() {
        return getPresenter().isSessionAlreadyAdvert();
    }

    public void setAdvertSessionStatus( boolean sessionStatus ) {
        // Ignored when getPresenter returns null.
        if (getPresenter() != null) {
            getPresenter().setAdvertSessionStatus( sessionStatus );
        }
    }

    public void setPlaybackPosition( int window, long position ) {
        if (getPresenter() != null) {
            getPresenter().setPlaybackPosition( window, position );
        }
    }

    /**
     * Subclass supplies it; onActivityCreated, initPlayerState and the lifecycle hooks call it
     * unguarded, so it must exist from view creation on.
     */
    protected abstract BasePlayerFragmentContract.BasePlayerFragmentPresenter getPresenter();

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Writes the keys onCreateView and initPlayerState read, so recreation restores playable,
        // position and both flags.
        super.onSaveInstanceState(outState);
        Pair<Integer, Long> dataPair = getPresenter().getCurrentPlaybackPosition();
        outState.putParcelable("PLAYABLE", getPlayable());
        outState.putInt("RESUME_WINDOW", dataPair.first);
        outState.putLong("RESUME_POSITION", dataPair.second);
        outState.putBoolean("ADVERT_SESSION_STATUS", getPresenter().isSessionAlreadyAdvert());
        outState.putBoolean("SKIP_TIME_NEEDED", getPresenter().skipTimeNeeded());
    }

    protected abstract void setupViews();

    protected abstract int getPlayerViewId();

    protected abstract int getStatsViewId();

    protected abstract int getProgressBarId();

    /**
     * Binds the hosting activity as the player callback; the activity has to implement OnPlayerCallback
     */
    private void bindPlayerCallback() {
        // A host not implementing OnPlayerCallback fails here with a message naming its class.
        try {
            playerCallback = (OnPlayerCallback) getActivity();
        } catch (ClassCastException ex) {
            throw new ClassCastException(getActivity().getClass()
                    .getSimpleName()
                    + " needs to implement " + OnPlayerCallback.class
                    .getSimpleName());
        }
    }

    private void unbindPlayerCallback() {
        playerCallback = null;
    }

    private void startPlayback(PlayerView playerView) {
        // Only sets play-when-ready; an unprepared player starts once it becomes ready.
        playerView.getPlayer().setPlayWhenReady(true);
    }

    protected void pausePlayback(PlayerView playerView) {
        playerView.getPlayer().setPlayWhenReady(false);
    }

    void muteAudio() {
        if (audioManager != null) {
            // From Marshmallow on, mutes the most relevant stream with ADJUST_MUTE; older versions
            // mute the music stream with setStreamMute.
            if (Versions.isMarshmallowOrLater()) {
                audioManager.adjustVolume(AudioManager.ADJUST_MUTE, 0);
            } else {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
            }
        }
    }

    @Override
    public SpotXAdPlayer getAdPlayer() {
        // Each call builds a new ad player over the overlay and replaces the field; any earlier
        // one is not released here.
        inlineAdPlayer = new SpotXInlineAdPlayer(playerView.getOverlayFrameLayout());
        return inlineAdPlayer;
    }

    protected abstract View createPlayerLayout(LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToRoot);

    protected abstract void showError(String errorMessage, int errorId);

    protected abstract String getScreenName();

    /**
     * Implemented by the hosting activity; receives the player once the stream is ready, every
     * state change and every parameter change.
     */
    public interface OnPlayerCallback {
        void onPlayerAttached(SimpleExoPlayer simpleExoPlayer);

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlaybackParamsChanged(PlaybackParameters playbackParameters);
    }

    /**
     * Handles the system broadcast sent when audio output is about to become noisy, such as
     * headphones being unplugged.
     */
    private class BecomingNoisyReceiver extends BroadcastReceiver {
        BecomingNoisyReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                // Without a player or playable the device is muted; with one, catch-up content is
                // paused and live content muted.
                if(playerView == null || playerView.getPlayer() == null || getPlayable() == null){
                    muteAudio();
                }else {
                    if (getPlayable().isCatchup()) {
                        pausePlayback(playerView);
                    } else {
                        muteAudio();
                    }
                }
            }
        }
    }

}
