/*
 * Supplies the ExoPlayerEventLogger to Dagger by resolving a MappingTrackSelector from its
 * provider and passing it to the module's createEventLogger.
 */
package com.zalvilin.common.dagger.modules;

import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.zalvilin.common.utils.exoplayer.ExoPlayerEventLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExoPlayerModule_ProvideExoPlayerEventLoggerFactory implements Factory<ExoPlayerEventLogger> {
  private final ExoPlayerModule module;

  /**
   * Typed as MappingTrackSelector rather than TrackSelector, so the graph must offer a binding for
   * that exact type.
   */
  private final Provider<MappingTrackSelector> mappingTrackSelectorProvider;

  public ExoPlayerModule_ProvideExoPlayerEventLoggerFactory(ExoPlayerModule module, Provider<MappingTrackSelector> mappingTrackSelectorProvider) {
    this.module = module;
    this.mappingTrackSelectorProvider = mappingTrackSelectorProvider;
  }

  @Override
  public ExoPlayerEventLogger get() {
    // The provider lookup runs before the module call on every get(). A null logger throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.createEventLogger(mappingTrackSelectorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ExoPlayerEventLogger> create(ExoPlayerModule module,
      Provider<MappingTrackSelector> mappingTrackSelectorProvider) {
    return new ExoPlayerModule_ProvideExoPlayerEventLoggerFactory(module, mappingTrackSelectorProvider);
  }
}
