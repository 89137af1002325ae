/*
 * Dagger factory for DefaultBandwidthMeter that calls ExoPlayerModule.createDefaultBandwidthMeter
 * on each get().
 */
package com.zalvilin.common.dagger.modules;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExoPlayerModule_ProvideBandWidthMeterFactory
    implements Factory<DefaultBandwidthMeter> {
  private final ExoPlayerModule module;

  public ExoPlayerModule_ProvideBandWidthMeterFactory(ExoPlayerModule module) {
    this.module = module;
  }

  @Override
  public DefaultBandwidthMeter get() {
    return provideBandwidthMeter();
  }

  public static Factory<DefaultBandwidthMeter> create(ExoPlayerModule module) {
    return new ExoPlayerModule_ProvideBandWidthMeterFactory(module);
  }

  public DefaultBandwidthMeter provideBandwidthMeter() {
    // The module builds a new meter on each call, so separate get() calls return independent
    // meters unless the component keeps one. A null result raises a NullPointerException.
    return Preconditions.checkNotNull(
        module.createDefaultBandwidthMeter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
