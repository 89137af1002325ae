/*
 * Paints its own bounds with a translucent colour while its parent holds focus, and goes
 * transparent otherwise, checking again on each drawable state change.
 */
package com.zalvilin.app.elements;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * The highlight behind a media row: shown while the row (its parent) has focus.
 */
public class CustomMediaRowFocusView extends View {

    /**
     * Alpha 0x55 is 85 of 255, about one third opaque, so content behind the row stays visible.
     */
    private static final int FOCUS_COLOR = Color.argb(0x55, 0xFF, 0xC1, 0x07);

    public CustomMediaRowFocusView(Context context) {
        super(context);
    }

    public CustomMediaRowFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMediaRowFocusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        View parent = (View) getParent();
        // hasFocus() is true when the parent or any of its descendants has focus. A null parent
        // falls back to transparent.
        setBackgroundColor(parent != null && parent.hasFocus() ? FOCUS_COLOR : Color.TRANSPARENT);
    }
}
