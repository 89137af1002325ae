/*
 * Adapter wrapper whose entry animation for each item is a single slide animation, chosen by
 * HandsetsUtils from the item's layout position and the device's form and orientation.
 */
package com.zalvilin.presentation.widgets.recycler.anim;

import android.view.animation.Animation;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvilin.utils.HandsetsUtils;

public class SlideInAnimationAdapter extends AnimationAdapter {
    public SlideInAnimationAdapter(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    @Override
    protected Animation[] getAnimations(RecyclerView.ViewHolder holder) {
        return new Animation[] { HandsetsUtils.loadSlideAnimation(holder) };
    }
}
