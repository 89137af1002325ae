/*
 * Supplies the ExoPlayer LoadControl to Dagger by delegating to the ExoPlayerModule instance
 * passed in at construction.
 */
package com.zalvilin.common.dagger.modules;

import com.google.android.exoplayer2.LoadControl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExoPlayerModule_ProvideDefaultLoadControlFactory implements Factory<LoadControl> {
  private final ExoPlayerModule module;

  public ExoPlayerModule_ProvideDefaultLoadControlFactory(ExoPlayerModule module) {
    this.module = module;
  }

  @Override
  public LoadControl get() {
    // Each call runs createLoadControl again, since nothing is cached here. A null result throws
    // NullPointerException with this message instead of reaching the player.
    return Preconditions.checkNotNull(module.createLoadControl(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoadControl> create(ExoPlayerModule module) {
    return new ExoPlayerModule_ProvideDefaultLoadControlFactory(module);
  }
}
