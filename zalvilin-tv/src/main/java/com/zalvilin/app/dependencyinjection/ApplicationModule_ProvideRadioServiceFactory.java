/*
 * Builds a RadioService for Dagger from a ProfileService, a StalkerApi and a RadioStationDao
 * through ApplicationModule.provideRadioService. The providers are stored at construction and
 * resolved only inside get(). The static provideRadioService lets callers supply ready values
 * directly. A null service from the module raises an exception instead of being returned.
 */
package com.zalvilin.app.dependencyinjection;

import com.zalvilin.app.db.dao.RadioStationDao;
import com.zalvilin.app.services.ProfileService;
import com.zalvilin.app.services.RadioService;
import com.zalvilin.app.services.stalker.StalkerApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideRadioServiceFactory implements Factory<RadioService> {
  private final ApplicationModule module;

  private final Provider<ProfileService> profileServiceProvider;

  /**
   * Although it is named connector, it supplies the StalkerApi that goes in as the module method's
   * second argument.
   */
  private final Provider<StalkerApi> connectorProvider;

  private final Provider<RadioStationDao> daoProvider;

  public ApplicationModule_ProvideRadioServiceFactory(ApplicationModule module,
      Provider<ProfileService> profileServiceProvider,
      Provider<StalkerApi> connectorProvider,
      Provider<RadioStationDao> daoProvider) {
    this.module = module;
    this.profileServiceProvider = profileServiceProvider;
    this.connectorProvider = connectorProvider;
    this.daoProvider = daoProvider;
  }

  @Override
  public RadioService get() {
    // Each call resolves all three providers, in the order profile service, API, DAO, to match the
    // module method's parameters.
    return provideRadioService(module, profileServiceProvider.get(), connectorProvider.get(), daoProvider.get());
  }

  public static ApplicationModule_ProvideRadioServiceFactory create(ApplicationModule module,
      Provider<ProfileService> profileServiceProvider,
      Provider<StalkerApi> connectorProvider,
      Provider<RadioStationDao> daoProvider) {
    // A static equivalent of the constructor, which takes the same module and providers.
    return new ApplicationModule_ProvideRadioServiceFactory(module, profileServiceProvider, connectorProvider, daoProvider);
  }

  public static RadioService provideRadioService(ApplicationModule instance,
      ProfileService profileService,
      StalkerApi connector,
      RadioStationDao dao) {
    // checkNotNullFromProvides throws if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideRadioService(profileService, connector, dao));
  }
}
