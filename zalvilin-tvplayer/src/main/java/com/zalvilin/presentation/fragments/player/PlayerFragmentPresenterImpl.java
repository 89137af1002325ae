/*
 * Checks whether a playable may be played, then either starts playback or reports an error through
 * the player view. Every repository, the ad builder and the lazily provided startup data go
 * unchanged to the base presenter, which supplies exoPlayerRepository and getView.
 */
package com.zalvilin.presentation.fragments.player;

import com.brarevio.v3.SpotXAdBuilder;
import com.zalvilin.common.data.datasources.remote.models.Playable;
import com.zalvilin.common.data.datasources.remote.models.Startup;
import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.data.repositories.CatchUpRepository;
import com.zalvilin.common.data.repositories.EPGuideRepository;
import com.zalvilin.common.data.repositories.ExoPlayerRepository;
import com.zalvilin.common.data.repositories.RecordingsRepository;
import com.zalvilin.common.presentation.fragments.player.BasePlayerFragmentPresenterImpl;
import com.zalvilin.common.utils.TVPlayerUtils;

import dagger.Lazy;

public class PlayerFragmentPresenterImpl extends BasePlayerFragmentPresenterImpl<PlayerFragmentContract.PlayerFragmentView>
        implements PlayerFragmentContract.PlayerFragmentPresenter {

    public PlayerFragmentPresenterImpl(EPGuideRepository epgRepository, CatchUpRepository catchUpRepository,
                                       ExoPlayerRepository exoPlayerRepository, AuthRepository authRepository,
                                       RecordingsRepository recordingsRepository, SpotXAdBuilder adBuilder,
                                       Lazy<Startup> startup) {
        super(epgRepository, catchUpRepository, exoPlayerRepository, authRepository, recordingsRepository, adBuilder, startup);
    }

    @Override
    public void play(Playable playable, boolean restartFromBegin) {
        // The repository reports one integer status. 0 starts playback. The statuses TVPlayerUtils
        // treats as unavailable, plus 6 and 2, share one error message, and any other status gets
        // a second message.
        final int errorStatus = this.exoPlayerRepository.getPlayableStatus(playable);
        // Status 0 means the playable can be played
        if (errorStatus == 0) {
            // The view is prepared before playback begins, and restartFromBegin is passed through
            // unchanged.
            getView().prepareForPlayback();

            getView().startPlayback(playable, restartFromBegin);
        } else if (TVPlayerUtils.isUnavailableStatus(errorStatus)
                || errorStatus == 6
                || errorStatus == 2) {
            getView().showErrorMessage(2131689696);
        } else {
            getView().showErrorMessage(2131689639);
        }
    }

}
