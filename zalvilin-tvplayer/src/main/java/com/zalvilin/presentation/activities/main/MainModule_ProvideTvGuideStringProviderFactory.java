/*
 * Builds the TV guide string helper for Dagger. Each get() asks the Context Provider for a Context
 * and passes it to MainModule.provideTvGuideStringProvider, which reads that Context's resources.
 * The factory throws a NullPointerException if the module returns null.
 */
package com.zalvilin.presentation.activities.main;

import android.content.Context;

import com.zalvilin.presentation.fragments.tvguide.TvGuideStringPovider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideTvGuideStringProviderFactory implements Factory<TvGuideStringPovider> {
  private final MainModule module;
  /**
   * Which Context arrives here depends on the graph's Context binding;
   * MainModule.provideApplicationContext supplies the application context.
   */
  private final Provider<Context> contextProvider;

  public MainModule_ProvideTvGuideStringProviderFactory(MainModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TvGuideStringPovider get() {
    return provideTvGuideStringProvider();
  }

  public TvGuideStringPovider provideTvGuideStringProvider() {
    // A new helper is built each time, from whatever Context the Provider returns at that moment.
    return Preconditions.checkNotNull(module.provideTvGuideStringProvider(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TvGuideStringPovider> create(MainModule module, Provider<Context> contextProvider) {
    return new MainModule_ProvideTvGuideStringProviderFactory(module, contextProvider);
  }
}
