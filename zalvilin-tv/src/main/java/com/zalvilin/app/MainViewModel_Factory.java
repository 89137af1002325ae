/*
 * Builds MainViewModel instances for Dagger from four Providers. The constructor and create only
 * store the providers and resolve nothing. On each call, get asks every provider for its value and
 * passes the values to newInstance in constructor order, so each call yields a new MainViewModel.
 */
package com.zalvilin.app;

import android.app.Application;

import com.zalvilin.app.services.ProfileService;
import com.zalvilin.app.services.VerificationService;
import com.zalvilin.app.update.UpdateService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ProfileService> profileServiceProvider;

  private final Provider<VerificationService> verificationServiceProvider;

  private final Provider<UpdateService> updateServiceProvider;

  public MainViewModel_Factory(Provider<Application> applicationProvider,
      Provider<ProfileService> profileServiceProvider,
      Provider<VerificationService> verificationServiceProvider,
      Provider<UpdateService> updateServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.profileServiceProvider = profileServiceProvider;
    this.verificationServiceProvider = verificationServiceProvider;
    this.updateServiceProvider = updateServiceProvider;
  }

  @Override
  public MainViewModel get() {
    // The providers are read here rather than in the constructor, so each get uses whatever the
    // bindings supply at that moment.
    return newInstance(applicationProvider.get(), profileServiceProvider.get(), verificationServiceProvider.get(), updateServiceProvider.get());
  }

  public static MainViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<ProfileService> profileServiceProvider,
      Provider<VerificationService> verificationServiceProvider,
      Provider<UpdateService> updateServiceProvider) {
    return new MainViewModel_Factory(applicationProvider, profileServiceProvider, verificationServiceProvider, updateServiceProvider);
  }

  /**
   * Calls the MainViewModel constructor directly. The argument order must match that constructor's
   * parameters.
   */
  public static MainViewModel newInstance(Application application, ProfileService profileService,
      VerificationService verificationService, UpdateService updateService) {
    return new MainViewModel(application, profileService, verificationService, updateService);
  }
}
