/*
 * Supplies a Retrofit instance by taking an OkHttpClient and a GsonConverterFactory from its
 * providers and passing them to RemoteModule.createRetrofit. Nothing is cached here, so every get
 * call asks the module again, and any reuse depends on the module or the providers.
 */
package com.zalvilin.common.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RemoteModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final RemoteModule module;

  private final Provider<OkHttpClient> okHttpProvider;

  private final Provider<GsonConverterFactory> converterFactoryProvider;

  public RemoteModule_ProvideRetrofitFactory(RemoteModule module,
      Provider<OkHttpClient> okHttpProvider,
      Provider<GsonConverterFactory> converterFactoryProvider) {
    this.module =  module;
    this.okHttpProvider =  okHttpProvider;
    this.converterFactoryProvider =  converterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    return createRetrofit();
  }

  public Retrofit createRetrofit() {
    // Both providers are read on every call before the module runs. A null result throws a
    // NullPointerException with the message below rather than reaching callers.
    return Preconditions.checkNotNull(
        module.createRetrofit(okHttpProvider.get(), converterFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(RemoteModule module,
      Provider<OkHttpClient> okHttpProvider,
      Provider<GsonConverterFactory> converterFactoryProvider) {
    return new RemoteModule_ProvideRetrofitFactory(module, okHttpProvider, converterFactoryProvider);
  }
}
