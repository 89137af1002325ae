/*
 * Supplies VerificationService instances to Dagger. get() resolves three dependencies from their
 * providers: the connector, the ProfileService and the Application. It passes them, with the
 * stored ApplicationModule, to the static provideVerificationService, which delegates to the
 * module and rejects a null result. create wires the same four inputs into a new factory.
 */
package com.zalvilin.app.dependencyinjection;

import android.app.Application;

import com.zalvilin.app.services.ProfileService;
import com.zalvilin.app.services.VerificationService;
import com.zalvilin.app.services.verification.VerificationServerConnector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideVerificationServiceFactory implements Factory<VerificationService> {
  private final ApplicationModule module;

  private final Provider<VerificationServerConnector> verificationServerConnectorProvider;

  private final Provider<ProfileService> profileServiceProvider;

  private final Provider<Application> applicationProvider;

  public ApplicationModule_ProvideVerificationServiceFactory(ApplicationModule module,
      Provider<VerificationServerConnector> verificationServerConnectorProvider,
      Provider<ProfileService> profileServiceProvider,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.verificationServerConnectorProvider = verificationServerConnectorProvider;
    this.profileServiceProvider = profileServiceProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public VerificationService get() {
    // Arguments are evaluated left to right, so the connector is obtained before the profile
    // service and the application. Nothing is cached here, so every get() asks the providers and
    // the module again.
    return provideVerificationService(module, verificationServerConnectorProvider.get(), profileServiceProvider.get(), applicationProvider.get());
  }

  public static ApplicationModule_ProvideVerificationServiceFactory create(ApplicationModule module,
      Provider<VerificationServerConnector> verificationServerConnectorProvider,
      Provider<ProfileService> profileServiceProvider,
      Provider<Application> applicationProvider) {
    return new ApplicationModule_ProvideVerificationServiceFactory(module, verificationServerConnectorProvider, profileServiceProvider, applicationProvider);
  }

  public static VerificationService provideVerificationService(ApplicationModule instance,
      VerificationServerConnector verificationServerConnector,
      ProfileService profileService,
      Application application) {
    // A null from the module method becomes an exception here instead of a null service reaching
    // the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideVerificationService(verificationServerConnector, profileService, application));
  }
}
