/*
 * Supplies the search results screen presenter by calling the module's no-argument provide method
 * on each get and rejecting a null result with a NullPointerException. It has no providers, so its
 * only state is the module passed in at construction.
 */
package com.zalvilin.presentation.activities.search.results;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchResultsModule_ProvideSearchResultsPresenterFactory implements Factory<SearchResultsContract.SearchResultsPresenter> {
  private final SearchResultsModule module;

  public SearchResultsModule_ProvideSearchResultsPresenterFactory(SearchResultsModule module) {
    this.module = module;
  }

  @Override
  public SearchResultsContract.SearchResultsPresenter get() {
    return createPresenter();
  }

  public SearchResultsContract.SearchResultsPresenter createPresenter() {
    return Preconditions.checkNotNull(module.provideSearchResultsPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchResultsContract.SearchResultsPresenter> create(SearchResultsModule module) {
    return new SearchResultsModule_ProvideSearchResultsPresenterFactory(module);
  }
}
