/*
 * Adapts AppModule.provideGAnalyticsTracker to a Dagger Factory. The constructor, or create,
 * stores the module and three providers. Each get() forwards to provideGAnalyticsTracker, which
 * pulls a fresh Context and SharedPrefDataSource from their providers and hands the module a lazy
 * wrapper over the startup provider. Nothing is cached here, so every get() asks the module for a
 * tracker again.
 */
package com.zalvilin.common.dagger.modules;

import android.content.Context;

import com.zalvilin.common.data.datasources.local.SharedPrefDataSource;
import com.zalvilin.common.data.datasources.remote.models.Startup;
import com.zalvilin.common.utils.GATracker;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the GA tracker from the context, startup and shared-prefs providers.
 */
public final class AppModule_ProvideGAnalyticsTrackerFactory implements Factory<GATracker> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * Not read while the tracker is built; the DoubleCheck wrapper calls it only when its Lazy is
   * first asked for the Startup.
   */
  private final Provider<Startup> startupProvider;

  private final Provider<SharedPrefDataSource> sharedPrefDataSourceProvider;

  public AppModule_ProvideGAnalyticsTrackerFactory(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<Startup> startupProvider,
      Provider<SharedPrefDataSource> sharedPrefDataSourceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.startupProvider = startupProvider;
    this.sharedPrefDataSourceProvider = sharedPrefDataSourceProvider;
  }

  /**
   * Repeated get() calls build separate trackers unless the caller caches the result.
   */
  @Override
  public GATracker get() {
    return provideGAnalyticsTracker();
  }

  public static Factory<GATracker> create(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<Startup> startupProvider,
      Provider<SharedPrefDataSource> sharedPrefDataSourceProvider) {
    // Static form of the constructor; it adds nothing to it.
    return new AppModule_ProvideGAnalyticsTrackerFactory(
        module, contextProvider, startupProvider, sharedPrefDataSourceProvider);
  }

  /**
   * Context and prefs are resolved now. startupProvider goes through DoubleCheck.b to fill the
   * Lazy<Startup> parameter. A null tracker throws NullPointerException with this message.
   */
  public GATracker provideGAnalyticsTracker() {
    return Preconditions.checkNotNull(
        module.provideGAnalyticsTracker(
            contextProvider.get(),
            DoubleCheck.lazy(startupProvider),
            sharedPrefDataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
