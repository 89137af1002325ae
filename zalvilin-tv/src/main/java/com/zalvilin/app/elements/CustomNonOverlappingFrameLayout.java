package com.zalvilin.app.elements;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that draws without an offscreen layer (it reports no overlapping rendering), for the leanback layouts that fade it.
 */
public class CustomNonOverlappingFrameLayout extends FrameLayout {

    public CustomNonOverlappingFrameLayout(Context context) {
        super(context);
    }

    public CustomNonOverlappingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNonOverlappingFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }
}
