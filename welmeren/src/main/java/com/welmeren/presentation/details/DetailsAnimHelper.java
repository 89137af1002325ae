/*
 * Animates expanding and collapsing a details panel. toggle switches between a collapsed height
 * from the collapse_panel_min_height dimension and the measured height of the panel's content,
 * while the surrounding container is resized by the same difference. The expanded flag is the only
 * state, and animatePanelHeights reads it before toggle flips it.
 */
package com.welmeren.presentation.details;

import static android.view.View.MeasureSpec.AT_MOST;
import static android.view.View.MeasureSpec.UNSPECIFIED;
import static android.view.View.MeasureSpec.makeMeasureSpec;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.welmeren.common.utils.ResourceProvider;
import com.zalvilin.R;

public class DetailsAnimHelper {

    private ResourceProvider resourceProvider;
    /**
     * False means collapsed; it starts collapsed, so the first toggle expands.
     */
    private boolean expanded = false;

    public DetailsAnimHelper(ResourceProvider resourceProvider) {
        this.resourceProvider = resourceProvider;
    }

    /**
     * The flag changes only after animatePanelHeights has read it, which is how that method knows
     * the direction; the gradient is hidden while expanded.
     */
    public void toggle(LinearLayout expandableLayout, ViewGroup headerContainer, View gradient) {
        if (expanded) {
            animatePanelHeights(expandableLayout, headerContainer);
            expanded = false;
            gradient.setVisibility(View.VISIBLE);
        } else {
            animatePanelHeights(expandableLayout, headerContainer);
            gradient.setVisibility(View.GONE);
            expanded = true;
        }
    }
    /**
     * Sums the measured heights of visible leaf views, recursing into nested groups, which are
     * made visible while measured and restored afterwards. Leaves are measured at most the
     * parent's current width with an unspecified height (spec 0), so text wraps as it would on
     * screen.
     */
    private int measureContentHeight(@NonNull ViewGroup viewGroup) {
        viewGroup.measure(makeMeasureSpec(0, UNSPECIFIED), makeMeasureSpec(0, UNSPECIFIED));

        int originVisibility = viewGroup.getVisibility();
        viewGroup.setVisibility(View.VISIBLE);
        int height = 0;
        for (int i = 0, childCount = viewGroup.getChildCount(); i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                height += measureContentHeight((ViewGroup) child);
            } else {
                if (child.getVisibility() == View.GONE)
                    continue;
                child.measure(makeMeasureSpec(viewGroup.getWidth(), AT_MOST), 0);
                height += child.getMeasuredHeight();
            }
        }
        viewGroup.setVisibility(originVisibility);
        return height;
    }

    private void animatePanelHeights(final View expandableLayout,
            final View contentLayout) {

        final int startingHeight = (int) resourceProvider.getDimension(R.dimen.collapse_panel_min_height);

        final int contentStartHeightLarge = contentLayout.getHeight();

        final int expanStartHeightSmall = expandableLayout.getHeight();

        final int newHeight = !expanded ? measureContentHeight((ViewGroup) expandableLayout) : startingHeight;

        // The container changes by as much as the panel: with a 100 px minimum, a 600 px container
        // and 300 px of content, expanding gives 600 - 100 + 300 = 800, and collapsing from 300
        // gives 800 + 100 - 300 = 600.
        final int finalHeight = !expanded ? contentStartHeightLarge - startingHeight + newHeight : contentStartHeightLarge + startingHeight - expanStartHeightSmall;

        expandableLayout.setPivotX(0f);
        expandableLayout.setPivotY(0f);

        contentLayout.setPivotY(0f);
        contentLayout.setPivotX(0f);

        // Both animators start from the last measured heights and run for 200 ms side by side,
        // writing layoutParams.height on each frame.
        ValueAnimator translateAnimator = ValueAnimator.ofInt(expandableLayout.getMeasuredHeight(), newHeight);
        ValueAnimator translateContentAnimator = ValueAnimator.ofInt(contentLayout.getMeasuredHeight(), finalHeight);

        translateAnimator.addUpdateListener(valueAnimator -> applyHeightAnimation(expandableLayout, valueAnimator));
        translateContentAnimator.addUpdateListener(valueAnimator -> applyPanelHeight(contentLayout, valueAnimator));

        translateContentAnimator.setDuration(200);
        translateAnimator.setDuration(200);

        translateAnimator.start();
        translateContentAnimator.start();
    }

    private static void applyHeightAnimation(View view, ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = value;
        view.setLayoutParams(layoutParams);
    }


    private static void applyPanelHeight(View view, ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = value;
        view.setLayoutParams(layoutParams);
    }
}
