/*
 * Adapts AuthModule.providePostcodeFragmentPresenter to a Factory by resolving its two
 * dependencies from Providers at call time. The constructor and create only store the module and
 * the providers. Each get reads both providers and then calls the module. A null presenter makes
 * Preconditions.checkNotNull throw a NullPointerException.
 */
package com.zalvilin.presentation.activities.auth;

import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.presentation.fragments.auth.postcode.PostcodeFragmentContract;

import org.apache.commons.validator.routines.RegexValidator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthModule_ProvidePostcodeFragmentPresenterFactory implements Factory<PostcodeFragmentContract.PostcodeFragmentPresenter> {
  private final AuthModule module;

  /**
   * This provider is read on every get, so whether presenters share one repository depends on the
   * provider's scope.
   */
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<RegexValidator> regexValidatorProvider;

  public AuthModule_ProvidePostcodeFragmentPresenterFactory(AuthModule module,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<RegexValidator> regexValidatorProvider) {
    this.module = module;
    this.authRepositoryProvider = authRepositoryProvider;
    this.regexValidatorProvider = regexValidatorProvider;
  }

  @Override
  public PostcodeFragmentContract.PostcodeFragmentPresenter get() {
    return providePostcodeFragmentPresenter();
  }

  public PostcodeFragmentContract.PostcodeFragmentPresenter providePostcodeFragmentPresenter() {
    // The arguments are evaluated left to right, repository and then validator, before the module
    // method runs.
    return Preconditions.checkNotNull(module.providePostcodeFragmentPresenter(authRepositoryProvider.get(), regexValidatorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PostcodeFragmentContract.PostcodeFragmentPresenter> create(
      AuthModule module, Provider<AuthRepository> authRepositoryProvider,
      Provider<RegexValidator> regexValidatorProvider) {
    return new AuthModule_ProvidePostcodeFragmentPresenterFactory(module, authRepositoryProvider, regexValidatorProvider);
  }
}
