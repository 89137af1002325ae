/*
 * Dagger factory for StalkerTokenWatchdogService: get() asks the provider for a ProfileService on
 * each call and passes it to newInstance, which calls the constructor, so each get() constructs a
 * new watchdog.
 */
package com.zalvilin.app.services.stalker;

import com.zalvilin.app.services.ProfileService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StalkerTokenWatchdogService_Factory implements Factory<StalkerTokenWatchdogService> {
  private final Provider<ProfileService> profileServiceProvider;

  public StalkerTokenWatchdogService_Factory(Provider<ProfileService> profileServiceProvider) {
    this.profileServiceProvider = profileServiceProvider;
  }

  @Override
  public StalkerTokenWatchdogService get() {
    return newInstance(profileServiceProvider.get());
  }

  /**
   * create only wraps the provider; no ProfileService is requested until get() runs.
   */
  public static StalkerTokenWatchdogService_Factory create(
      Provider<ProfileService> profileServiceProvider) {
    return new StalkerTokenWatchdogService_Factory(profileServiceProvider);
  }

  public static StalkerTokenWatchdogService newInstance(ProfileService profileService) {
    return new StalkerTokenWatchdogService(profileService);
  }
}
