/*
 * Creates the data-layer objects: a Retrofit-generated TVPlayerAPIDataSource, a new in-memory
 * cache, a SharedPrefDataSource built from Context, and a billing service for the SKUs listed in
 * IAPConstants.
 */
package com.zalvilin.common.dagger.modules;

import android.content.Context;

import com.jpardogo.inapp.PlatformBillingService;
import com.zalvilin.IAPConstants;
import com.zalvilin.common.data.datasources.local.MemoryCacheDataSource;
import com.zalvilin.common.data.datasources.local.SharedPrefDataSource;
import com.zalvilin.common.data.datasources.remote.TVPlayerAPIDataSource;

import retrofit2.Retrofit;

public class DataSourcesModule {

    TVPlayerAPIDataSource provideDataSource(Retrofit retrofit) {
        // Retrofit generates the implementation at runtime, so TVPlayerAPIDataSource must be an
        // interface whose methods carry Retrofit annotations.
        return retrofit.create(TVPlayerAPIDataSource.class);
    }

    MemoryCacheDataSource provideMemoryCacheDataSource() {
        return new MemoryCacheDataSource();
    }

    SharedPrefDataSource provideSharedPrefDataSource(Context context) {
        return new SharedPrefDataSource(context);
    }

    PlatformBillingService createBillingService(Context context) {
        return new PlatformBillingService(context, IAPConstants.skus);
    }
}
