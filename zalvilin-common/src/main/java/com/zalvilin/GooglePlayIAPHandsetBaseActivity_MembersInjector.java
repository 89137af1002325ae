/*
 * Fills the two injected fields of an IAPHandsetBaseActivity from a pair of providers. The billing
 * service is fetched at injection time. Startup is wrapped in a Lazy, so nothing is built until
 * the activity first calls get() on it.
 */
package com.zalvilin;

import com.jpardogo.inapp.PlatformBillingService;
import com.zalvilin.common.data.datasources.remote.models.Startup;
import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class GooglePlayIAPHandsetBaseActivity_MembersInjector implements MembersInjector<IAPHandsetBaseActivity> {
  private final Provider<PlatformBillingService> billingServiceProvider;

  private final Provider<Startup> startupProvider;

  public GooglePlayIAPHandsetBaseActivity_MembersInjector(
      Provider<PlatformBillingService> billingServiceProvider, Provider<Startup> startupProvider) {
    this.billingServiceProvider = billingServiceProvider;
    this.startupProvider = startupProvider;
  }

  public static MembersInjector<IAPHandsetBaseActivity> create(
      Provider<PlatformBillingService> billingServiceProvider, Provider<Startup> startupProvider) {
    return new GooglePlayIAPHandsetBaseActivity_MembersInjector(billingServiceProvider, startupProvider);
  }

  @Override
  public void injectMembers(IAPHandsetBaseActivity instance) {
    injectBillingService(instance, billingServiceProvider.get());
    // DoubleCheck.lazy makes a new Lazy for each injection. Within one activity, every get() after
    // the first returns the Startup from that first call.
    injectStartup(instance, DoubleCheck.lazy(startupProvider));
  }

  /**
   * Static setters let other generated code set a field without creating an injector. They only
   * assign and do no null checks.
   */
  public static void injectBillingService(IAPHandsetBaseActivity instance,
      PlatformBillingService billingService) {
    instance.billingService = billingService;
  }

  public static void injectStartup(IAPHandsetBaseActivity instance, Lazy<Startup> startup) {
    instance.startup = startup;
  }
}
