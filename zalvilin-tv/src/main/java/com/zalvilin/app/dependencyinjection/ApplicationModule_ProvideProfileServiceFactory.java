/*
 * Builds a ProfileService for Dagger by passing a ProfileDao, the Application and a StalkerApi to
 * ApplicationModule.provideProfileService. The three providers are only stored at construction.
 * They are asked for values when get() runs, so any work they do to create those values happens at
 * that point. If the module returns null, get() throws instead of returning it.
 */
package com.zalvilin.app.dependencyinjection;

import android.app.Application;

import com.zalvilin.app.db.dao.ProfileDao;
import com.zalvilin.app.services.ProfileService;
import com.zalvilin.app.services.stalker.StalkerApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideProfileServiceFactory implements Factory<ProfileService> {
  private final ApplicationModule module;

  private final Provider<ProfileDao> profileDaoProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<StalkerApi> stalkerApiProvider;

  /**
   * Only stores the module and the providers; no dependency is resolved here.
   */
  public ApplicationModule_ProvideProfileServiceFactory(ApplicationModule module,
      Provider<ProfileDao> profileDaoProvider,
      Provider<Application> applicationProvider,
      Provider<StalkerApi> stalkerApiProvider) {
    this.module = module;
    this.profileDaoProvider = profileDaoProvider;
    this.applicationProvider = applicationProvider;
    this.stalkerApiProvider = stalkerApiProvider;
  }

  @Override
  public ProfileService get() {
    // The arguments are passed in the order the module method takes them: DAO, application, API.
    // Each call asks every provider for a value again.
    return provideProfileService(module, profileDaoProvider.get(), applicationProvider.get(), stalkerApiProvider.get());
  }

  /**
   * A static equivalent of the constructor, which takes the same module and providers.
   */
  public static ApplicationModule_ProvideProfileServiceFactory create(ApplicationModule module,
      Provider<ProfileDao> profileDaoProvider,
      Provider<Application> applicationProvider,
      Provider<StalkerApi> stalkerApiProvider) {
    return new ApplicationModule_ProvideProfileServiceFactory(module, profileDaoProvider, applicationProvider, stalkerApiProvider);
  }

  /**
   * Builds the service directly from ready values. checkNotNullFromProvides throws if the module
   * method returns null.
   */
  public static ProfileService provideProfileService(ApplicationModule instance,
      ProfileDao profileDao,
      Application application,
      StalkerApi stalkerApi) {
    return Preconditions.checkNotNullFromProvides(instance.provideProfileService(profileDao, application, stalkerApi));
  }
}
