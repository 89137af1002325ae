/*
 * Supplies a StalkerTokenWatchdogService to Dagger. Each get() takes a ProfileService from its
 * provider and passes it to ApplicationModule.provideTokenWatchdog, and a null result is rejected.
 */
package com.zalvilin.app.dependencyinjection;

import com.zalvilin.app.services.ProfileService;
import com.zalvilin.app.services.stalker.StalkerTokenWatchdogService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideTokenWatchdogFactory implements Factory<StalkerTokenWatchdogService> {
  private final ApplicationModule module;

  /**
   * The ProfileService is resolved from this provider only when get() runs, so building the
   * factory creates no service.
   */
  private final Provider<ProfileService> profileServiceProvider;

  public ApplicationModule_ProvideTokenWatchdogFactory(ApplicationModule module,
      Provider<ProfileService> profileServiceProvider) {
    this.module = module;
    this.profileServiceProvider = profileServiceProvider;
  }

  @Override
  public StalkerTokenWatchdogService get() {
    // Each call resolves the profile service again and asks the module for a watchdog built from
    // it.
    return provideTokenWatchdog(module, profileServiceProvider.get());
  }

  /**
   * A static equivalent of the constructor, which takes the same module and provider.
   */
  public static ApplicationModule_ProvideTokenWatchdogFactory create(ApplicationModule module,
      Provider<ProfileService> profileServiceProvider) {
    return new ApplicationModule_ProvideTokenWatchdogFactory(module, profileServiceProvider);
  }

  /**
   * checkNotNullFromProvides throws if the module method returns null.
   */
  public static StalkerTokenWatchdogService provideTokenWatchdog(ApplicationModule instance,
      ProfileService profileService) {
    return Preconditions.checkNotNullFromProvides(instance.provideTokenWatchdog(profileService));
  }
}
