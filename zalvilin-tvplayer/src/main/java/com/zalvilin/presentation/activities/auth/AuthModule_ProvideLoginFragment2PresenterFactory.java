/*
 * Wraps AuthModule.provideLoginFragmentPresenter as a Factory. get and
 * provideLoginFragment2Presenter both call the module, so each call yields a new presenter. A null
 * result is rejected by Preconditions.checkNotNull with the message shown.
 */
package com.zalvilin.presentation.activities.auth;

import com.zalvilin.presentation.fragments.auth.login.LoginFragmentPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthModule_ProvideLoginFragment2PresenterFactory implements Factory<LoginFragmentPresenter> {
  private final AuthModule module;

  public AuthModule_ProvideLoginFragment2PresenterFactory(AuthModule module) {
    this.module = module;
  }

  @Override
  public LoginFragmentPresenter get() {
    return provideLoginFragment2Presenter();
  }

  public LoginFragmentPresenter provideLoginFragment2Presenter() {
    return Preconditions.checkNotNull(module.provideLoginFragmentPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the module; nothing is called on it until get.
   */
  public static Factory<LoginFragmentPresenter> create(AuthModule module) {
    return new AuthModule_ProvideLoginFragment2PresenterFactory(module);
  }
}
