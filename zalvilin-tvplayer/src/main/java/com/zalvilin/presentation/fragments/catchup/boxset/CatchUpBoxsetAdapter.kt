/*
 * Lists one season's catch-up episodes as BoxsetCardViews and highlights at most one selected
 * position. Card events go to the callback, and isPremium is passed through to each card on bind.
 */
package com.zalvilin.presentation.fragments.catchup.boxset

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalvilin.presentation.base.BaseCatchupCardAdapter
import com.zalvilin.presentation.widgets.AdapterCallback
import com.zalvilin.presentation.widgets.BoxsetCardView

class CatchUpBoxsetAdapter(private val callback: AdapterCallback, private val isPremium: Boolean) : BaseCatchupCardAdapter<CatchUpBoxsetAdapter.ViewHolder>() {

    private var selectedIndex: Int? = null

    /**
     * Only stores the index. Cards change only when they are rebound, for example after
     * notifyDataSetChanged.
     */
    fun setSelectedIndex(selectedIndex: Int?) {
        this.selectedIndex = selectedIndex
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null index highlights nothing. A negative index such as -1 matches no position either.
        holder.card.bind(getVideos()[position], selectedIndex != null && position == selectedIndex, isPremium)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = BoxsetCardView(parent.context, callback)
        return ViewHolder(view)
    }

    class ViewHolder(val card: BoxsetCardView) : RecyclerView.ViewHolder(card)
}
