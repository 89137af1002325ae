package com.fentatix.channel.android.tv.ui.player

import android.app.Activity
import androidx.leanback.media.PlaybackTransportControlGlue
import androidx.leanback.media.PlayerAdapter
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import com.fentatix.channel.android.tv.R
import com.fentatix.channel.android.tv.ui.interfaces.OnActionClicked

/**
 * Leanback transport controls for the TV player, plus a favorite toggle among the primary
 * actions. A click on it flips its icon and is handed on to onActionClickedLlistener with
 * R.id.favorite_btn_id.
 */
class VideoMediaPlayerGlue<T : PlayerAdapter>(context: Activity, impl: T) :
    PlaybackTransportControlGlue<T>(context, impl) {

    var onActionClickedLlistener: OnActionClicked? = null

    private val favoriteAction = PlayerActions.FavoriteAction(context, R.id.favorite_btn_id)

    override fun onCreatePrimaryActions(primaryActionsAdapter: ArrayObjectAdapter) {
        super.onCreatePrimaryActions(primaryActionsAdapter)
        primaryActionsAdapter.add(favoriteAction)
    }

    /**
     * Shows the favorite state: index 1 is the favorite icon, 0 the "add" icon.
     */
    fun favorite(isFavorite: Boolean) {
        favoriteAction.index = if (isFavorite) FAVORITE else NOT_FAVORITE
        notifyActionChanged(favoriteAction)
    }

    override fun onActionClicked(action: Action) {
        if (action === favoriteAction) {
            favoriteAction.nextIndex()
            notifyActionChanged(favoriteAction)
            onActionClickedLlistener?.onActionClicked(R.id.favorite_btn_id, null)
        } else {
            super.onActionClicked(action)
        }
    }

    private fun notifyActionChanged(action: Action) {
        val adapter = controlsRow?.primaryActionsAdapter as? ArrayObjectAdapter ?: return
        val index = adapter.indexOf(action)
        if (index >= 0) {
            adapter.notifyArrayItemRangeChanged(index, 1)
        }
    }

    companion object {
        private const val NOT_FAVORITE = 0
        private const val FAVORITE = 1
    }
}
