/*
 * Dagger factory that exposes StartupActivityModule.providePresenter as a Provider. It stores the
 * module and the five collaborator providers. On each get it resolves the collaborators and passes
 * them to the module, then rejects a null presenter. The component wraps this factory in
 * DoubleCheck, which turns these per-call presenters into a single instance.
 */
package com.zalvilin.presentation.activities;

import com.zalvilin.PlatformIAPRepository;
import com.zalvilin.common.data.datasources.local.SharedPrefDataSource;
import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.data.repositories.CacheRepository;
import com.zalvilin.common.utils.GATracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StartupActivityModule_ProvideStartupActivityPresenterFactory implements Factory<StartupActivityContract.StartupActivityPresenter> {
  /**
   * The module instance whose providePresenter is called. It is fixed at construction.
   */
  private final StartupActivityModule module;

  /**
   * These providers are queried on every get, never cached here.
   */
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<PlatformIAPRepository> platformIAPRepositoryProvider;

  private final Provider<GATracker> gaTrackerProvider;

  private final Provider<CacheRepository> cacheRepositoryProvider;

  private final Provider<SharedPrefDataSource> sharedPreferenceDataSourceProvider;

  public StartupActivityModule_ProvideStartupActivityPresenterFactory(
      StartupActivityModule module,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<PlatformIAPRepository> platformIAPRepositoryProvider,
      Provider<GATracker> gaTrackerProvider,
      Provider<CacheRepository> cacheRepositoryProvider,
      Provider<SharedPrefDataSource> sharedPreferenceDataSourceProvider) {
    this.module = module;
    this.authRepositoryProvider = authRepositoryProvider;
    this.platformIAPRepositoryProvider = platformIAPRepositoryProvider;
    this.gaTrackerProvider = gaTrackerProvider;
    this.cacheRepositoryProvider = cacheRepositoryProvider;
    this.sharedPreferenceDataSourceProvider = sharedPreferenceDataSourceProvider;
  }

  @Override
  public StartupActivityContract.StartupActivityPresenter get() {
    // The providers are queried in the order of providePresenter's parameters. A null from the
    // module throws NullPointerException with this message, instead of handing the activity a null
    // presenter.
    return Preconditions.checkNotNull(module.providePresenter(authRepositoryProvider.get(), platformIAPRepositoryProvider.get(), gaTrackerProvider.get(), cacheRepositoryProvider.get(), sharedPreferenceDataSourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor. DaggerStartupActivityComponent calls this with providers that are
   * already assigned.
   */
  public static Factory<StartupActivityContract.StartupActivityPresenter> create(
      StartupActivityModule module,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<PlatformIAPRepository> platformIAPRepositoryProvider,
      Provider<GATracker> gaTrackerProvider,
      Provider<CacheRepository> cacheRepositoryProvider,
      Provider<SharedPrefDataSource> sharedPreferenceDataSourceProvider) {
    return new StartupActivityModule_ProvideStartupActivityPresenterFactory(module, authRepositoryProvider, platformIAPRepositoryProvider, gaTrackerProvider, cacheRepositoryProvider, sharedPreferenceDataSourceProvider);
  }
}
