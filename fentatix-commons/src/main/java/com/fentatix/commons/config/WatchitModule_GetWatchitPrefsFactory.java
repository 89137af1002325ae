/*
 * Wraps a WatchitModule as a Dagger Factory whose get hands over to the static getWatchitPrefs
 * method, so Dagger can request the preferences either through the factory or by the static call.
 */
package com.fentatix.commons.config;

import com.fentatix.commons.preferences.ProjectPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WatchitModule_GetWatchitPrefsFactory implements Factory<ProjectPreferences> {
  private final WatchitModule module;

  public WatchitModule_GetWatchitPrefsFactory(WatchitModule module) {
    this.module = module;
  }

  @Override
  public ProjectPreferences get() {
    return getWatchitPrefs(module);
  }

  public static WatchitModule_GetWatchitPrefsFactory create(WatchitModule module) {
    return new WatchitModule_GetWatchitPrefsFactory(module);
  }

  public static ProjectPreferences getWatchitPrefs(WatchitModule instance) {
    // A null from the module fails here with this message, since the provider is not declared
    // @Nullable.
    return Preconditions.checkNotNull(instance.getWatchitPrefs(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
