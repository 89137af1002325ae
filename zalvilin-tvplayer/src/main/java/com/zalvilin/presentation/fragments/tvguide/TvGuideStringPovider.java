package com.zalvilin.presentation.fragments.tvguide;

import android.content.res.Resources;

/**
 * Gives the TV guide screen its texts from the app's resources, so the guide's logic needs no
 * Context.
 */
public class TvGuideStringPovider {

    private final Resources resources;

    public TvGuideStringPovider(Resources resources) {
        this.resources = resources;
    }
}
