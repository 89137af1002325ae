/*
 * Supplies the TV guide search presenter. Each get reads an EPGuideRepository and then a
 * CatchUpRepository from their providers, hands both to the module, and returns the presenter
 * after a non-null check. Nothing is cached, so each get call invokes the module again.
 */
package com.zalvilin.presentation.activities.search.results;

import com.zalvilin.common.data.repositories.CatchUpRepository;
import com.zalvilin.common.data.repositories.EPGuideRepository;
import com.zalvilin.presentation.fragments.search.tvguide.SearchTVGuideFragmentContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchResultsModule_ProvideSearchTVGuideFragmentPresenterFactory implements Factory<SearchTVGuideFragmentContract.SearchTVGuideFragmentPresenter> {
  private final SearchResultsModule module;

  private final Provider<EPGuideRepository> epGuideRepositoryProvider;

  private final Provider<CatchUpRepository> catchUpRepositoryProvider;

  public SearchResultsModule_ProvideSearchTVGuideFragmentPresenterFactory(SearchResultsModule module, Provider<EPGuideRepository> epGuideRepositoryProvider, Provider<CatchUpRepository> catchUpRepositoryProvider) {
    this.module = module;
    this.epGuideRepositoryProvider = epGuideRepositoryProvider;
    this.catchUpRepositoryProvider = catchUpRepositoryProvider;
  }

  @Override
  public SearchTVGuideFragmentContract.SearchTVGuideFragmentPresenter get() {
    return createPresenter();
  }

  public SearchTVGuideFragmentContract.SearchTVGuideFragmentPresenter createPresenter() {
    // Both providers are queried on every call, so any scoping of the repositories comes from the
    // providers themselves, not from this factory. A null presenter throws a NullPointerException
    // with the message below.
    return Preconditions.checkNotNull(module.provideSearchTVGuideFragmentPresenter(epGuideRepositoryProvider.get(), catchUpRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds the same object as the constructor, but returns it as the Factory interface type.
   */
  public static Factory<SearchTVGuideFragmentContract.SearchTVGuideFragmentPresenter> create(SearchResultsModule module, Provider<EPGuideRepository> epGuideRepositoryProvider, Provider<CatchUpRepository> catchUpRepositoryProvider) {
    return new SearchResultsModule_ProvideSearchTVGuideFragmentPresenterFactory(module, epGuideRepositoryProvider, catchUpRepositoryProvider);
  }
}
