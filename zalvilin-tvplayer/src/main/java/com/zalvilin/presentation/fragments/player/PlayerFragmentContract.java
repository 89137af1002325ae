/*
 * Declares the presenter and view interfaces through which a player screen and its presenter talk,
 * each extending the shared base player contract. The presenter is typed on this view and hands
 * out both a local Player and a CastPlayer. The view side takes playback requests for a Playable,
 * requests to show controls and to switch to the active player, and errors given as string
 * resource ids.
 */
package com.zalvilin.presentation.fragments.player;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.zalvilin.common.data.datasources.remote.models.Playable;
import com.zalvilin.common.presentation.fragments.player.BasePlayerFragmentContract;

public class PlayerFragmentContract extends BasePlayerFragmentContract {
    /**
     * Bound to PlayerFragmentView through the base presenter's type parameter, so attachView in
     * the base contract accepts this view type.
     */
    public interface PlayerFragmentPresenter extends BasePlayerFragmentContract.BasePlayerFragmentPresenter<PlayerFragmentView> {
        void setResumePosition(long lastPosition);

        Player getExoPlayer();

        CastPlayer getCastPlayer();

        /**
         * The channel must be non-null; the autoplay flag matches the second argument of the
         * view's playChannelWithState.
         */
        void channelSelected(@NonNull Playable channel, boolean autoplay);

        /**
         * The position is a long, the same type setResumePosition takes.
         */
        void loadCastPlayer(Playable playable, long playbackPosition);

        void prepareForFullScreenCastPlayer();
    }

    public interface PlayerFragmentView extends BasePlayerFragmentContract.BasePlayerFragmentView {
        void showExpandedControls();

        void switchToActivePlayer();

        void showControls();

        void playChannel(@NonNull Playable channel);

        void showErrorMessage(@StringRes int message);

        void playChannelWithState(@NonNull Playable channel, boolean autoplay);
    }
}
