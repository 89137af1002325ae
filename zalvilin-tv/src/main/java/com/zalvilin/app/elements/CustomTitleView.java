/*
 * Fills leanback's title slot with a LinearLayout holding one plain TextView. The TextView is
 * reached through a TitleViewAdapter that only forwards the title text.
 */
package com.zalvilin.app.elements;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.TitleViewAdapter;

/**
 * The title bar of the browse screens: the title text only (no badge, no search orb).
 */
public class CustomTitleView extends LinearLayout implements TitleViewAdapter.Provider {

    private final TextView titleView;

    /**
     * The adapter's methods use titleView, which is assigned in the constructor. They run only on
     * a constructed object, so the field is set by then.
     */
    private final TitleViewAdapter titleViewAdapter = new TitleViewAdapter() {
        @Override
        public View getSearchAffordanceView() {
            return null;
        }

        @Override
        public void setTitle(CharSequence titleText) {
            titleView.setText(titleText);
        }

        // Badge drawables are ignored, so no badge is shown.
        @Override
        public void setBadgeDrawable(Drawable drawable) {
        }
    };

    public CustomTitleView(Context context) {
        // Each shorter constructor chains down to the three-argument one, so the TextView is
        // created on every path.
        this(context, null);
    }

    public CustomTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        titleView = new TextView(context);
        addView(titleView);
    }

    @Override
    public TitleViewAdapter getTitleViewAdapter() {
        return titleViewAdapter;
    }
}
