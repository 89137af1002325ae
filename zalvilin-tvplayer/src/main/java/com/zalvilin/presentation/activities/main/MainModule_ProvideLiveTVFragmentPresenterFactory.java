/*
 * Builds the live TV home presenter for Dagger. On each get() it takes an EPGuideRepository from
 * its Provider, passes it to MainModule.provideLiveTVFragmentPresenter and rejects a null result.
 */
package com.zalvilin.presentation.activities.main;

import com.zalvilin.common.data.repositories.EPGuideRepository;
import com.zalvilin.presentation.fragments.livetv.home.LiveTVHomeFragmentContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideLiveTVFragmentPresenterFactory implements Factory<LiveTVHomeFragmentContract.LiveTVHomeFragmentPresenter> {
  private final MainModule module;
  private final Provider<EPGuideRepository> epGuideRepositoryProvider;

  public MainModule_ProvideLiveTVFragmentPresenterFactory(MainModule module, Provider<EPGuideRepository> epGuideRepositoryProvider) {
    this.module = module;
    this.epGuideRepositoryProvider = epGuideRepositoryProvider;
  }

  @Override
  public LiveTVHomeFragmentContract.LiveTVHomeFragmentPresenter get() {
    return provideLiveTVFragmentPresenter();
  }

  public LiveTVHomeFragmentContract.LiveTVHomeFragmentPresenter provideLiveTVFragmentPresenter(
      ) {
    // The repository is fetched here rather than at construction, so the factory can be created
    // before the repository binding is ready.
    return Preconditions.checkNotNull(module.provideLiveTVFragmentPresenter(epGuideRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LiveTVHomeFragmentContract.LiveTVHomeFragmentPresenter> create(MainModule module, Provider<EPGuideRepository> epGuideRepositoryProvider) {
    return new MainModule_ProvideLiveTVFragmentPresenterFactory(module, epGuideRepositoryProvider);
  }
}
