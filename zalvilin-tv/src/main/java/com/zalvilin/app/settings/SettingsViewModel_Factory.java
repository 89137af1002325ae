/*
 * Dagger factory that builds SettingsViewModel. It holds providers for Application and
 * ProfileService, and each get() pulls current values from both providers and passes them to the
 * constructor through newInstance. create only wraps the two providers in a factory. newInstance
 * builds a view model directly from ready values, so callers that already hold the dependencies
 * can skip the providers.
 */
package com.zalvilin.app.settings;

import android.app.Application;

import com.zalvilin.app.services.ProfileService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ProfileService> profileServiceProvider;

  public SettingsViewModel_Factory(Provider<Application> applicationProvider,
      Provider<ProfileService> profileServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.profileServiceProvider = profileServiceProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Both providers are queried on every call, so each get() builds a new view model.
    return newInstance(applicationProvider.get(), profileServiceProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<ProfileService> profileServiceProvider) {
    return new SettingsViewModel_Factory(applicationProvider, profileServiceProvider);
  }

  public static SettingsViewModel newInstance(Application application,
      ProfileService profileService) {
    return new SettingsViewModel(application, profileService);
  }
}
