/*
 * Calls a callback when a linear list nears its end, re-arming only after the adapter reports more
 * items.
 */
package com.fentatix.channel.android.extensions

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.addOnScrolledToEnd(onScrolledToEnd: () -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        private var previousTotal: Int = 0
        private var loading: Boolean = true
        private val VISIBLE_THRESHOLD = 5

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // The cast requires a LinearLayoutManager; any other layout manager throws here.
            val layoutManager = this@addOnScrolledToEnd.layoutManager as LinearLayoutManager
            val visibleItemCount = layoutManager.childCount
            val totalItemCount = layoutManager.itemCount
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

            // Loading stays set until the item count grows past the last recorded total, which
            // blocks repeat calls while more items are fetched.
            if (loading && totalItemCount > previousTotal) {
                loading = false
                previousTotal = totalItemCount
            }
            // Checked only on scroll state changes. For example, with 50 items, 10 visible and the
            // first visible at 40, 50 − 10 ≤ 40 fires once.
            if (!loading && totalItemCount - visibleItemCount <= firstVisibleItem) {
                onScrolledToEnd.invoke()
                loading = true
            }
        }

    })
}
