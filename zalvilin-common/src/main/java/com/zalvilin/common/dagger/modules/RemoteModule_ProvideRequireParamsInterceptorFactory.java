/*
 * Supplies an OkHttp Interceptor by reading a Context and a user-agent String from its two
 * providers and passing them to RemoteModule.createPlatformInterceptor. No result is cached, so
 * each get call goes through createInterceptor and asks the module again.
 */
package com.zalvilin.common.dagger.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class RemoteModule_ProvideRequireParamsInterceptorFactory implements Factory<Interceptor> {
  private final RemoteModule module;

  private final Provider<Context> contextProvider;

  private final Provider<String> userAgentProvider;

  public RemoteModule_ProvideRequireParamsInterceptorFactory(RemoteModule module,
      Provider<Context> contextProvider,
      Provider<String> userAgentProvider) {
    this.module =  module;
    this.contextProvider =  contextProvider;
    this.userAgentProvider =  userAgentProvider;
  }

  @Override
  public Interceptor get() {
    return createInterceptor();
  }

  public Interceptor createInterceptor() {
    // A null result from the module method is not returned; checkNotNull throws a
    // NullPointerException with this message instead.
    return Preconditions.checkNotNull(
        module.createPlatformInterceptor(contextProvider.get(), userAgentProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Interceptor> create(RemoteModule module,
      Provider<Context> contextProvider,
      Provider<String> userAgentProvider) {
    return new RemoteModule_ProvideRequireParamsInterceptorFactory(module, contextProvider, userAgentProvider);
  }
}
