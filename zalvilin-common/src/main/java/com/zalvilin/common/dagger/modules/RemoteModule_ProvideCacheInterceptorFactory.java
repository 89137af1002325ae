/*
 * Supplies the network interceptor from RemoteModule.createCacheInterceptor. It adds a
 * Cache-Control max-age of 86400 seconds (one day) to responses whose request carries a Need-Cache
 * header.
 */
package com.zalvilin.common.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class RemoteModule_ProvideCacheInterceptorFactory implements Factory<Interceptor> {
  private final RemoteModule module;

  public RemoteModule_ProvideCacheInterceptorFactory(RemoteModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    // The interceptor is a static method reference with no captured state, so this check never
    // fires.
    return Preconditions.checkNotNull(module.createCacheInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Interceptor> create(RemoteModule module) {
    return new RemoteModule_ProvideCacheInterceptorFactory(module);
  }
}
