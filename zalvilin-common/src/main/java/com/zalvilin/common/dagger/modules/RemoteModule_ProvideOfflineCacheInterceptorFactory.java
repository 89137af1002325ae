/*
 * Supplies an application interceptor from RemoteModule.createOfflineInterceptor. When the device
 * is offline and the request carries a Stale-Control-Allowed header, it accepts cached responses
 * up to 30 minutes stale.
 */
package com.zalvilin.common.dagger.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class RemoteModule_ProvideOfflineCacheInterceptorFactory implements Factory<Interceptor> {
  private final RemoteModule module;

  private final Provider<Context> contextProvider;

  public RemoteModule_ProvideOfflineCacheInterceptorFactory(RemoteModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Interceptor get() {
    // The returned lambda captures the Context resolved here and checks connectivity with it on
    // every request it handles.
    return Preconditions.checkNotNull(module.createOfflineInterceptor(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Interceptor> create(RemoteModule module,
                                            Provider<Context> contextProvider) {
    return new RemoteModule_ProvideOfflineCacheInterceptorFactory(module, contextProvider);
  }
}
