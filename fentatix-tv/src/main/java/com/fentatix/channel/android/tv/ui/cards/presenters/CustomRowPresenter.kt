/*
 * Builds Leanback row header views and tints their title text with the headings colour from
 * project preferences when one is set. The superclass builds the stock holder first, and this
 * presenter only changes the text colour before returning that same holder.
 */
package com.fentatix.channel.android.tv.ui.cards.presenters

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowHeaderPresenter
import androidx.leanback.widget.RowHeaderView
import com.fentatix.channel.android.tv.R
import com.fentatix.commons.preferences.ProjectPreferences

class CustomRowPresenter : RowHeaderPresenter() {
    override fun onCreateViewHolder(parent: ViewGroup?): Presenter.ViewHolder {
        val holder = super.onCreateViewHolder(parent)

        // A null parent skips styling because the preferences need its context, so the holder
        // comes back untinted.
        parent?.let {
            val preferences = ProjectPreferences.getInstance(it.context)
            val rowTitle = holder.view.findViewById<View>(R.id.row_header)

            // This type check leaves a missing or differently typed row_header view untouched
            // instead of failing on a cast.
            if (rowTitle is RowHeaderView) {
                val textView = rowTitle
                if (preferences.haveColors() && !TextUtils.isEmpty(preferences.colors.headingsColor)) {
                    textView.setTextColor(Color.parseColor(preferences.colors.headingsColor))
                }
            }
        }

        return holder
    }
}
