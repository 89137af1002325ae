/*
 * Dagger factory that creates a new IAPViewModel on every get call. It passes in the current auth
 * repository and the platform in-app purchase repository, in constructor order.
 */
package com.zalvilin.common.viewmodel;

import com.zalvilin.PlatformIAPRepository;
import com.zalvilin.common.data.repositories.AuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IAPViewModel_Factory implements Factory<IAPViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<PlatformIAPRepository> platformIAPRepositoryProvider;

  public IAPViewModel_Factory(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<PlatformIAPRepository> platformIAPRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.platformIAPRepositoryProvider = platformIAPRepositoryProvider;
  }

  @Override
  public IAPViewModel get() {
    // The repositories are fetched at this moment. Any sharing between view models comes only from
    // the providers.
    return new IAPViewModel(authRepositoryProvider.get(), platformIAPRepositoryProvider.get());
  }

  /**
   * Same effect as the constructor, typed as Factory.
   */
  public static Factory<IAPViewModel> create(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<PlatformIAPRepository> platformIAPRepositoryProvider) {
    return new IAPViewModel_Factory(authRepositoryProvider, platformIAPRepositoryProvider);
  }
}
