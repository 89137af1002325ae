/*
 * Supplies the LiveTVViewModel key string through Dagger using one shared factory instance;
 * provide delegates to KeyModule.provide and rejects a null result.
 */
package com.zalvilin.app.tv.channellist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LiveTVViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LiveTVViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LiveTVViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: the single instance is created the first time create() reads it.
   */
  private static final class InstanceHolder {
    private static final LiveTVViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LiveTVViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
