/*
 * Dagger factory for VODViewModel. The get method resolves an Application and a VODService from
 * the stored providers and hands them to newInstance. Each get call therefore builds a new view
 * model instance.
 */
package com.zalvilin.app.vod.viewmodels;

import android.app.Application;

import com.zalvilin.app.services.VODService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VODViewModel_Factory implements Factory<VODViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<VODService> vodServiceProvider;

  public VODViewModel_Factory(Provider<Application> applicationProvider,
      Provider<VODService> vodServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.vodServiceProvider = vodServiceProvider;
  }

  @Override
  public VODViewModel get() {
    return newInstance(applicationProvider.get(), vodServiceProvider.get());
  }

  public static VODViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<VODService> vodServiceProvider) {
    return new VODViewModel_Factory(applicationProvider, vodServiceProvider);
  }

  /**
   * Lets callers that already hold both dependencies construct the view model directly. The get
   * method reaches this after resolving its providers.
   */
  public static VODViewModel newInstance(Application application, VODService vodService) {
    return new VODViewModel(application, vodService);
  }
}
