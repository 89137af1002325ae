package com.zalvilin.app.elements;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that draws without an offscreen layer (it reports no overlapping rendering), for the leanback layouts that fade it.
 */
public class CustomNonOverlappingRelativeLayout extends RelativeLayout {

    public CustomNonOverlappingRelativeLayout(Context context) {
        super(context);
    }

    public CustomNonOverlappingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNonOverlappingRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }
}
