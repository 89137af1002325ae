/*
 * Supplies a StalkerApi to Dagger. Each get() takes the Application from its provider and passes
 * it to ApplicationModule.provideStalkerConnector, and a null result is rejected.
 */
package com.zalvilin.app.dependencyinjection;

import android.app.Application;

import com.zalvilin.app.services.stalker.StalkerApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideStalkerConnectorFactory implements Factory<StalkerApi> {
  private final ApplicationModule module;

  /**
   * The Application is resolved from this provider only when get() runs.
   */
  private final Provider<Application> applicationProvider;

  public ApplicationModule_ProvideStalkerConnectorFactory(ApplicationModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public StalkerApi get() {
    // The static method's name differs from the StalkerApi type it returns; it delegates to the
    // module method of the same name.
    return provideStalkerConnector(module, applicationProvider.get());
  }

  /**
   * A static equivalent of the constructor, which takes the same module and provider.
   */
  public static ApplicationModule_ProvideStalkerConnectorFactory create(ApplicationModule module,
      Provider<Application> applicationProvider) {
    return new ApplicationModule_ProvideStalkerConnectorFactory(module, applicationProvider);
  }

  /**
   * checkNotNullFromProvides throws if the module method returns null, so callers never receive a
   * null API.
   */
  public static StalkerApi provideStalkerConnector(ApplicationModule instance,
      Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideStalkerConnector(application));
  }
}
