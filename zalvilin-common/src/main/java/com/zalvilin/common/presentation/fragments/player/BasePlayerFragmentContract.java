/*
 * Pairs the player fragment with its presenter. BasePlayerFragment attaches itself as the view,
 * then seeds the presenter with the playable, position, advert status, skip-time flag and
 * inactivity timer. Each player start calls canStartPlaying(true), initYouboraAnalytics and
 * startStreaming in that order, and each release calls canStartPlaying(false) before
 * releasePlayer.
 */
package com.zalvilin.common.presentation.fragments.player;

import androidx.core.util.Pair;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.brarevio.v4.SpotXAdPlayer;
import com.zalvilin.common.data.datasources.remote.models.Playable;
import com.zalvilin.common.data.datasources.remote.models.StreamInfo;
import com.zalvilin.common.presentation.base.MvpPresenter;
import com.zalvilin.common.presentation.base.MvpView;

import io.dravoza.dna.core.DnaClient;

/**
 * Contract between the player fragment and its presenter.
 */
public class BasePlayerFragmentContract {

    /**
     * Callbacks the presenter makes on the player fragment.
     */
    public interface BasePlayerFragmentView extends MvpView {

        /**
         * The client may be null, and then BasePlayerFragment creates no stream stats; the player
         * goes to the host activity, is set on the view and started.
         */
        void onStreamReady(DnaClient client, SimpleExoPlayer simpleExoPlayer);

        /**
         * BasePlayerFragment cancels the timer, stops playback and shows error id 4 for HTTP 401,
         * 404 or 451 or NotLoggingDetailsException, and id 3 for any other error.
         */
        void showStreamError(Throwable error, String feedbackText);

        void reportError(Throwable error, String feedbackText, Playable playable, StreamInfo streamInfo, String email);

        /**
         * Loads the ad player if getAdPlayer already made one; otherwise it calls preparePlayer on
         * the presenter.
         */
        void prepareAdvert();

        void stopPlayback();

        void pauseAdvert();

        void hideOverlay();

        void hideProgress();

        void showProgress();

        /**
         * Each call replaces the ad player that the fragment keeps.
         */
        SpotXAdPlayer getAdPlayer();

        void onAdvertStart();

        void onAdvertEnd();

        void onAdvertSkip();
    }

    /**
     * Operations the player fragment calls on its presenter.
     */
    public interface BasePlayerFragmentPresenter<V extends MvpView> extends MvpPresenter<V> {

        void setAdvertSessionStatus(boolean sessionStatus);

        /**
         * BasePlayerFragment ignores the returned value.
         */
        boolean setNeedToRestart(boolean needToRestart);

        void handlePlayerError(Throwable throwable);

        void startStreaming(Playable playable);

        void stopYoubora();

        void setRetryForbidden(boolean retryForbidden);

        boolean isNeedToRestart();

        void canStartPlaying(boolean canStart);

        /**
         * BasePlayerFragment passes its sessionAlreadyAdvert flag as the second argument.
         */
        void swapPlayable(Playable playable, boolean clearCurrentPlaybackPosition);

        void setSkipTimeNeeded(boolean skipTimeNeeded);

        boolean skipTimeNeeded();

        /**
         * BasePlayerFragment passes the inactive-time hours from Startup and calls this once, when
         * its saved state is loaded.
         */
        void startTimer(int inactiveTimeHours);

        void playPause();

        void cancelTimer();

        void reStartTimer();

        void preparePlayer();

        /**
         * The pair holds the window index first and the position second. It is saved under
         * RESUME_WINDOW and RESUME_POSITION.
         */
        Pair<Integer, Long> getCurrentPlaybackPosition();

        boolean isSessionAlreadyAdvert();

        void setPlaybackPosition(int resumeWindow, long resumePosition);

        Playable getPlayable();

        void initYouboraAnalytics(Playable playable, boolean isTablet, String baseUrl, String appUserAgent);

        void releasePlayer();

        void setPlayable(Playable playable);
    }
}
