/*
 * Dagger factory for Startup. Each get() resolves the SharedPrefDataSource provider and hands it
 * to AppModule.provideStartup, which returns whatever getStartup() yields from that source.
 */
package com.zalvilin.common.dagger.modules;

import com.zalvilin.common.data.datasources.local.SharedPrefDataSource;
import com.zalvilin.common.data.datasources.remote.models.Startup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideStartupFactory implements Factory<Startup> {
  private final AppModule module;

  private final Provider<SharedPrefDataSource> sharedPrefDataSourceProvider;

  public AppModule_ProvideStartupFactory(
      AppModule module, Provider<SharedPrefDataSource> sharedPrefDataSourceProvider) {
    this.module = module;
    this.sharedPrefDataSourceProvider = sharedPrefDataSourceProvider;
  }

  @Override
  public Startup get() {
    return provideStartup();
  }

  public static Factory<Startup> create(
      AppModule module, Provider<SharedPrefDataSource> sharedPrefDataSourceProvider) {
    return new AppModule_ProvideStartupFactory(module, sharedPrefDataSourceProvider);
  }

  public Startup provideStartup() {
    // If getStartup() returns null, for instance before any Startup has been stored, checkNotNull
    // throws a NullPointerException here. Code that may run that early should expect this failure
    // rather than a null value.
    return Preconditions.checkNotNull(
        module.provideStartup(sharedPrefDataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
