/*
 * Assigns the select-auth fragment's presenter, a Lazy-wrapped Startup and an Otto event bus to
 * its fields; each method writes one field.
 */
package com.zalvilin.presentation.fragments.auth.authselect;

import com.squareup.otto.Bus;
import com.zalvilin.common.data.datasources.remote.models.Startup;

import dagger.Lazy;

public final class BaseSelectAuthFragment_MembersInjector {
    public static void injectPresenter(BaseSelectAuthFragment instance,
            SelectAuthFragmentContract.SelectAuthFragmentPresenter presenter) {
        instance.presenter = presenter;
    }

    /**
     * Stores the Lazy wrapper itself, so Startup is resolved only when the fragment calls get() on
     * it.
     */
    public static void injectStartup(BaseSelectAuthFragment instance, Lazy<Startup> startup) {
        instance.startup = startup;
    }

    public static void injectBus(BaseSelectAuthFragment instance, Bus bus) {
        instance.eventBus = bus;
    }
}
