/*
 * Dagger factory for MemoryCacheDataSource that calls
 * DataSourcesModule.provideMemoryCacheDataSource on every get().
 */
package com.zalvilin.common.dagger.modules;

import com.zalvilin.common.data.datasources.local.MemoryCacheDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourcesModule_ProvideMemoryCacheDataSourceFactory
    implements Factory<MemoryCacheDataSource> {
  private final DataSourcesModule module;

  public DataSourcesModule_ProvideMemoryCacheDataSourceFactory(DataSourcesModule module) {
    this.module = module;
  }

  @Override
  public MemoryCacheDataSource get() {
    return provideMemoryCacheDataSource();
  }

  public static Factory<MemoryCacheDataSource> create(DataSourcesModule module) {
    return new DataSourcesModule_ProvideMemoryCacheDataSourceFactory(module);
  }

  public MemoryCacheDataSource provideMemoryCacheDataSource() {
    // The module method constructs a new MemoryCacheDataSource on each call, so each get() here
    // returns a separate instance. Sharing one cache therefore depends on the component keeping a
    // single instance. A null result raises a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideMemoryCacheDataSource(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
