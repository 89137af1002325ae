/*
 * Dagger factory for SharedPrefDataSource. get() resolves the Context provider and calls
 * DataSourcesModule.provideSharedPrefDataSource, which constructs a new SharedPrefDataSource from
 * that Context.
 */
package com.zalvilin.common.dagger.modules;

import android.content.Context;

import com.zalvilin.common.data.datasources.local.SharedPrefDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourcesModule_ProvideSharePrefDataSourceFactory
    implements Factory<SharedPrefDataSource> {
  private final DataSourcesModule module;

  private final Provider<Context> contextProvider;

  public DataSourcesModule_ProvideSharePrefDataSourceFactory(
      DataSourcesModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPrefDataSource get() {
    return provideSharedPrefDataSource();
  }

  public static Factory<SharedPrefDataSource> create(
      DataSourcesModule module, Provider<Context> contextProvider) {
    return new DataSourcesModule_ProvideSharePrefDataSourceFactory(module, contextProvider);
  }

  public SharedPrefDataSource provideSharedPrefDataSource() {
    // The class name says SharePref while the delegated method says SharedPref, and this factory's
    // method uses the latter. Every get() yields a new SharedPrefDataSource, and a null would
    // raise a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideSharedPrefDataSource(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
