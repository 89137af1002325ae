/*
 * Binds each catch-up video to a RelatedCardView. For each card it also asynchronously counts the
 * videos that share the card's title and shows that count as the episode number. The subscription
 * is kept on the view holder and disposed when the view is recycled. This stops a late result from
 * updating a card that now shows another item.
 */
package com.zalvilin.presentation.fragments.catchup.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalvilin.common.data.datasources.remote.models.Show
import com.zalvilin.presentation.base.BaseCatchupCardAdapter
import com.zalvilin.presentation.widgets.RelatedCardView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class CatchupAdapter : BaseCatchupCardAdapter<CatchupAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.card.show = getVideos()[position] as Show
        // With no repository set, no lookup runs and disposable stays null. The count is the
        // number of videos emitted: for example, three matches set the episode number to 3.
        holder.disposable = repository?.getVideosByTitle(getVideos()[position].title())
                ?.subscribeOn(Schedulers.c())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.toList()
                ?.subscribe(Consumer {
                    holder.card.setEpisodeNumber(it.size)
                })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val view = RelatedCardView(context)
        return ViewHolder(view)
    }

    /**
     * Disposing here cancels the title lookup started for this holder's previous item. A holder
     * whose subscription is already disposed or null is left alone.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        if (holder.disposable?.isDisposed == false) {
            holder.disposable?.dispose()
        }
    }

    class ViewHolder(val card: RelatedCardView) : RecyclerView.ViewHolder(card) {
        var disposable: Disposable? = null
    }
}
