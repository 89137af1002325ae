/*
 * Static helpers that assign the bus, the startup data and the presenter directly into
 * DetailActivity's fields. Each helper writes one field and performs no null check.
 */
package com.zalvilin.presentation.activities.detail;

import com.squareup.otto.Bus;
import com.zalvilin.common.data.datasources.remote.models.Startup;

public final class DetailActivity_MembersInjector {

    public static void injectBus(DetailActivity instance, Bus bus) {
        instance.bus = bus;
    }

    public static void injectStartup(DetailActivity instance, Startup startup) {
        instance.startup = startup;
    }

    public static void injectPresenter(DetailActivity instance, DetailActivityContract.DetailActivityPresenter presenter) {
        instance.presenter = presenter;
    }
}
