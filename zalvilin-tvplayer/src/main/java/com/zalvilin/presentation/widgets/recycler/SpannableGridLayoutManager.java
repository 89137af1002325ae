/*
 * Grid layout manager whose span sizes depend on the device form, the orientation and the item
 * position, and which gives every item one height computed from the first item measured. On phones
 * in portrait, every third item takes the full row and the rest take half. On tablets or in
 * landscape, isWideOnTablet picks the wider items and the rest take a third.
 */
package com.zalvilin.presentation.widgets.recycler;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvilin.common.utils.Utils;
import com.zalvilin.utils.HandsetsUtils;

public class SpannableGridLayoutManager extends GridLayoutManager {
    private int cachedHeight = -1;
    private final int spanCount;

    public SpannableGridLayoutManager(Context context, int numColumns, int orientation) {
        super(context, numColumns, orientation, false);
        spanCount = numColumns;
        setSpanSizeLookup(new SpanSizeLookup(context, spanCount));
    }

    @Override
    public int getDecoratedMeasuredHeight(View child) {
        // The height is computed only once, from whichever child is measured first, and is then
        // forced onto every child's layout params. It reduces to width / spanSize: with 6 spans, a
        // measured width of 300 and span size 3, (6 * 300) / 3 / 6 = 100.
        if (cachedHeight == -1) {
            int spanSize = getSpanSizeLookup().getSpanSize(getPosition(child));
            cachedHeight = (spanCount * getDecoratedMeasuredWidth(child)) / spanSize / spanCount;
        }
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
        layoutParams.height = cachedHeight;
        child.setLayoutParams(layoutParams);
        return super.getDecoratedMeasuredHeight(child);
    }

    private class SpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        private final Context context;
        private final int spanCount;

        SpanSizeLookup(Context context, int spanCount) {
            this.context = context;
            this.spanCount = spanCount;
        }

        @Override
        public int getSpanSize(int position) {
            return (!Utils.isTablet(context) && !HandsetsUtils.isLandscape(context))
                    ? getPhoneSpanSize(position) : getTabletSpanSize(position);
        }

        private int getPhoneSpanSize(int position) {
            int span = spanCount;
            if (!HandsetsUtils.isFullWidthOnPhone(position))
                return span / 2;
            return span;
        }

        private int getTabletSpanSize(int position) {
            int span = spanCount;
            if (HandsetsUtils.isWideOnTablet(position)) {
                // With 6 spans a wide item takes (int) 4.0 = 4 spans and a narrow one takes 6 / 3
                // = 2, so one wide and one narrow item fill a row.
                return (int) (span / 1.5);
            }
            return span / 3;
        }
    }
}
