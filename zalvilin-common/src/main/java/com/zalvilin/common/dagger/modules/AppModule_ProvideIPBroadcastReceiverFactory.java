/*
 * Dagger factory that builds the IPRefreshNetworkStateReceiver from AppModule plus the Intent and
 * OkHttpClient providers given at creation. Each get() asks both providers for their current
 * values, passes them to AppModule.provideIPBroadcastReceiver and rejects a null result with a
 * NullPointerException.
 */
package com.zalvilin.common.dagger.modules;

import android.content.Intent;

import com.zalvilin.common.tvpauth.IPRefreshNetworkStateReceiver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideIPBroadcastReceiverFactory implements Factory<IPRefreshNetworkStateReceiver> {
  private final AppModule module;

  private final Provider<Intent> intentProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public AppModule_ProvideIPBroadcastReceiverFactory(
      AppModule module,
      Provider<Intent> intentProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.intentProvider = intentProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public IPRefreshNetworkStateReceiver get() {
    return provideIPBroadcastReceiver();
  }

  public static Factory<IPRefreshNetworkStateReceiver> create(
      AppModule module,
      Provider<Intent> intentProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new AppModule_ProvideIPBroadcastReceiverFactory(
        module, intentProvider, okHttpClientProvider);
  }

  public IPRefreshNetworkStateReceiver provideIPBroadcastReceiver() {
    // The Intent is fetched before the OkHttpClient, matching the module method's parameter order.
    // Both are resolved only when get() runs, not when this factory is constructed, so those
    // bindings need not be ready until the first request.
    return Preconditions.checkNotNull(
        module.provideIPBroadcastReceiver(intentProvider.get(), okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
