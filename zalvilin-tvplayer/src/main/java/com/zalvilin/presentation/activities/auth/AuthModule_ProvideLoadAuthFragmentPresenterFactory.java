/*
 * Builds the LoadAuthFragmentPresenter by taking an AuthRepository and a PlatformIAPRepository
 * from their providers and passing both to AuthModule. The class keeps the providers, not the
 * repositories, so each get() resolves both again and calls the module again. If the module
 * returns null, checkNotNull throws a NullPointerException with the message given below.
 */
package com.zalvilin.presentation.activities.auth;

import com.zalvilin.PlatformIAPRepository;
import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.presentation.fragments.auth.loadauth.LoadAuthFragmentContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthModule_ProvideLoadAuthFragmentPresenterFactory implements Factory<LoadAuthFragmentContract.LoadAuthFragmentPresenter> {
  private final AuthModule module;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<PlatformIAPRepository> iapRepositoryProvider;

  public AuthModule_ProvideLoadAuthFragmentPresenterFactory(AuthModule module, Provider<AuthRepository> authRepositoryProvider, Provider<PlatformIAPRepository> iapRepositoryProvider) {
    this.module = module;
    this.authRepositoryProvider = authRepositoryProvider;
    this.iapRepositoryProvider = iapRepositoryProvider;
  }

  @Override
  public LoadAuthFragmentContract.LoadAuthFragmentPresenter get() {
    return provideLoadAuthFragmentPresenter();
  }

  public LoadAuthFragmentContract.LoadAuthFragmentPresenter provideLoadAuthFragmentPresenter() {
    // Java evaluates arguments from left to right, so the auth repository provider is queried
    // before the IAP repository provider, in the order of the module method's parameters.
    return Preconditions.checkNotNull(module.provideLoadAuthFragmentPresenter(authRepositoryProvider.get(), iapRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoadAuthFragmentContract.LoadAuthFragmentPresenter> create(AuthModule module, Provider<AuthRepository> authRepositoryProvider, Provider<PlatformIAPRepository> iapRepositoryProvider) {
    return new AuthModule_ProvideLoadAuthFragmentPresenterFactory(module, authRepositoryProvider, iapRepositoryProvider);
  }
}
