/*
 * Static setters that place the startup provider, analytics tracker and reporter into the
 * fragment's package-visible fields, one field each. The startup provider is a Dagger Lazy, so the
 * Startup is built on first get and reused after.
 */
package com.zalvilin.common.presentation.fragments.player;

import com.zalvilin.common.data.datasources.remote.models.Startup;
import com.zalvilin.common.utils.FirebaseReporter;
import com.zalvilin.common.utils.GATracker;

import dagger.Lazy;

public final class BasePlayerFragment_MembersInjector {
    public static void injectStartup(BasePlayerFragment instance, Lazy<Startup> startupProvider) {
        instance.startupProvider = startupProvider;
    }

    public static void injectGaTracker(BasePlayerFragment instance, GATracker gaTracker) {
        instance.gaTracker = gaTracker;
    }

    public static void injectFirebaseReporter(BasePlayerFragment instance, FirebaseReporter firebaseReporter) {
        instance.firebaseReporter = firebaseReporter;
    }
}
