/*
 * Declares the presenter API that PlayerActivity uses for upsell decisions and for checking a
 * playable's status.
 */
package com.zalvilin.presentation.activities.player

import com.zalvilin.common.data.datasources.remote.models.Playable

class PlayerActivityContract {
    interface PlayerActivityPresenter {
        fun shouldUpsell(playable: Playable?, upsellBannerEnabled: Boolean): Boolean

        fun checkPlayable(playable: Playable): Int
    }
}
