/*
 * Builds a VODService for Dagger from a VODDao, a ProfileService, a StalkerApi and the Application
 * through ApplicationModule.provideVODService. The four providers are stored at construction and
 * resolved only when get() runs, one after another in parameter order. The static
 * provideVODService lets callers pass ready values instead of providers. In both paths a null
 * service from the module raises an exception rather than being returned.
 */
package com.zalvilin.app.dependencyinjection;

import android.app.Application;

import com.zalvilin.app.db.dao.VODDao;
import com.zalvilin.app.services.ProfileService;
import com.zalvilin.app.services.VODService;
import com.zalvilin.app.services.stalker.StalkerApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideVODServiceFactory implements Factory<VODService> {
  private final ApplicationModule module;

  private final Provider<VODDao> vodDaoProvider;

  private final Provider<ProfileService> profileServiceProvider;

  private final Provider<StalkerApi> stalkerApiProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Only stores the module and the four providers; nothing is resolved here.
   */
  public ApplicationModule_ProvideVODServiceFactory(ApplicationModule module,
      Provider<VODDao> vodDaoProvider,
      Provider<ProfileService> profileServiceProvider,
      Provider<StalkerApi> stalkerApiProvider,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.vodDaoProvider = vodDaoProvider;
    this.profileServiceProvider = profileServiceProvider;
    this.stalkerApiProvider = stalkerApiProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public VODService get() {
    // The order is DAO, profile service, API, application, matching the module method. Reordering
    // the providers here would not compile where the types differ, and every call resolves all
    // four again.
    return provideVODService(module, vodDaoProvider.get(), profileServiceProvider.get(), stalkerApiProvider.get(), applicationProvider.get());
  }

  public static ApplicationModule_ProvideVODServiceFactory create(ApplicationModule module,
      Provider<VODDao> vodDaoProvider,
      Provider<ProfileService> profileServiceProvider,
      Provider<StalkerApi> stalkerApiProvider,
      Provider<Application> applicationProvider) {
    // A static equivalent of the constructor, which takes the same module and providers.
    return new ApplicationModule_ProvideVODServiceFactory(module, vodDaoProvider, profileServiceProvider, stalkerApiProvider, applicationProvider);
  }

  public static VODService provideVODService(ApplicationModule instance,
      VODDao vodDao,
      ProfileService profileService,
      StalkerApi stalkerApi,
      Application application) {
    // checkNotNullFromProvides throws if the module method returns null, so callers never receive
    // a null service.
    return Preconditions.checkNotNullFromProvides(instance.provideVODService(vodDao, profileService, stalkerApi, application));
  }
}
