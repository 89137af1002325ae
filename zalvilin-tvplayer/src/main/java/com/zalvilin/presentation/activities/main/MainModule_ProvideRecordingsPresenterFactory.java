/*
 * Builds the recordings screen presenter for Dagger. Each get() resolves a RecordingsRepository
 * and an AuthRepository from their Providers and passes them to
 * MainModule.provideRecordingsPresenter. The factory refuses a null presenter with a
 * NullPointerException.
 */
package com.zalvilin.presentation.activities.main;

import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.data.repositories.RecordingsRepository;
import com.zalvilin.presentation.fragments.recordings.RecordingsFragmentContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideRecordingsPresenterFactory implements Factory<RecordingsFragmentContract.RecordingsFragmentPresenter> {
  private final MainModule module;
  private final Provider<RecordingsRepository> recordingsRepositoryProvider;
  /**
   * The auth repository is also given to the featured and main presenters; this factory only holds
   * a Provider, so sharing depends on that Provider's binding.
   */
  private final Provider<AuthRepository> authRepositoryProvider;

  public MainModule_ProvideRecordingsPresenterFactory(MainModule module, Provider<RecordingsRepository> recordingsRepositoryProvider, Provider<AuthRepository> authRepositoryProvider) {
    this.module = module;
    this.recordingsRepositoryProvider = recordingsRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public RecordingsFragmentContract.RecordingsFragmentPresenter get() {
    return provideRecordingsPresenter();
  }

  public RecordingsFragmentContract.RecordingsFragmentPresenter provideRecordingsPresenter() {
    // Recordings is resolved before auth, matching the module's parameter order, and a new
    // presenter is built on every call.
    return Preconditions.checkNotNull(module.provideRecordingsPresenter(recordingsRepositoryProvider.get(), authRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The component calls this static method to get the factory instead of calling the constructor
   * directly.
   */
  public static Factory<RecordingsFragmentContract.RecordingsFragmentPresenter> create(MainModule module, Provider<RecordingsRepository> recordingsRepositoryProvider, Provider<AuthRepository> authRepositoryProvider) {
    return new MainModule_ProvideRecordingsPresenterFactory(module, recordingsRepositoryProvider, authRepositoryProvider);
  }
}
