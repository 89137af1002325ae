/*
 * Dagger members injector for IPConfigService. create wraps a provider in a new injector. Each
 * injectMembers call takes an AuthRepository from the provider and writes it straight into the
 * service's package-visible field.
 */
package com.zalvilin.common.tvpauth;

import com.zalvilin.common.data.repositories.AuthRepository;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class IPConfigService_MembersInjector implements MembersInjector<IPConfigService> {
  private final Provider<AuthRepository> authRepositoryProvider;

  public IPConfigService_MembersInjector(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  public static MembersInjector<IPConfigService> create(
      Provider<AuthRepository> authRepositoryProvider) {
    return new IPConfigService_MembersInjector(authRepositoryProvider);
  }

  @Override
  public void injectMembers(IPConfigService instance) {
    // The provider is asked on every injection; whether it returns the same instance each time
    // depends on how the binding is scoped.
    injectAuthRepository(instance, authRepositoryProvider.get());
  }

  public static void injectAuthRepository(IPConfigService instance, AuthRepository authRepository) {
    instance.authRepository = authRepository;
  }
}
