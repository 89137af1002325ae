/*
 * Adapts AuthModule.provideSignUpFragmentPresenter to a Factory that holds three validator
 * Providers and reads all three on every get. get delegates to provideSignUpFragmentPresenter2,
 * the only place the module is called. A null result is rejected by Preconditions.checkNotNull.
 */
package com.zalvilin.presentation.activities.auth;

import com.zalvilin.presentation.fragments.auth.signup.SignUpFragmentPresenter;

import org.apache.commons.validator.routines.EmailValidator;
import org.apache.commons.validator.routines.RegexValidator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthModule_ProvideSignUpFragmentPresenter2Factory implements Factory<SignUpFragmentPresenter> {
  private final AuthModule module;

  private final Provider<EmailValidator> emailValidatorProvider;

  /**
   * The password and postcode providers share the RegexValidator type. Only their position in the
   * constructor and in create decides which one feeds which rule.
   */
  private final Provider<RegexValidator> passwordValidatorProvider;

  private final Provider<RegexValidator> postCodeValidatorProvider;

  public AuthModule_ProvideSignUpFragmentPresenter2Factory(AuthModule module,
      Provider<EmailValidator> emailValidatorProvider,
      Provider<RegexValidator> passwordValidatorProvider,
      Provider<RegexValidator> postCodeValidatorProvider) {
    this.module = module;
    this.emailValidatorProvider = emailValidatorProvider;
    this.passwordValidatorProvider = passwordValidatorProvider;
    this.postCodeValidatorProvider = postCodeValidatorProvider;
  }

  @Override
  public SignUpFragmentPresenter get() {
    return provideSignUpFragmentPresenter2();
  }

  public SignUpFragmentPresenter provideSignUpFragmentPresenter2() {
    // The providers are read in the order email, password, postcode, which matches the module
    // method's parameter order.
    return Preconditions.checkNotNull(module.provideSignUpFragmentPresenter(emailValidatorProvider.get(), passwordValidatorProvider.get(), postCodeValidatorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SignUpFragmentPresenter> create(AuthModule module,
      Provider<EmailValidator> emailValidatorProvider,
      Provider<RegexValidator> passwordValidatorProvider,
      Provider<RegexValidator> postCodeValidatorProvider) {
    // Arguments pass straight through in the same order, so swapping the two RegexValidator
    // providers in a create call swaps the password and postcode rules without any error.
    return new AuthModule_ProvideSignUpFragmentPresenter2Factory(module, emailValidatorProvider, passwordValidatorProvider, postCodeValidatorProvider);
  }
}
