/*
 * Handles Leanback row item clicks by opening PlayerActivity for Child items. Video items are only
 * logged, and any other item type does nothing. The intent stays null unless a Child was clicked,
 * and only a non-null intent starts an activity.
 */
package com.fentatix.channel.android.tv.ui.interfaces

import android.content.Context
import android.content.Intent

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter

import com.fentatix.channel.android.tv.ui.player.PlayerActivity
import com.fentatix.commons.model.Child
import com.fentatix.commons.model.Video
import com.fentatix.commons.utils.HCNXLog
import com.google.gson.Gson


/**
 * The listener triggered when a row item is clicked
 *
 */
class OnItemViewClickedListener : androidx.leanback.widget.OnItemViewClickedListener {
    override fun onItemClicked(itemViewHolder: Presenter.ViewHolder, item: Any, rowViewHolder: RowPresenter.ViewHolder, row: Row) {
        val context: Context = itemViewHolder.view.context
        var intent: Intent? = null

        if (item is Video) {
            HCNXLog.i(TAG, "onVideo Click: $item")
        } else if (item is Child) {
            // The context comes from the clicked item's view, so the activity is started from that
            // view's host.
            intent = Intent(context, PlayerActivity::class.java)
            // The player receives the whole Child and its id.
            intent.putExtra("Parent", item)
            intent.putExtra("PlaylistId", item.id)

            // Serializes the whole Child with Gson just for the log line.
            HCNXLog.i(TAG, "onClick on Child ${Gson().toJson(item)}")
        }

        if (intent != null) {
            HCNXLog.i(TAG, "onClick on Child send intent")
            context.startActivity(intent)
        }
    }

    companion object {
        private const val TAG = "OnItemViewClickedListener"
    }
}
