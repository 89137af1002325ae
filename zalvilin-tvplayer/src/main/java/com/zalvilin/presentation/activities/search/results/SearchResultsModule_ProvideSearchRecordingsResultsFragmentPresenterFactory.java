/*
 * Supplies the recordings search results presenter, which needs three collaborators: a
 * RecordingsRepository, a PlatformIAPRepository and an AuthRepository. Each is read from its own
 * provider on every get call, in that order, and passed by position to the module's provide
 * method. The result is checked for null before it is returned. The static create method and the
 * constructor are interchangeable ways to build this factory.
 */
package com.zalvilin.presentation.activities.search.results;

import com.zalvilin.PlatformIAPRepository;
import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.data.repositories.RecordingsRepository;
import com.zalvilin.presentation.fragments.search.recordings.SearchRecordingsResultsFragmentContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchResultsModule_ProvideSearchRecordingsResultsFragmentPresenterFactory implements Factory<SearchRecordingsResultsFragmentContract.SearchRecordingsResultsFragmentPresenter> {
  private final SearchResultsModule module;

  private final Provider<RecordingsRepository> recordingsRepositoryProvider;

  private final Provider<PlatformIAPRepository> platformIapRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  /**
   * The arguments are stored without checks, so a null provider only fails later, when get is
   * called.
   */
  public SearchResultsModule_ProvideSearchRecordingsResultsFragmentPresenterFactory(SearchResultsModule module, Provider<RecordingsRepository> recordingsRepositoryProvider, Provider<PlatformIAPRepository> platformIapRepositoryProvider, Provider<AuthRepository> authRepositoryProvider) {
    this.module = module;
    this.recordingsRepositoryProvider = recordingsRepositoryProvider;
    this.platformIapRepositoryProvider = platformIapRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public SearchRecordingsResultsFragmentContract.SearchRecordingsResultsFragmentPresenter get() {
    return createPresenter();
  }

  public SearchRecordingsResultsFragmentContract.SearchRecordingsResultsFragmentPresenter createPresenter() {
    // The argument order must match the module method's parameter order. The providers are
    // resolved left to right, so an exception from the recordings provider means the other two are
    // never asked. A null return throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(module.provideSearchRecordingsResultsFragmentPresenter(recordingsRepositoryProvider.get(), platformIapRepositoryProvider.get(), authRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchRecordingsResultsFragmentContract.SearchRecordingsResultsFragmentPresenter> create(SearchResultsModule module, Provider<RecordingsRepository> recordingsRepositoryProvider, Provider<PlatformIAPRepository> platformIapRepositoryProvider, Provider<AuthRepository> authRepositoryProvider) {
    return new SearchResultsModule_ProvideSearchRecordingsResultsFragmentPresenterFactory(module, recordingsRepositoryProvider, platformIapRepositoryProvider, authRepositoryProvider);
  }
}
