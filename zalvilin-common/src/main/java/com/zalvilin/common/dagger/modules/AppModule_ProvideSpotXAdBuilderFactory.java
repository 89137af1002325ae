/*
 * Builds a SpotXAdBuilder through AppModule, passing along the Startup provider this factory was
 * constructed with. Both get() and provideSpotXAdBuilder() take the same path and both reject a
 * null result.
 */
package com.zalvilin.common.dagger.modules;

import com.brarevio.v3.SpotXAdBuilder;
import com.zalvilin.common.data.datasources.remote.models.Startup;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSpotXAdBuilderFactory implements Factory<SpotXAdBuilder> {
  private final AppModule module;

  /**
   * The constructor only stores this provider, so building the factory obtains no Startup.
   */
  private final Provider<Startup> startupProvider;

  public AppModule_ProvideSpotXAdBuilderFactory(AppModule module, Provider<Startup> startupProvider) {
    this.module = module;
    this.startupProvider = startupProvider;
  }

  @Override
  public SpotXAdBuilder get() {
    return provideSpotXAdBuilder();
  }

  public static Factory<SpotXAdBuilder> create(AppModule module, Provider<Startup> startupProvider) {
    return new AppModule_ProvideSpotXAdBuilderFactory(module, startupProvider);
  }

  /**
   * The module receives the provider wrapped by DoubleCheck.b, not a value taken with get(). This
   * method therefore never calls startupProvider.get() itself.
   */
  public SpotXAdBuilder provideSpotXAdBuilder() {
    return Preconditions.checkNotNull(
        module.provideSpotXAdBuilder(DoubleCheck.b(startupProvider)), "Cannot return null from a non-@Nullable @Provides method");
  }
}
