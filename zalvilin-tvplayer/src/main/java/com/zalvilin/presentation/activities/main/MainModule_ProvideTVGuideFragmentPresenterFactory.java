/*
 * Builds the TV guide presenter for Dagger from three dependencies: EPG data, recordings and a
 * TvGuideStringPovider. Each get() draws a value from each Provider and calls
 * MainModule.provideTVGuideFragmentPresenter with them. A null result is rejected with a
 * NullPointerException.
 */
package com.zalvilin.presentation.activities.main;

import com.zalvilin.common.data.repositories.EPGuideRepository;
import com.zalvilin.common.data.repositories.RecordingsRepository;
import com.zalvilin.presentation.fragments.tvguide.TVGuideFragmentContract;
import com.zalvilin.presentation.fragments.tvguide.TvGuideStringPovider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideTVGuideFragmentPresenterFactory implements Factory<TVGuideFragmentContract.TVGuideFragmentPresenter> {
  private final MainModule module;
  private final Provider<EPGuideRepository> epGuideRepositoryProvider;
  private final Provider<RecordingsRepository> recordingsRepositoryProvider;
  /**
   * The string provider comes through its own binding. MainModule.provideTvGuideStringProvider is
   * one such binding, and it builds the helper from a Context's resources.
   */
  private final Provider<TvGuideStringPovider> tvGuideStringProviderProvider;

  public MainModule_ProvideTVGuideFragmentPresenterFactory(MainModule module, Provider<EPGuideRepository> epGuideRepositoryProvider, Provider<RecordingsRepository> recordingsRepositoryProvider, Provider<TvGuideStringPovider> tvGuideStringProviderProvider) {
    this.module = module;
    this.epGuideRepositoryProvider = epGuideRepositoryProvider;
    this.recordingsRepositoryProvider = recordingsRepositoryProvider;
    this.tvGuideStringProviderProvider = tvGuideStringProviderProvider;
  }

  @Override
  public TVGuideFragmentContract.TVGuideFragmentPresenter get() {
    return provideTVGuideFragmentPresenter();
  }

  public TVGuideFragmentContract.TVGuideFragmentPresenter provideTVGuideFragmentPresenter() {
    // All three Providers are queried on every call, in the order the module method declares its
    // parameters, even though only the resulting presenter is returned.
    return Preconditions.checkNotNull(module.provideTVGuideFragmentPresenter(epGuideRepositoryProvider.get(), recordingsRepositoryProvider.get(), tvGuideStringProviderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TVGuideFragmentContract.TVGuideFragmentPresenter> create(MainModule module, Provider<EPGuideRepository> epGuideRepositoryProvider, Provider<RecordingsRepository> recordingsRepositoryProvider, Provider<TvGuideStringPovider> tvGuideStringProviderProvider) {
    return new MainModule_ProvideTVGuideFragmentPresenterFactory(module, epGuideRepositoryProvider, recordingsRepositoryProvider, tvGuideStringProviderProvider);
  }
}
