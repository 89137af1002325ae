/*
 * Dagger factory that supplies the application Context by calling
 * AppModule.provideApplicationContext on every get().
 */
package com.zalvilin.common.dagger.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideApplicationContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvideApplicationContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideApplicationContext();
  }

  public static Factory<Context> create(AppModule module) {
    return new AppModule_ProvideApplicationContextFactory(module);
  }

  public Context provideApplicationContext() {
    // If the module returns null, checkNotNull throws a NullPointerException with this message, so
    // consumers never receive a null Context.
    return Preconditions.checkNotNull(
        module.provideApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
