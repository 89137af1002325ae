/*
 * Dagger factory that builds a new AuthViewModel on every get call. It holds four providers, for
 * catch-up, auth, in-app purchase and programme-guide repositories. A repository instance is taken
 * from its provider only at get time, not at construction. Whether successive view models share a
 * repository therefore depends on the providers passed in. create is a static route to the same
 * constructor.
 */
package com.zalvilin.common.viewmodel;

import com.zalvilin.PlatformIAPRepository;
import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.data.repositories.CatchUpRepository;
import com.zalvilin.common.data.repositories.EPGuideRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthViewModel_Factory implements Factory<AuthViewModel> {
  /**
   * Each provider is stored as given and queried once per get call.
   */
  private final Provider<CatchUpRepository> catchUpRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<PlatformIAPRepository> platformIAPRepositoryProvider;

  private final Provider<EPGuideRepository> epGuideRepositoryProvider;

  public AuthViewModel_Factory(
      Provider<CatchUpRepository> catchUpRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<PlatformIAPRepository> platformIAPRepositoryProvider,
      Provider<EPGuideRepository> epGuideRepositoryProvider) {
    this.catchUpRepositoryProvider = catchUpRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.platformIAPRepositoryProvider = platformIAPRepositoryProvider;
    this.epGuideRepositoryProvider = epGuideRepositoryProvider;
  }

  @Override
  public AuthViewModel get() {
    // The arguments must stay in the order of AuthViewModel's constructor parameters. Each call
    // returns a fresh view model, even when the providers return the same repositories.
    return new AuthViewModel(
        catchUpRepositoryProvider.get(),
        authRepositoryProvider.get(),
        platformIAPRepositoryProvider.get(),
        epGuideRepositoryProvider.get());
  }

  /**
   * Equivalent to calling the constructor. Callers can ask for the Factory interface type without
   * naming this class.
   */
  public static Factory<AuthViewModel> create(
      Provider<CatchUpRepository> catchUpRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<PlatformIAPRepository> platformIAPRepositoryProvider,
      Provider<EPGuideRepository> epGuideRepositoryProvider) {
    return new AuthViewModel_Factory(
        catchUpRepositoryProvider,
        authRepositoryProvider,
        platformIAPRepositoryProvider,
        epGuideRepositoryProvider);
  }
}
