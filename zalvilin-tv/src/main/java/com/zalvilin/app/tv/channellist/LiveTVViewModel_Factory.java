/*
 * Dagger factory that builds LiveTVViewModel from Application and LiveTVService providers. Each
 * get call pulls a value from both providers and constructs a new view model. create builds the
 * factory, and newInstance builds the view model directly.
 */
package com.zalvilin.app.tv.channellist;

import android.app.Application;

import com.zalvilin.app.services.LiveTVService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveTVViewModel_Factory implements Factory<LiveTVViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<LiveTVService> liveTVServiceProvider;

  public LiveTVViewModel_Factory(Provider<Application> applicationProvider,
      Provider<LiveTVService> liveTVServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.liveTVServiceProvider = liveTVServiceProvider;
  }

  @Override
  public LiveTVViewModel get() {
    // Nothing is cached here: two get calls yield two distinct view models.
    return newInstance(applicationProvider.get(), liveTVServiceProvider.get());
  }

  public static LiveTVViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<LiveTVService> liveTVServiceProvider) {
    return new LiveTVViewModel_Factory(applicationProvider, liveTVServiceProvider);
  }

  public static LiveTVViewModel newInstance(Application application,
      LiveTVService liveTVService) {
    return new LiveTVViewModel(application, liveTVService);
  }
}
