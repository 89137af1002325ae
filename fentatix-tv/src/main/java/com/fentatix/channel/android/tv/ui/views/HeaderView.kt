/*
 * Provides a leanback title view that inflates the channel_top layout into itself. It supplies a
 * TitleViewAdapter whose search affordance is an empty View, created anew each time it is
 * requested.
 */
package com.fentatix.channel.android.tv.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.leanback.widget.TitleViewAdapter
import com.fentatix.channel.android.tv.R
import com.fentatix.commons.utils.HCNXLog

class HeaderView @JvmOverloads constructor(context: Context,
                                           attrs: AttributeSet? = null,
                                           defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr), TitleViewAdapter.Provider {

    init {
        val mInflater = LayoutInflater.from(context)
        // Passing this as the root attaches the views of channel_top directly to this layout.
        mInflater.inflate(R.layout.channel_top, this)
        HCNXLog.i(TAG,"init")
    }


    override fun getTitleViewAdapter(): TitleViewAdapter {
        return object : TitleViewAdapter() {

            override fun getSearchAffordanceView(): View? {
                return View(getContext())
            }

        }
    }

    companion object {

        const val TAG = "HeaderView"
    }
}
