/*
 * Provides the LoginFragmentPresenter by calling AuthModule.provideLoginFragmentPresenter on every
 * get(), with no caching in this class and no other dependencies.
 */
package com.zalvilin.presentation.activities.auth;

import com.zalvilin.presentation.fragments.auth.login.LoginFragmentContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthModule_ProvideLoginFragmentPresenterFactory implements Factory<LoginFragmentContract.LoginFragmentPresenter> {
  private final AuthModule module;

  public AuthModule_ProvideLoginFragmentPresenterFactory(AuthModule module) {
    this.module = module;
  }

  @Override
  public LoginFragmentContract.LoginFragmentPresenter get() {
    return provideLoginFragmentPresenter();
  }

  public LoginFragmentContract.LoginFragmentPresenter provideLoginFragmentPresenter() {
    // If the module returns null, this throws a NullPointerException instead of handing null to
    // the caller.
    return Preconditions.checkNotNull(module.provideLoginFragmentPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginFragmentContract.LoginFragmentPresenter> create(AuthModule module) {
    return new AuthModule_ProvideLoginFragmentPresenterFactory(module);
  }
}
