/*
 * Keeps the Activity passed at construction in a protected final field that subclasses can read.
 */
package com.zalvilin.common.dagger.modules;

import android.app.Activity;

public class ActivityModule {
    protected final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }
}
