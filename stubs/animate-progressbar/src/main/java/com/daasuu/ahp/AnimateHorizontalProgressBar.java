// Stand-in for com.daasuu:animateHorizontalProgressBar (an old jcenter library, not served here):
// a horizontal ProgressBar that animates its progress to a new value.
package com.daasuu.ahp;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AnimateHorizontalProgressBar extends ProgressBar {

    private ValueAnimator animator;

    public AnimateHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public AnimateHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(false);
    }

    /** Stops a running progress animation. */
    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    public void setProgressWithAnim(int progress) {
        cancelAnimation();
        animator = ValueAnimator.ofInt(getProgress(), progress);
        animator.setDuration(500);
        animator.addUpdateListener(animation -> setProgress((Integer) animation.getAnimatedValue()));
        animator.start();
    }
}
