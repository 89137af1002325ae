/*
 * Dagger factory for TVPlayerAPIDataSource. Each get() resolves the Retrofit provider and passes
 * it to DataSourcesModule.provideDataSource, which returns retrofit.create for the interface.
 */
package com.zalvilin.common.dagger.modules;

import com.zalvilin.common.data.datasources.remote.TVPlayerAPIDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DataSourcesModule_ProvideDataSourceFactory implements Factory<TVPlayerAPIDataSource> {
  private final DataSourcesModule module;

  private final Provider<Retrofit> retrofitProvider;

  public DataSourcesModule_ProvideDataSourceFactory(
      DataSourcesModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TVPlayerAPIDataSource get() {
    return provideDataSource();
  }

  public static Factory<TVPlayerAPIDataSource> create(
      DataSourcesModule module, Provider<Retrofit> retrofitProvider) {
    return new DataSourcesModule_ProvideDataSourceFactory(module, retrofitProvider);
  }

  public TVPlayerAPIDataSource provideDataSource() {
    // Retrofit is fetched when get() runs, not at construction, so the Retrofit binding only needs
    // to be ready by the first request. checkNotNull rejects a null result.
    return Preconditions.checkNotNull(
        module.provideDataSource(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
