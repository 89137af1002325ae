/*
 * Supplies a TrackSelector to Dagger. get() first resolves the track selection factory from the
 * graph, then hands it to the module's createDefaultTrackSelector.
 */
package com.zalvilin.common.dagger.modules;

import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a TrackSelector from the ExoTrackSelection.Factory supplied by
 * trackSelectionFactoryProvider.
 */
public final class ExoPlayerModule_ProvideDefaultTrackSelectorFactory implements Factory<TrackSelector> {
  private final ExoPlayerModule module;

  /**
   * Resolved only inside get(), so the track selection factory binding is not looked up when this
   * factory is built.
   */
  private final Provider<ExoTrackSelection.Factory> trackSelectionFactoryProvider;

  public ExoPlayerModule_ProvideDefaultTrackSelectorFactory(ExoPlayerModule module, Provider<ExoTrackSelection.Factory> trackSelectionFactoryProvider) {
    this.module = module;
    this.trackSelectionFactoryProvider = trackSelectionFactoryProvider;
  }

  @Override
  public TrackSelector get() {
    // Nothing is cached here, so every get() repeats both the provider lookup and the module call.
    // A null selector throws NullPointerException with the message shown.
    return Preconditions.checkNotNull(module.createDefaultTrackSelector(trackSelectionFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TrackSelector> create(ExoPlayerModule module, Provider<ExoTrackSelection.Factory> trackSelectionFactoryProvider) {
    return new ExoPlayerModule_ProvideDefaultTrackSelectorFactory(module, trackSelectionFactoryProvider);
  }
}
