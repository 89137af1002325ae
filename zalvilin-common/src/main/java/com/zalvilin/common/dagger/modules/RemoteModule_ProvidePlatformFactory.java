/*
 * Supplies the platform query parameter string from RemoteModule.getPlatform. For example, a phone
 * gives "google-mobile-v2" when Utils.storeName is not "google", and a television gives
 * "google-tv-v2".
 */
package com.zalvilin.common.dagger.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RemoteModule_ProvidePlatformFactory implements Factory<String> {
  private final RemoteModule module;

  private final Provider<Context> contextProvider;

  public RemoteModule_ProvidePlatformFactory(RemoteModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    // getPlatform joins three strings with +, which never yields null, so this check does not fire
    // for it.
    return Preconditions.checkNotNull(module.getPlatform(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(RemoteModule module, Provider<Context> contextProvider) {
    return new RemoteModule_ProvidePlatformFactory(module, contextProvider);
  }
}
