/*
 * Supplies AutoGsonAdapterFactory instances to Dagger by calling AppModule each time get() runs.
 * Nothing is cached here, so every request reaches the module again.
 */
package com.zalvilin.common.dagger.modules;

import com.zalvilin.common.utils.parse.AutoGsonAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAutoGsonAdapterFactoryFactory implements Factory<AutoGsonAdapterFactory> {
  private final AppModule module;

  public AppModule_ProvideAutoGsonAdapterFactoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AutoGsonAdapterFactory get() {
    return provideAutoGsonAdapterFactory();
  }

  public static Factory<AutoGsonAdapterFactory> create(AppModule module) {
    return new AppModule_ProvideAutoGsonAdapterFactoryFactory(module);
  }

  /**
   * A null from the module is rejected by Dagger's checkNotNull, which throws NullPointerException
   * with the message below.
   */
  public AutoGsonAdapterFactory provideAutoGsonAdapterFactory() {
    return Preconditions.checkNotNull(
        module.provideAutoGsonAdapterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
