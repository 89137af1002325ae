package com.fentatix.commons.views;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts a space of spacePx between the items of a list or a grid of spanCount columns, none on the
 * outer edges.
 */
public class ItemInbetweenDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int spanCount;

    public ItemInbetweenDecoration(int spacePx, int spanCount) {
        this.space = spacePx;
        this.spanCount = Math.max(1, spanCount);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        outRect.top = position >= spanCount ? space : 0;
    }
}
