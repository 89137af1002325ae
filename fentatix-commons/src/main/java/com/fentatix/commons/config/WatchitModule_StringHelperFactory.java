/*
 * Wraps a WatchitModule as a Dagger Factory whose get hands over to the static stringHelper
 * method, so Dagger can request the helper either through the factory or by the static call.
 */
package com.fentatix.commons.config;

import com.fentatix.commons.utils.StringHelper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WatchitModule_StringHelperFactory implements Factory<StringHelper> {
  private final WatchitModule module;

  public WatchitModule_StringHelperFactory(WatchitModule module) {
    this.module = module;
  }

  @Override
  public StringHelper get() {
    return stringHelper(module);
  }

  public static WatchitModule_StringHelperFactory create(WatchitModule module) {
    return new WatchitModule_StringHelperFactory(module);
  }

  public static StringHelper stringHelper(WatchitModule instance) {
    // A null helper fails here with this message, because the provider is not marked @Nullable.
    return Preconditions.checkNotNull(instance.stringHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
