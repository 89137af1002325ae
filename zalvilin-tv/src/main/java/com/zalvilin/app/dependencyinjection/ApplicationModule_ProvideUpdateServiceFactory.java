/*
 * Supplies an UpdateService to Dagger. Each get() takes the Application from its provider and
 * passes it to ApplicationModule.provideUpdateService, and a null result is rejected.
 */
package com.zalvilin.app.dependencyinjection;

import android.app.Application;

import com.zalvilin.app.update.UpdateService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideUpdateServiceFactory implements Factory<UpdateService> {
  private final ApplicationModule module;

  /**
   * The Application is resolved from this provider only inside get().
   */
  private final Provider<Application> applicationProvider;

  public ApplicationModule_ProvideUpdateServiceFactory(ApplicationModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public UpdateService get() {
    // Each call asks the module again; the instance returned is whatever the module method
    // returns.
    return provideUpdateService(module, applicationProvider.get());
  }

  /**
   * A static equivalent of the constructor, which takes the same module and provider.
   */
  public static ApplicationModule_ProvideUpdateServiceFactory create(ApplicationModule module,
      Provider<Application> applicationProvider) {
    return new ApplicationModule_ProvideUpdateServiceFactory(module, applicationProvider);
  }

  /**
   * checkNotNullFromProvides throws if the module method returns null.
   */
  public static UpdateService provideUpdateService(ApplicationModule instance,
      Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideUpdateService(application));
  }
}
