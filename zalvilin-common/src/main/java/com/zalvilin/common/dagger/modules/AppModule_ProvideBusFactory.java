/*
 * Dagger factory for the event Bus. Each get() calls AppModule.provideBus, which builds a new
 * AndroidBus every time.
 */
package com.zalvilin.common.dagger.modules;

import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideBusFactory implements Factory<Bus> {
  private final AppModule module;

  public AppModule_ProvideBusFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Bus get() {
    return provideBus();
  }

  public static Factory<Bus> create(AppModule module) {
    return new AppModule_ProvideBusFactory(module);
  }

  public Bus provideBus() {
    // A null from the module becomes a NullPointerException here instead of a null binding.
    return Preconditions.checkNotNull(
        module.provideBus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
