/*
 * Every touch event goes to a GestureDetector, whose inner listener turns vertical scrolls and
 * flings into the overridable callbacks. onMoveUp runs on each ACTION_UP, after the detector has
 * seen the event. All four callbacks do nothing by default, so subclasses override only the ones
 * they need.
 */
package com.fentatix.commons.views;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reads vertical gestures on a view: a fling up or down, a vertical scroll that starts in the
 * area above topArea (pixels from the top), and the lift of the finger.
 */
public abstract class OnSwipeTouchListener implements View.OnTouchListener {

    /**
     * Minimum vertical travel in pixels for a fling; SWIPE_VELOCITY_THRESHOLD is the minimum
     * vertical speed in pixels per second.
     */
    private static final int SWIPE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    private final GestureDetector gestureDetector;
    private final int topArea;

    public OnSwipeTouchListener(Context context, int topArea) {
        this.topArea = topArea;
        this.gestureDetector = new GestureDetector(context, new GestureListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The view consumes an event only when the detector reports it handled; because onDown
        // returns true, the first event of each gesture is always claimed.
        boolean handled = gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            onMoveUp();
        }
        return handled;
    }

    public void onSwipeUp(float dy) {
    }

    public void onSwipeDown(float dy) {
    }

    public void onScrolling(MotionEvent e1, MotionEvent e2, float dy) {
    }

    public void onMoveUp() {
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Only scrolls that are mostly vertical and start at or above topArea are passed on;
            // distanceY is the change since the previous scroll event and is positive when the
            // finger moves up.
            if (e1 != null && e1.getY() <= topArea && Math.abs(distanceY) > Math.abs(distanceX)) {
                onScrolling(e1, e2, distanceY);
                return true;
            }
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (e1 == null) {
                return false;
            }
            // A drag from y=500 to y=300 gives dy=-200, which is past the 100 px threshold, so
            // onSwipeUp(-200) runs if the speed is also above 100.
            float dy = e2.getY() - e1.getY();
            float dx = e2.getX() - e1.getX();
            if (Math.abs(dy) > Math.abs(dx) && Math.abs(dy) > SWIPE_THRESHOLD
                    && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                if (dy > 0) {
                    onSwipeDown(dy);
                } else {
                    onSwipeUp(dy);
                }
                return true;
            }
            return false;
        }
    }
}
