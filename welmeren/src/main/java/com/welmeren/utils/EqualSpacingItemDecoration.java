/*
 * Offsets each item by its adapter position: column is position modulo columns, which must not be
 * zero. Only the first row gets a top gap.
 */
package com.welmeren.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal gaps between the cells of a grid with the given number of columns.
 */
public class EqualSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int columns;

    public EqualSpacingItemDecoration(int spacing, int columns) {
        this.spacing = spacing;
        this.columns = columns;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % columns;
        // With spacing 30 and 3 columns, columns 0, 1, 2 get left 30, 20, 10 and right 10, 20, 30,
        // so each outer edge and each inner gap (10+20) is 30.
        outRect.left = spacing - column * spacing / columns;
        outRect.right = (column + 1) * spacing / columns;
        if (position < columns) {
            outRect.top = spacing;
        }
        outRect.bottom = spacing;
    }
}
