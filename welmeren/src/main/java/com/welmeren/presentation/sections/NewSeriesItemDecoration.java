/*
 * Draws a one-pixel line in a single colour along the bottom edge of the attached rows, on top of
 * the rows themselves.
 */
package com.welmeren.presentation.sections;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A one-pixel divider in the given colour under each episode row.
 */
public class NewSeriesItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();

    public NewSeriesItemDecoration(int color) {
        paint.setColor(color);
        paint.setStrokeWidth(1);
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Stops one short of the child count, so the last attached child gets no line; with 4
        // children, lines are drawn under children 0 to 2.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            canvas.drawLine(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom(), paint);
        }
    }
}
