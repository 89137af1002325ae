/*
 * Wraps ExoPlayerModule.createAdaptiveTrackSelectionFactory as a Dagger Factory. The module and a
 * meter provider are stored at construction. Each get() pulls a meter, asks the module for a
 * selection factory and checks that it is not null. The module builds a new
 * AdaptiveTrackSelection.Factory per call, so two get() calls yield two distinct objects.
 */
package com.zalvilin.common.dagger.modules;

import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.zalvilin.common.utils.dravoza.ExoplayerBandwidthMeter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies ExoTrackSelection.Factory over ExoplayerBandwidthMeter by calling
 * createAdaptiveTrackSelectionFactory.
 */
public final class ExoPlayerModule_ProvideAdaptiveVideoTrackSelectionFactoryFactory
    implements Factory<ExoTrackSelection.Factory> {
  private final ExoPlayerModule module;

  /**
   * Read on every get(), so whether the meter is shared across calls depends on the provider
   * passed in here.
   */
  private final Provider<ExoplayerBandwidthMeter> bandwidthMeterProvider;

  public ExoPlayerModule_ProvideAdaptiveVideoTrackSelectionFactoryFactory(
      ExoPlayerModule module, Provider<ExoplayerBandwidthMeter> bandwidthMeterProvider) {
    this.module = module;
    this.bandwidthMeterProvider = bandwidthMeterProvider;
  }

  @Override
  public ExoTrackSelection.Factory get() {
    return provideAdaptiveTrackSelectionFactory();
  }

  /**
   * Returns the instance typed as Factory rather than as the concrete class; otherwise it is the
   * same as the constructor.
   */
  public static Factory<ExoTrackSelection.Factory>
      create(ExoPlayerModule module, Provider<ExoplayerBandwidthMeter> bandwidthMeterProvider) {
    return new ExoPlayerModule_ProvideAdaptiveVideoTrackSelectionFactoryFactory(
        module, bandwidthMeterProvider);
  }

  /**
   * The meter is taken from its provider on each call. A null factory throws NullPointerException.
   */
  public ExoTrackSelection.Factory provideAdaptiveTrackSelectionFactory() {
    return Preconditions.checkNotNull(
        module.createAdaptiveTrackSelectionFactory(bandwidthMeterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
