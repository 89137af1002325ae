/*
 * Builds RadioViewModel instances for the injection graph from two Providers, one for Application
 * and one for RadioService. get resolves both providers on every call, so each call creates a new
 * view model from whatever the providers return. newInstance lets a caller that already holds both
 * dependencies skip the providers.
 */
package com.zalvilin.app.radio;

import android.app.Application;

import com.zalvilin.app.services.RadioService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RadioViewModel_Factory implements Factory<RadioViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<RadioService> radioServiceProvider;

  public RadioViewModel_Factory(Provider<Application> applicationProvider,
      Provider<RadioService> radioServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.radioServiceProvider = radioServiceProvider;
  }

  @Override
  public RadioViewModel get() {
    return newInstance(applicationProvider.get(), radioServiceProvider.get());
  }

  /**
   * create only stores the providers; nothing is resolved until get is called.
   */
  public static RadioViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<RadioService> radioServiceProvider) {
    return new RadioViewModel_Factory(applicationProvider, radioServiceProvider);
  }

  public static RadioViewModel newInstance(Application application, RadioService radioService) {
    return new RadioViewModel(application, radioService);
  }
}
