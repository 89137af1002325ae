/*
 * Supplies the OkHttp response cache by passing the resolved Context to RemoteModule.createCache.
 * That method places a 10 MB cache in an "http-cache" folder under the app cache directory.
 */
package com.zalvilin.common.dagger.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class RemoteModule_ProvideCacheFactory implements Factory<Cache> {
  private final RemoteModule module;
  private final Provider<Context> contextProvider;

  public RemoteModule_ProvideCacheFactory(RemoteModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Cache get() {
    // createCache catches any exception raised while building the Cache and returns null. In that
    // case this check throws NullPointerException instead of returning null.
    return Preconditions.checkNotNull(module.createCache(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Cache> create(RemoteModule module, Provider<Context> contextProvider) {
    return new RemoteModule_ProvideCacheFactory(module, contextProvider);
  }
}
