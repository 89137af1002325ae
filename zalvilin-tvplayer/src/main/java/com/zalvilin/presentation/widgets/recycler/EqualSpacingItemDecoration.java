/*
 * Gives each RecyclerView item equal gaps: half the spacing on each side, full spacing below, and,
 * when asked, full spacing above the first row. The tablet check runs once in the constructor, so
 * the top rule follows the device type at creation time.
 */
package com.zalvilin.presentation.widgets.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvilin.common.utils.Utils;

public class EqualSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final boolean includeTop;
    private final boolean isTablet;

    public EqualSpacingItemDecoration(Context context, int spacing, boolean includeTop) {
        this.spacing = spacing;
        this.includeTop = includeTop;
        this.isTablet = Utils.isTablet(context);
    }

    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Two neighbours each give half, so with spacing 16 the gap between them is 8 + 8 = 16 and
        // the outer edges get 8; an odd spacing such as 15 gives 7 + 7 = 14.
        outRect.left = spacing / 2;
        outRect.right = spacing / 2;
        outRect.bottom = spacing;

        if (includeTop) {
            // With includeTop, top spacing goes only to the view whose adapter position is 0, or
            // position 1 on a tablet.
            if (parent.getChildAdapterPosition(view) == 0 || (parent.getChildAdapterPosition(view) == 1 && isTablet)) {
                outRect.top = spacing;
            }
        }
    }

}
