/*
 * Supplies an HttpDataSource.Factory built from two graph values, the user agent string and a
 * DefaultBandwidthMeter. get() resolves both providers and then calls the module's two-argument
 * createHttpDataSourceFactory.
 */
package com.zalvilin.common.dagger.modules;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExoPlayerModule_ProvideHttpDataSourceFactoryFactory implements Factory<HttpDataSource.Factory> {
  private final ExoPlayerModule module;

  /**
   * Holds the source of the user agent string, which is passed as the first argument of
   * createHttpDataSourceFactory.
   */
  private final Provider<String> userAgentProvider;

  private final Provider<DefaultBandwidthMeter> bandwidthMeterProvider;

  public ExoPlayerModule_ProvideHttpDataSourceFactoryFactory(ExoPlayerModule module,
                                                             Provider<String> userAgentProvider,
                                                             Provider<DefaultBandwidthMeter> bandwidthMeterProvider) {
    this.module = module;
    this.userAgentProvider = userAgentProvider;
    this.bandwidthMeterProvider = bandwidthMeterProvider;
  }

  @Override
  public HttpDataSource.Factory get() {
    // Java evaluates arguments left to right, so the user agent is fetched before the bandwidth
    // meter. Both are fetched again on each call, and a null factory throws NullPointerException.
    return Preconditions.checkNotNull(module.createHttpDataSourceFactory(userAgentProvider.get(), bandwidthMeterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HttpDataSource.Factory> create(ExoPlayerModule module,
                                                       Provider<String> userAgentProvider,
                                                       Provider<DefaultBandwidthMeter> bandwidthMeterProvider) {
    return new ExoPlayerModule_ProvideHttpDataSourceFactoryFactory(module, userAgentProvider, bandwidthMeterProvider);
  }
}
