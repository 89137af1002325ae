/*
 * Implements the player presenter by passing both of its decisions to AuthRepository.
 */
package com.zalvilin.presentation.activities.player

import com.zalvilin.common.data.datasources.remote.models.Playable
import com.zalvilin.common.data.repositories.AuthRepository

import javax.inject.Inject

/**
 * Contains testable logic for PlayerActivity
 *
 */
class PlayerActivityPresenterImpl @Inject constructor(
    private val authRepository: AuthRepository
) :
    PlayerActivityContract.PlayerActivityPresenter {

    /**
     * The result is true only for a logged-in user who is not paid, with the banner enabled, on an
     * item that is not catch-up, recording or paid. Because of short-circuiting, a null playable
     * throws only after the first two checks pass.
     */
    override fun shouldUpsell(playable: Playable?, upsellBannerEnabled: Boolean): Boolean {
        // Check if upsell should be displayed
        return (!isAuthenticated
                && upsellBannerEnabled
                && !playable!!.isCatchup
                && !playable.isRecording
                && !playable.isPaid
                && authRepository.isLoggedIn)
    }

    override fun checkPlayable(playable: Playable): Int {
        // The repository's status is returned unchanged, and PlayerActivity treats 0 as the status
        // that accepts the switch.
        return authRepository.getPlayableStatus(playable)
    }

    /**
     * The value is read from isPaidUser again on every access.
     */
    val isAuthenticated: Boolean
        get() = authRepository.isPaidUser
}
