/*
 * Customizes the Leanback headers list. Once the view exists, an adapter listener styles each
 * RowHeaderView as it is created, and a focus listener on the grid only logs focus changes. The
 * listener field is built when the fragment is constructed, so it is ready when onViewCreated
 * attaches it.
 */
package com.fentatix.channel.android.tv.ui.fragments

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.leanback.app.HeadersSupportFragment
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.DividerPresenter
import androidx.leanback.widget.DividerRow
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.PresenterSelector
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowHeaderPresenter
import androidx.leanback.widget.RowHeaderView
import androidx.leanback.widget.SectionRow

import com.fentatix.channel.android.tv.R
import com.fentatix.commons.preferences.ProjectPreferences
import com.fentatix.commons.utils.HCNXLog

class HeadersFragment : HeadersSupportFragment() {
    private val sHeaderPresenter: PresenterSelector = ClassPresenterSelector()
        .addClassPresenter(DividerRow::class.java, DividerPresenter())
        .addClassPresenter(SectionRow::class.java, RowHeaderPresenter())
        .addClassPresenter(Row::class.java, RowHeaderPresenter())
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached to the bridge adapter so the onCreate below runs for each header view holder
        // the headers list builds.
        bridgeAdapter.setAdapterListener(mAdapterListener)
        verticalGridView.onFocusChangeListener =
            View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
                HCNXLog.i(
                    TAG,
                    "onView focused $hasFocus"
                )
            }
    }

    /**
     * Divider and section views are not RowHeaderView instances, so they pass through unstyled.
     */
    private val mAdapterListener: ItemBridgeAdapter.AdapterListener =
        object : ItemBridgeAdapter.AdapterListener() {
            override fun onCreate(viewHolder: ItemBridgeAdapter.ViewHolder) {
                // Header views move focus left to the rail and use the configured nav text color.
                val view: View = viewHolder.viewHolder.view
                if (view is RowHeaderView) {
                    val preferences = ProjectPreferences.getInstance(view.context)
                    view.nextFocusLeftId = R.id.railView
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse. An empty or absent value skips tinting and leaves the theme color.
                    if (preferences.haveColors() && !TextUtils.isEmpty(preferences.colors.navTextPrimary)) {
                        val color: Int = Color.parseColor(preferences.colors.navTextPrimary)
                        view.setTextColor(color)
                    }
                }
            }
        }

    companion object {
        const val TAG = "Headers"
    }
}
