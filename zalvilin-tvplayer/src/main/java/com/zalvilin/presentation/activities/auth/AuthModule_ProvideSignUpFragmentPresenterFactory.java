/*
 * Provides the SignUpFragmentPresenter by calling AuthModule.provideSignUpFragmentPresenter on
 * every get(), with no caching in this class and no other dependencies.
 */
package com.zalvilin.presentation.activities.auth;

import com.zalvilin.presentation.fragments.auth.signup.SignUpFragmentContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthModule_ProvideSignUpFragmentPresenterFactory implements Factory<SignUpFragmentContract.SignUpFragmentPresenter> {
  private final AuthModule module;

  public AuthModule_ProvideSignUpFragmentPresenterFactory(AuthModule module) {
    this.module = module;
  }

  @Override
  public SignUpFragmentContract.SignUpFragmentPresenter get() {
    return provideSignUpFragmentPresenter();
  }

  public SignUpFragmentContract.SignUpFragmentPresenter provideSignUpFragmentPresenter() {
    // If the module returns null, this throws a NullPointerException instead of handing null to
    // the caller.
    return Preconditions.checkNotNull(module.provideSignUpFragmentPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SignUpFragmentContract.SignUpFragmentPresenter> create(AuthModule module) {
    return new AuthModule_ProvideSignUpFragmentPresenterFactory(module);
  }
}
