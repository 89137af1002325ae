/*
 * Static setters write MainActivity's injected dependencies (event bus, lazily resolved startup
 * data and presenter) straight into its fields, and each call overwrites whatever the field held.
 */
package com.zalvilin.presentation.activities.main;

import com.squareup.otto.Bus;
import com.zalvilin.common.data.datasources.remote.models.Startup;

import dagger.Lazy;

/**
 * Assigns MainActivity's injected fields directly, which is why those fields are package-private.
 */
public final class MainActivity_MembersInjector {
    public static void injectBus(MainActivity instance, Bus bus) {
        instance.bus = bus;
    }

    /**
     * The Lazy wrapper is stored as-is, so Startup is only built when the activity first calls
     * get().
     */
    public static void injectStartup(MainActivity instance, Lazy<Startup> startup) {
        instance.startupLazy = startup;
    }

    public static void injectPresenter(MainActivity instance, MainActivityContract.MainActivityPresenter presenter) {
        instance.presenter = presenter;
    }
}
