/*
 * Declares the shared objects screen components can pull from the app graph. Each getter is
 * answered by the matching AppModule provide method, which builds the object on first request and
 * hands back the same one afterwards.
 */
package com.welmeren.common.di;

import android.app.Application;

import com.welmeren.common.analytics.AnalyticsManager;
import com.welmeren.common.data.AccountManager;
import com.welmeren.common.data.downloads.DownloadStore;
import com.welmeren.common.data.datasources.FeatureFlagDataSource;
import com.welmeren.common.data.datasources.SharedPrefDataSource;
import com.welmeren.common.data.models.ClientConfigDataSource;
import com.welmeren.common.data.repositories.ContentRepository;
import com.welmeren.common.data.repositories.PurchaseRepository;
import com.welmeren.common.data.repositories.StreamRepository;
import com.welmeren.common.utils.ResourceProvider;

import dagger.Component;

/**
 * The app-wide graph every screen component depends on.
 */
@Component(modules = AppModule.class)
public interface AppComponent {

    Application application();

    ResourceProvider resourceProvider();

    FeatureFlagDataSource featureFlagDataSource();

    SharedPrefDataSource sharedPrefDataSource();

    ClientConfigDataSource clientConfigDataSource();

    AnalyticsManager analyticsManager();

    AccountManager accountManager();

    ContentRepository contentRepository();

    /**
     * The first call creates the purchase API client from the base URL the startup config holds at
     * that moment.
     */
    PurchaseRepository purchaseRepository();

    DownloadStore downloadStore();

    StreamRepository streamRepository();
}
