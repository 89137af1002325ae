/*
 * Supplies a MappingTrackSelector to the dependency graph. get() takes the selection factory from
 * its provider, passes it to the module's createTrackSelector, and rejects a null result. The
 * module and the provider are fixed at construction and shared by all calls, so this class holds
 * no selector of its own.
 */
package com.zalvilin.common.dagger.modules;

import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the MappingTrackSelector from the ExoTrackSelection.Factory provider. Each get() resolves
 * that provider again.
 */
public final class ExoPlayerModule_ProvideMappingTrackSelectorFactory implements Factory<MappingTrackSelector> {
  /**
   * The module that builds the selector. Every get() calls into this same instance.
   */
  private final ExoPlayerModule module;

  private final Provider<ExoTrackSelection.Factory> trackSelectionFactoryProvider;

  public ExoPlayerModule_ProvideMappingTrackSelectorFactory(ExoPlayerModule module, Provider<ExoTrackSelection.Factory> trackSelectionFactoryProvider) {
    this.module = module;
    this.trackSelectionFactoryProvider = trackSelectionFactoryProvider;
  }

  @Override
  public MappingTrackSelector get() {
    // Calls createTrackSelector, not createDefaultTrackSelector. A null selector throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.createTrackSelector(trackSelectionFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Does the same as the constructor but returns the Factory type, and each get() behaves the same
   * way.
   */
  public static Factory<MappingTrackSelector> create(ExoPlayerModule module,
                                                     Provider<ExoTrackSelection.Factory> trackSelectionFactoryProvider) {
    return new ExoPlayerModule_ProvideMappingTrackSelectorFactory(module, trackSelectionFactoryProvider);
  }
}
