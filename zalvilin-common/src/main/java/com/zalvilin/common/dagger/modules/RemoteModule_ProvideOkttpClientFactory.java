/*
 * Assembles the shared OkHttpClient from five graph values: the cache and four interceptors. get()
 * resolves them in constructor order and passes them to RemoteModule.createOkHttpClient. That
 * method also stores the client in the module's okHttpClient field, which the logging callback
 * reads.
 */
package com.zalvilin.common.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class RemoteModule_ProvideOkttpClientFactory implements Factory<OkHttpClient> {
  private final RemoteModule module;

  private final Provider<Cache> cacheProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  /**
   * Three fields share the type Provider<Interceptor>, so the compiler cannot catch a swap.
   * Offline, cache and platform must stay in this order to match createOkHttpClient's parameters.
   */
  private final Provider<Interceptor> offlineInterceptorProvider;

  private final Provider<Interceptor> cacheInterceptorProvider;

  private final Provider<Interceptor> platformInterceptorProvider;

  public RemoteModule_ProvideOkttpClientFactory(RemoteModule module,
                                                Provider<Cache> cacheProvider,
                                                Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
                                                Provider<Interceptor> offlineInterceptorProvider,
                                                Provider<Interceptor> cacheInterceptorProvider,
                                                Provider<Interceptor> platformInterceptorProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.offlineInterceptorProvider = offlineInterceptorProvider;
    this.cacheInterceptorProvider = cacheInterceptorProvider;
    this.platformInterceptorProvider = platformInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // In createOkHttpClient, the platform, logging and offline interceptors run as application
    // interceptors in that order. The cache and Stetho interceptors follow as network
    // interceptors, and connect, read and write timeouts are 30 seconds each. Because the platform
    // interceptor runs first, the offline interceptor sees requests that already carry the
    // validate and platform query parameters. When offline, it replaces the Cache-Control that the
    // platform interceptor set.
    return Preconditions.checkNotNull(module.createOkHttpClient(cacheProvider.get(), loggingInterceptorProvider.get(), offlineInterceptorProvider.get(), cacheInterceptorProvider.get(), platformInterceptorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(RemoteModule module, Provider<Cache> cacheProvider,
                                             Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
                                             Provider<Interceptor> offlineInterceptorProvider,
                                             Provider<Interceptor> cacheInterceptorProvider,
                                             Provider<Interceptor> platformInterceptorProvider) {
    return new RemoteModule_ProvideOkttpClientFactory(module, cacheProvider, loggingInterceptorProvider, offlineInterceptorProvider, cacheInterceptorProvider, platformInterceptorProvider);
  }
}
