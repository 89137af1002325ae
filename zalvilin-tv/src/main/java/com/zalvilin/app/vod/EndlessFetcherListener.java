/*
 * Scroll listener that asks the subclass for the next page when the list is scrolled near its end.
 * On each scroll it compares the layout manager's item count with the count seen after the last
 * load. A changed count means that load has finished. When the items beyond the first visible
 * position fall to the threshold, it bumps the page and calls onLoadMore; resetPageCount sets the
 * page back to 1.
 */
package com.zalvilin.app.vod;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessFetcherListener extends RecyclerView.OnScrollListener {
    public static String TAG = EndlessFetcherListener.class.getSimpleName();

    /**
     * The minimum amount of items to have below your current scroll position before loading more.
     */
    private static final int VISIBLE_THRESHOLD = 1;
    private final RecyclerView.LayoutManager gridLayoutManager;
    private int previousTotal = 0;
    /**
     * Starts true, so no page is requested until the item count first differs from previousTotal,
     * that is, once the first page has arrived.
     */
    private boolean loading = true;
    // Sets the starting page index
    private int page = 1;

    public EndlessFetcherListener(final RecyclerView.LayoutManager linearLayoutManager) {
        this.gridLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        super.onScrolled(recyclerView, dx, dy);
        final int visibleItemCount = recyclerView.getChildCount();
        final int totalItemCount = gridLayoutManager.getItemCount();
        final int firstVisibleItem = findFirstVisibleItemPosition(recyclerView);

        synchronized (this) {
            if (loading) {
                if (totalItemCount != previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }

            // With 40 items, 10 attached children and first visible position 29, the check is 40 -
            // 10 = 30 <= 29 + 1, so the next page is requested; at position 28 it is not.
            if (!loading && (totalItemCount - visibleItemCount)
                    <= (firstVisibleItem + VISIBLE_THRESHOLD)) {
                // End has been reached
                page++;
                onLoadMore(page);
                // Stays set until the item count changes, so each trigger requests one page.
                loading = true;
            }
        }
    }

    public int findFirstVisibleItemPosition(final RecyclerView recyclerView) {
        final View child = findOneVisibleChild(recyclerView.getChildCount());
        // Returns -1 when no attached child is even partly visible.
        return child == null ? -1 : gridLayoutManager.getPosition(child);
    }

    private View findOneVisibleChild(final int endIndex) {
        for (int i = 0; i < endIndex; ++i) {
            final View child = gridLayoutManager.getChildAt(i);
            // Returns the lowest child index that is at least partly on screen (not necessarily
            // fully visible, with edge contact accepted).
            if (child != null && gridLayoutManager.isViewPartiallyVisible(child, false, true)) {
                return child;
            }
        }
        return null;
    }

    public void resetPageCount() {
        // Leaves previousTotal and loading unchanged, since those follow the item count.
        this.page = 1;
    }

    public abstract void onLoadMore(int page);
}
