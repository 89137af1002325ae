/*
 * Supplies the live TV search results presenter. get reads an EPGuideRepository from its provider
 * at once, but wraps the Startup provider in DoubleCheck.lazy. The module therefore receives a
 * Lazy that fetches Startup only when first read and then keeps returning that same value. The
 * result is null-checked before it is returned, and nothing is cached between get calls.
 */
package com.zalvilin.presentation.activities.search.results;

import com.zalvilin.common.data.datasources.remote.models.Startup;
import com.zalvilin.common.data.repositories.EPGuideRepository;
import com.zalvilin.presentation.fragments.search.livetv.SearchLiveTVResultsFragmentContract;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchResultsModule_ProvideSearchLiveTVResultsFragmentPresenterFactory implements Factory<SearchLiveTVResultsFragmentContract.SearchLiveTVResultsFragmentPresenter> {
  private final SearchResultsModule module;

  private final Provider<EPGuideRepository> epGuideRepositoryProvider;

  private final Provider<Startup> startupProvider;

  public SearchResultsModule_ProvideSearchLiveTVResultsFragmentPresenterFactory(SearchResultsModule module, Provider<EPGuideRepository> epGuideRepositoryProvider, Provider<Startup> startupProvider) {
    this.module = module;
    this.epGuideRepositoryProvider = epGuideRepositoryProvider;
    this.startupProvider = startupProvider;
  }

  @Override
  public SearchLiveTVResultsFragmentContract.SearchLiveTVResultsFragmentPresenter get() {
    return createPresenter();
  }

  public SearchLiveTVResultsFragmentContract.SearchLiveTVResultsFragmentPresenter createPresenter() {
    // A new Lazy is made on each call, so the remembered Startup value belongs to one presenter
    // only and is not shared across presenters. A null return from the module raises a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(module.provideSearchLiveTVResultsFragmentPresenter(epGuideRepositoryProvider.get(), DoubleCheck.lazy(startupProvider)), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchLiveTVResultsFragmentContract.SearchLiveTVResultsFragmentPresenter> create(SearchResultsModule module, Provider<EPGuideRepository> epGuideRepositoryProvider, Provider<Startup> startupProvider) {
    return new SearchResultsModule_ProvideSearchLiveTVResultsFragmentPresenterFactory(module, epGuideRepositoryProvider, startupProvider);
  }
}
