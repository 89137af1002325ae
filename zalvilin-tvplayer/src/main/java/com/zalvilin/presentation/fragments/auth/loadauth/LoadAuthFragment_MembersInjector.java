/*
 * Writes the ViewModel factory, the Startup model and the event bus into a LoadAuthFragment's
 * fields. Unlike the select-auth injector, Startup is set directly rather than wrapped in Lazy.
 */
package com.zalvilin.presentation.fragments.auth.loadauth;

import androidx.lifecycle.ViewModelProvider;

import com.squareup.otto.Bus;
import com.zalvilin.common.data.datasources.remote.models.Startup;

public final class LoadAuthFragment_MembersInjector {
    public static void injectViewModelFactory(LoadAuthFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectStartup(LoadAuthFragment instance, Startup startup) {
        instance.startup = startup;
    }

    public static void injectBus(LoadAuthFragment instance, Bus bus) {
        instance.bus = bus;
    }
}
