/*
 * Provides the AuthActivityPresenter by calling AuthModule.provideAuthActivityPresenter on every
 * get(). Nothing is cached here, and a null result from the module raises a NullPointerException.
 */
package com.zalvilin.presentation.activities.auth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthModule_ProvideAuthActivityPresenterFactory implements Factory<AuthActivityContract.AuthActivityPresenter> {
  private final AuthModule module;

  public AuthModule_ProvideAuthActivityPresenterFactory(AuthModule module) {
    this.module = module;
  }

  @Override
  public AuthActivityContract.AuthActivityPresenter get() {
    return provideAuthActivityPresenter();
  }

  public AuthActivityContract.AuthActivityPresenter provideAuthActivityPresenter() {
    return Preconditions.checkNotNull(module.provideAuthActivityPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthActivityContract.AuthActivityPresenter> create(AuthModule module) {
    return new AuthModule_ProvideAuthActivityPresenterFactory(module);
  }
}
