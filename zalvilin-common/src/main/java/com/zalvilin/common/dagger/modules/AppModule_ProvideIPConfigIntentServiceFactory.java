/*
 * Dagger factory for the Intent that targets IPConfigService. get() resolves the Context provider
 * and passes the result to AppModule.provideIPConfigIntent, whose result must not be null.
 */
package com.zalvilin.common.dagger.modules;

import android.content.Context;
import android.content.Intent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideIPConfigIntentServiceFactory implements Factory<Intent> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideIPConfigIntentServiceFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Intent get() {
    return provideIPConfigIntent();
  }

  public static Factory<Intent> create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideIPConfigIntentServiceFactory(module, contextProvider);
  }

  public Intent provideIPConfigIntent() {
    // AppModule builds a new Intent on each call, so every get() returns a separate Intent object
    // built from the provider's current Context.
    return Preconditions.checkNotNull(
        module.provideIPConfigIntent(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
