/*
 * Shows each recording in a RelatedCardView. For recordings that are not scheduled, it fetches the
 * related recordings by title on the io scheduler and writes their count onto the card on the main
 * thread. Each holder keeps that subscription so it can be disposed when the view is recycled.
 */
package com.zalvilin.presentation.fragments.recordings.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zalvilin.common.data.datasources.remote.models.Recording
import com.zalvilin.presentation.widgets.RelatedCardView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class RecordingAdapter() : BaseRecordingAdapter<RecordingAdapter.ViewHolder>() {

    class ViewHolder(val card: RelatedCardView) : RecyclerView.ViewHolder(card) {
        var disposable: Disposable? = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val card = RelatedCardView(parent.context)
        return ViewHolder(card)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val current = getRecordingsList()[position]
        holder.card.show = current

        // With no repository set, the ?. chain yields null, no lookup runs and the holder's
        // disposable becomes null.
        if(!current.isScheduled()) {
            // toList collects every emitted related recording, so the episode number is their
            // total; for example, three emissions set it to 3.
            holder.disposable = getRepository()
                ?.getRelatedRecordings(getRecordingsList()[position].title())
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.toList()
                ?.subscribe(Consumer<List<Recording>> {
                    holder.card.episodeNumber = it.size
                })
        }
    }

    /**
     * Disposing stops a pending lookup from writing a count into a card that has been rebound to
     * another recording.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        val disposable = holder.disposable
        if (disposable != null && !disposable.isDisposed()) {
            holder.disposable?.dispose()
        }
    }
}
