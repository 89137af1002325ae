/*
 * Assigns the billing service and a lazily resolved Startup to an IAPTVBaseActivity. The service
 * is resolved from its provider at once. The startup provider is only called when the activity
 * reads the Lazy.
 */
package com.zalvilin;

import com.jpardogo.inapp.PlatformBillingService;
import com.zalvilin.common.data.datasources.remote.models.Startup;
import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class GooglePlayIAPTVBaseActivity_MembersInjector implements MembersInjector<IAPTVBaseActivity> {
  private final Provider<PlatformBillingService> billingServiceProvider;

  private final Provider<Startup> startupProvider;

  public GooglePlayIAPTVBaseActivity_MembersInjector(
      Provider<PlatformBillingService> billingServiceProvider, Provider<Startup> startupProvider) {
    this.billingServiceProvider = billingServiceProvider;
    this.startupProvider = startupProvider;
  }

  public static MembersInjector<IAPTVBaseActivity> create(
      Provider<PlatformBillingService> billingServiceProvider, Provider<Startup> startupProvider) {
    return new GooglePlayIAPTVBaseActivity_MembersInjector(billingServiceProvider, startupProvider);
  }

  @Override
  public void injectMembers(IAPTVBaseActivity instance) {
    injectBillingService(instance, billingServiceProvider.get());
    // A fresh DoubleCheck Lazy per activity instance: the first get() calls the provider, and
    // later calls return that cached value.
    injectStartup(instance, DoubleCheck.lazy(startupProvider));
  }

  /**
   * Static helpers do plain field assignment and accept whatever value they are given, including
   * null.
   */
  public static void injectBillingService(IAPTVBaseActivity instance,
      PlatformBillingService billingService) {
    instance.billingService = billingService;
  }

  public static void injectStartup(IAPTVBaseActivity instance, Lazy<Startup> startup) {
    instance.startup = startup;
  }
}
