package com.fentatix.commons.views;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Screen measures.
 */
public final class ViewUtility {

    private ViewUtility() {
    }

    /** The screen's size in pixels, as the display metrics give it. */
    public static Point screenResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
