/*
 * Dagger factory for the key string of KeyModule. The create method returns one shared instance,
 * which the nested holder class creates lazily when it is first loaded. The provide method passes
 * KeyModule's value through a non-null check.
 */
package com.zalvilin.app.vod.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VODViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static VODViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(VODViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final VODViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VODViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
