/*
 * Supplies the Gson converter from RemoteModule.createGsonConverterFactory, whose Gson has custom
 * deserializers registered for ResponseData and AccountData.
 */
package com.zalvilin.common.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.converter.gson.GsonConverterFactory;

public final class RemoteModule_ProvideGsonConverterFactoryFactory implements Factory<GsonConverterFactory> {
  private final RemoteModule module;

  public RemoteModule_ProvideGsonConverterFactoryFactory(RemoteModule module) {
    this.module = module;
  }

  @Override
  public GsonConverterFactory get() {
    // Each call builds a fresh Gson with both deserializers. The null check does not fire, because
    // a newly created factory is returned.
    return Preconditions.checkNotNull(module.createGsonConverterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GsonConverterFactory> create(RemoteModule module) {
    return new RemoteModule_ProvideGsonConverterFactoryFactory(module);
  }
}
