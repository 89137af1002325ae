/*
 * Dagger factory for PlatformBillingService. get() resolves the Context provider and calls
 * DataSourcesModule.createBillingService, which pairs that Context with IAPConstants.skus.
 */
package com.zalvilin.common.dagger.modules;

import android.content.Context;

import com.jpardogo.inapp.PlatformBillingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourcesModule_ProvideBillingServiceFactory
    implements Factory<PlatformBillingService> {
  private final DataSourcesModule module;

  private final Provider<Context> contextProvider;

  public DataSourcesModule_ProvideBillingServiceFactory(
      DataSourcesModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PlatformBillingService get() {
    return provideBillingService();
  }

  public static Factory<PlatformBillingService> create(
      DataSourcesModule module, Provider<Context> contextProvider) {
    return new DataSourcesModule_ProvideBillingServiceFactory(module, contextProvider);
  }

  public PlatformBillingService provideBillingService() {
    // The module method is createBillingService even though this factory's method is
    // provideBillingService. A null result is turned into a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        module.createBillingService(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
