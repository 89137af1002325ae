/*
 * Produces a Crypto object for Dagger by asking DataSourcesModule to build one from a Context. The
 * Context is fetched from the injected provider on each call.
 */
package com.zalvilin.common.dagger.modules;

import android.content.Context;

import com.facebook.crypto.Crypto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourcesModule_ProvideCryptoDataSourceFactory implements Factory<Crypto> {
    private final DataSourcesModule module;

    private final Provider<Context> contextProvider;

    public DataSourcesModule_ProvideCryptoDataSourceFactory(DataSourcesModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Crypto get() {
        return provideCrypto();
    }

    public static Factory<Crypto> create(DataSourcesModule module, Provider<Context> contextProvider) {
        return new DataSourcesModule_ProvideCryptoDataSourceFactory(module, contextProvider);
    }

    /**
     * contextProvider.get() runs on every call, so each Crypto is built with whatever Context the
     * provider returns at that moment. A null from the module throws NullPointerException.
     */
    public Crypto provideCrypto() {
        return Preconditions.checkNotNull(
                module.provideCryptoDataSource(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
