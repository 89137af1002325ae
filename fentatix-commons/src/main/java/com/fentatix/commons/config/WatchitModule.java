/*
 * Hands the shared preferences, string helper and Firebase analytics to Dagger, each fetched
 * through its class's getInstance using the one context stored at construction, so every instance
 * is built from the same context.
 */
package com.fentatix.commons.config;

import android.content.Context;

import com.fentatix.commons.preferences.ProjectPreferences;
import com.fentatix.commons.utils.StringHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the app-wide preferences, string helper and analytics to the injected screens.
 */
@Module
public class WatchitModule {

    private final Context context;

    public WatchitModule(Context context) {
        // Keeps the application context when there is one, so the module does not hold on to a
        // short-lived activity; it falls back to the given context if that returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Provides
    public ProjectPreferences getWatchitPrefs() {
        return ProjectPreferences.getInstance(context);
    }

    @Provides
    public StringHelper stringHelper() {
        return StringHelper.getInstance(context);
    }

    @Provides
    public FirebaseAnalytics firebaseAnalytics() {
        return FirebaseAnalytics.getInstance(context);
    }
}
