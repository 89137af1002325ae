/*
 * Supplies the WVMediaDrmCallback to Dagger. The module's createDrmCallback builds it from a
 * TVPlayerAPIDataSource taken from the graph.
 */
package com.zalvilin.common.dagger.modules;

import com.zalvilin.common.data.datasources.remote.TVPlayerAPIDataSource;
import com.zalvilin.common.utils.exoplayer.WVMediaDrmCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExoPlayerModule_ProvideWidevineMediaDrmCallbackFactory implements Factory<WVMediaDrmCallback> {
  private final ExoPlayerModule module;

  /**
   * Its get() is deferred until this factory's get(), so the data source is not obtained when the
   * factory is created.
   */
  private final Provider<TVPlayerAPIDataSource> dataSourceProvider;

  public ExoPlayerModule_ProvideWidevineMediaDrmCallbackFactory(ExoPlayerModule module, Provider<TVPlayerAPIDataSource> dataSourceProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public WVMediaDrmCallback get() {
    // Resolves the data source and then calls the module, caching nothing. A null callback throws
    // NullPointerException with the message shown.
    return Preconditions.checkNotNull(module.createDrmCallback(dataSourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WVMediaDrmCallback> create(ExoPlayerModule module,
                                                   Provider<TVPlayerAPIDataSource> dataSourceProvider) {
    return new ExoPlayerModule_ProvideWidevineMediaDrmCallbackFactory(module, dataSourceProvider);
  }
}
