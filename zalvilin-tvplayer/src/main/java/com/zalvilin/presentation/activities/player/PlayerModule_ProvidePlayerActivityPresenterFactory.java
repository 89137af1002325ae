/*
 * Adapts PlayerModule.providePlayerActivityPresenter to a Factory. Each get() reads the auth
 * repository from its provider, asks the module for a presenter and rejects a null result, with no
 * caching of its own.
 */
package com.zalvilin.presentation.activities.player;

import com.zalvilin.common.data.repositories.AuthRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlayerModule_ProvidePlayerActivityPresenterFactory implements Factory<PlayerActivityContract.PlayerActivityPresenter> {
  private final PlayerModule module;

  private final Provider<AuthRepository> authRepositoryProvider;

  public PlayerModule_ProvidePlayerActivityPresenterFactory(
      final PlayerModule module, final Provider<AuthRepository> authRepositoryProvider) {
    this.module = module;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  /**
   * The auth repository is resolved now, not lazily, so a null from
   * AppComponent.getAuthRepository() fails here before the module is called.
   */
  @Override
  public PlayerActivityContract.PlayerActivityPresenter get() {
    return Preconditions.checkNotNull(
        module.providePlayerActivityPresenter(authRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Used by DaggerPlayerComponent.initialize, which wraps the result in DoubleCheck.provider.
   */
  public static Factory<PlayerActivityContract.PlayerActivityPresenter> create(
      final PlayerModule module, final Provider<AuthRepository> authRepositoryProvider) {
    return new PlayerModule_ProvidePlayerActivityPresenterFactory(module, authRepositoryProvider);
  }
}
