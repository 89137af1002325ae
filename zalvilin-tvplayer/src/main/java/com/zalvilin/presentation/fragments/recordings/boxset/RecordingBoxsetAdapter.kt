/*
 * Binds recordings into BoxsetCardViews, which are given the fragment's callback. Each card is
 * told whether its position is the selected one and whether the premium flag is on. A selection
 * change shows only after the affected cards are bound again.
 */
package com.zalvilin.presentation.fragments.recordings.boxset

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zalvilin.presentation.fragments.recordings.adapters.BaseRecordingAdapter
import com.zalvilin.presentation.widgets.AdapterCallback
import com.zalvilin.presentation.widgets.BoxsetCardView

class RecordingBoxsetAdapter(private val callback: AdapterCallback, private val isPremium: Boolean) :
    BaseRecordingAdapter<RecordingBoxsetAdapter.ViewHolder>() {

    class ViewHolder(val card: BoxsetCardView) : RecyclerView.ViewHolder(card)

    /**
     * Null means no card is selected. Any value that matches no bound position, such as -1, also
     * selects none.
     */
    private var selectedPosition: Int? = null

    fun setSelectedPosition(position: Int?) {
        this.selectedPosition = position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val card = BoxsetCardView(parent.context, callback)
        return ViewHolder(card)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val current = getRecordingsList()[position]
        holder.card.bind(current, position == selectedPosition, isPremium)
        // Set again on every bind because holders are reused for different positions.
        holder.card.position = position
    }
}
