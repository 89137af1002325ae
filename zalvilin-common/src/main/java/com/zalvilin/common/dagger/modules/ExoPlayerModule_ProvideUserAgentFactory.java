/*
 * Supplies a String, the user agent, to Dagger by passing the resolved Context to the module's
 * createUserAgent.
 */
package com.zalvilin.common.dagger.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExoPlayerModule_ProvideUserAgentFactory implements Factory<String> {
  private final ExoPlayerModule module;

  private final Provider<Context> contextProvider;

  public ExoPlayerModule_ProvideUserAgentFactory(ExoPlayerModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    // The Context is looked up on each call. If createUserAgent returns null, get() throws
    // NullPointerException with this message rather than passing null on to consumers.
    return Preconditions.checkNotNull(module.createUserAgent(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(ExoPlayerModule module, Provider<Context> contextProvider) {
    return new ExoPlayerModule_ProvideUserAgentFactory(module, contextProvider);
  }
}
