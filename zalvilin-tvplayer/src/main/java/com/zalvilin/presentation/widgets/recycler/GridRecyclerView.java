/*
 * Assigns grid layout-animation parameters to children when a GridLayoutManager and an adapter are
 * set, so a grid layout animation can stagger items by row and column; in any other case the
 * RecyclerView default is used. The grid cell comes from the child's index, the child count and
 * the manager's span count.
 */
package com.zalvilin.presentation.widgets.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridRecyclerView extends RecyclerView {

    public GridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index, int count) {
        LayoutManager lm = getLayoutManager();
        if (getAdapter() != null && lm instanceof GridLayoutManager) {
            GridLayoutAnimationController.AnimationParameters animationParams =
                    (GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;
            // If there are no animation parameters, create new once and assign them to
            // the LayoutParams
            if (animationParams == null) {
                animationParams = new GridLayoutAnimationController.AnimationParameters();
                params.layoutAnimationParameters = animationParams;
            }
            // _Always_ update the count and index
            animationParams.count = count;
            animationParams.index = index;
            int columns = ((GridLayoutManager) lm).getSpanCount();
            animationParams.columnsCount = columns;
            animationParams.rowsCount = count / columns;
            // Cells are counted back from the last child, which always lands in the last column of
            // the last row. Example with 9 children and 3 columns: rowsCount is 3; index 4 gives
            // invertedIndex 4, column 2 - 1 = 1 and row 2 - 1 = 1; index 0 gives invertedIndex 8,
            // column 0 and row 0.
            final int invertedIndex = count - 1 - index;
            animationParams.column = columns - 1 - (invertedIndex % columns);
            animationParams.row = animationParams.rowsCount - 1 - invertedIndex / columns;
        } else {
            super.attachLayoutAnimationParameters(child, params, index, count);

        }
    }
}
