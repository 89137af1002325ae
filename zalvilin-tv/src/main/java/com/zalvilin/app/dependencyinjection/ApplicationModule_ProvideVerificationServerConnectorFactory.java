/*
 * Supplies VerificationServerConnector instances to Dagger. get() takes the Application from its
 * provider and passes it, with the stored ApplicationModule, to the static
 * provideVerificationServerConnector. That method calls the module and rejects a null result.
 */
package com.zalvilin.app.dependencyinjection;

import android.app.Application;

import com.zalvilin.app.services.verification.VerificationServerConnector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideVerificationServerConnectorFactory implements Factory<VerificationServerConnector> {
  private final ApplicationModule module;

  private final Provider<Application> applicationProvider;

  public ApplicationModule_ProvideVerificationServerConnectorFactory(ApplicationModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public VerificationServerConnector get() {
    // The Application is read from its provider on each call; this factory keeps no result of its
    // own.
    return provideVerificationServerConnector(module, applicationProvider.get());
  }

  public static ApplicationModule_ProvideVerificationServerConnectorFactory create(ApplicationModule module,
      Provider<Application> applicationProvider) {
    return new ApplicationModule_ProvideVerificationServerConnectorFactory(module, applicationProvider);
  }

  public static VerificationServerConnector provideVerificationServerConnector(ApplicationModule instance,
      Application application) {
    // checkNotNullFromProvides throws if the module method returns null, so this method never
    // returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideVerificationServerConnector(application));
  }
}
