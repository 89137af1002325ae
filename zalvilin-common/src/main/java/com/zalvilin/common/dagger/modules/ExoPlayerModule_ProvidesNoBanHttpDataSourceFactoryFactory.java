/*
 * Supplies an HttpDataSource.Factory built only from the user agent string. It goes through the
 * one-argument createHttpDataSourceFactory overload, with no bandwidth meter involved.
 */
package com.zalvilin.common.dagger.modules;

import com.google.android.exoplayer2.upstream.HttpDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExoPlayerModule_ProvidesNoBanHttpDataSourceFactoryFactory implements Factory<HttpDataSource.Factory> {
  private final ExoPlayerModule module;

  private final Provider<String> userAgentProvider;

  public ExoPlayerModule_ProvidesNoBanHttpDataSourceFactoryFactory(ExoPlayerModule module, Provider<String> userAgentProvider) {
    this.module = module;
    this.userAgentProvider = userAgentProvider;
  }

  @Override
  public HttpDataSource.Factory get() {
    // This uses the same module method name as the two-argument variant, and the single argument
    // selects the overload. A null result throws NullPointerException.
    return Preconditions.checkNotNull(module.createHttpDataSourceFactory(userAgentProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HttpDataSource.Factory> create(ExoPlayerModule module,
                                                       Provider<String> userAgentProvider) {
    return new ExoPlayerModule_ProvidesNoBanHttpDataSourceFactoryFactory(module, userAgentProvider);
  }
}
