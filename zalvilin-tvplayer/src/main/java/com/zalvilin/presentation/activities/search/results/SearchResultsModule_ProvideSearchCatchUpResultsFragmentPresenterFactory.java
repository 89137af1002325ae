/*
 * Supplies the catch-up search results presenter to dependency injection. Each get call takes a
 * CatchUpRepository from its provider, passes it to the module's provide method, and returns the
 * result after a non-null check. The module and the provider are fixed at construction. Nothing is
 * cached here, so the module's provide method runs again on every get.
 */
package com.zalvilin.presentation.activities.search.results;

import com.zalvilin.common.data.repositories.CatchUpRepository;
import com.zalvilin.presentation.fragments.search.catchup.SearchCatchUpResultsFragmentContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchResultsModule_ProvideSearchCatchUpResultsFragmentPresenterFactory implements Factory<SearchCatchUpResultsFragmentContract.SearchCatchUpResultsFragmentPresenter> {
  private final SearchResultsModule module;

  private final Provider<CatchUpRepository> catchUpRepositoryProvider;

  public SearchResultsModule_ProvideSearchCatchUpResultsFragmentPresenterFactory(SearchResultsModule module, Provider<CatchUpRepository> catchUpRepositoryProvider) {
    this.module = module;
    this.catchUpRepositoryProvider = catchUpRepositoryProvider;
  }

  @Override
  public SearchCatchUpResultsFragmentContract.SearchCatchUpResultsFragmentPresenter get() {
    return createPresenter();
  }

  public SearchCatchUpResultsFragmentContract.SearchCatchUpResultsFragmentPresenter createPresenter() {
    // Preconditions.checkNotNull throws a NullPointerException with the message below if the
    // module returns null, so callers never receive a null presenter.
    return Preconditions.checkNotNull(module.provideSearchCatchUpResultsFragmentPresenter(catchUpRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchCatchUpResultsFragmentContract.SearchCatchUpResultsFragmentPresenter> create(SearchResultsModule module, Provider<CatchUpRepository> catchUpRepositoryProvider) {
    return new SearchResultsModule_ProvideSearchCatchUpResultsFragmentPresenterFactory(module, catchUpRepositoryProvider);
  }
}
