/*
 * Supplies the ExoplayerBandwidthMeter to Dagger by calling the module's
 * createExoplayerBandwidthMeter, which takes no inputs.
 */
package com.zalvilin.common.dagger.modules;

import com.zalvilin.common.utils.dravoza.ExoplayerBandwidthMeter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExoPlayerModule_ProvideExoplayerBandWidthMeterFactory implements Factory<ExoplayerBandwidthMeter> {
  private final ExoPlayerModule module;

  public ExoPlayerModule_ProvideExoplayerBandWidthMeterFactory(ExoPlayerModule module) {
    this.module = module;
  }

  @Override
  public ExoplayerBandwidthMeter get() {
    // Nothing is memoized here, so whether repeated calls share one meter depends on the module
    // method or on a scoped wrapper. A null result throws NullPointerException.
    return Preconditions.checkNotNull(module.createExoplayerBandwidthMeter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ExoplayerBandwidthMeter> create(ExoPlayerModule module) {
    return new ExoPlayerModule_ProvideExoplayerBandWidthMeterFactory(module);
  }
}
