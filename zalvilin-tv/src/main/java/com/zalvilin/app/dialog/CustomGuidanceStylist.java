package com.zalvilin.app.dialog;

import androidx.leanback.widget.GuidanceStylist;

/**
 * Customizes the guidance stylist to use a provided layout resource.
 */
public class CustomGuidanceStylist extends GuidanceStylist {
    /**
     * Layout resource returned in place of the default guidance layout.
     */
    private final int layout;

    public CustomGuidanceStylist(int layout) {
        this.layout = layout;
    }

    @Override
    public int onProvideLayoutId() {
        return layout;
    }
}
