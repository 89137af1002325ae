/*
 * Builds the main activity presenter for Dagger from six repositories. The factory stores one
 * Provider per repository plus the module. On each get() it resolves all six in the order auth,
 * cache, EPG, catch-up, ExoPlayer, privacy and passes them to
 * MainModule.provideMainActivityPresenter. A null result from the module raises a
 * NullPointerException rather than reaching the activity.
 */
package com.zalvilin.presentation.activities.main;

import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.data.repositories.CacheRepository;
import com.zalvilin.common.data.repositories.CatchUpRepository;
import com.zalvilin.common.data.repositories.EPGuideRepository;
import com.zalvilin.common.data.repositories.ExoPlayerRepository;
import com.zalvilin.common.data.repositories.PrivacyRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideMainActivityPresenterFactory implements Factory<MainActivityContract.MainActivityPresenter> {
  private final MainModule module;
  private final Provider<AuthRepository> authRepositoryProvider;
  private final Provider<CacheRepository> cacheRepositoryProvider;
  private final Provider<EPGuideRepository> epGuideRepositoryProvider;
  private final Provider<CatchUpRepository> catchUpRepositoryProvider;
  private final Provider<ExoPlayerRepository> exoPlayerRepositoryProvider;
  /**
   * Each field mirrors one parameter of the module method. None of them is read until get() runs,
   * so building the factory creates no repositories.
   */
  private final Provider<PrivacyRepository> privacyRepositoryProvider;

  /**
   * Argument order must match the fields; two Providers of different repository types cannot be
   * swapped without a compile error, but a new parameter of an existing type could be.
   */
  public MainModule_ProvideMainActivityPresenterFactory(MainModule module, Provider<AuthRepository> authRepositoryProvider, Provider<CacheRepository> cacheRepositoryProvider, Provider<EPGuideRepository> epGuideRepositoryProvider, Provider<CatchUpRepository> catchUpRepositoryProvider, Provider<ExoPlayerRepository> exoPlayerRepositoryProvider, Provider<PrivacyRepository> privacyRepositoryProvider) {
    this.module = module;
    this.authRepositoryProvider = authRepositoryProvider;
    this.cacheRepositoryProvider = cacheRepositoryProvider;
    this.epGuideRepositoryProvider = epGuideRepositoryProvider;
    this.catchUpRepositoryProvider = catchUpRepositoryProvider;
    this.exoPlayerRepositoryProvider = exoPlayerRepositoryProvider;
    this.privacyRepositoryProvider = privacyRepositoryProvider;
  }

  @Override
  public MainActivityContract.MainActivityPresenter get() {
    return provideMainActivityPresenter();
  }

  public MainActivityContract.MainActivityPresenter provideMainActivityPresenter() {
    // All six Providers are called on every get(), so any repository that is not scoped elsewhere
    // is created anew for each presenter. The call order here fixes the order in which they are
    // built.
    return Preconditions.checkNotNull(module.provideMainActivityPresenter(authRepositoryProvider.get(), cacheRepositoryProvider.get(), epGuideRepositoryProvider.get(), catchUpRepositoryProvider.get(), exoPlayerRepositoryProvider.get(), privacyRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creation point used by the component; it forwards the module and all six Providers to
   * the constructor unchanged.
   */
  public static Factory<MainActivityContract.MainActivityPresenter> create(MainModule module, Provider<AuthRepository> authRepositoryProvider, Provider<CacheRepository> cacheRepositoryProvider, Provider<EPGuideRepository> epGuideRepositoryProvider, Provider<CatchUpRepository> catchUpRepositoryProvider, Provider<ExoPlayerRepository> exoPlayerRepositoryProvider, Provider<PrivacyRepository> privacyRepositoryProvider) {
    return new MainModule_ProvideMainActivityPresenterFactory(module, authRepositoryProvider, cacheRepositoryProvider, epGuideRepositoryProvider, catchUpRepositoryProvider, exoPlayerRepositoryProvider, privacyRepositoryProvider);
  }
}
