/*
 * Dagger factory for the LiveTVService binding, which the module method provideChannelService
 * supplies. On each call, get() resolves the Application, StalkerApi and ProfileService providers,
 * in that order, and passes them with the module to the static helper. The helper calls the module
 * and throws NullPointerException if it returned null. Nothing is cached here, so each get() makes
 * a fresh module call.
 */
package com.zalvilin.app.dependencyinjection;

import android.app.Application;

import com.zalvilin.app.services.LiveTVService;
import com.zalvilin.app.services.ProfileService;
import com.zalvilin.app.services.stalker.StalkerApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideChannelServiceFactory implements Factory<LiveTVService> {
  private final ApplicationModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<StalkerApi> stalkerApiProvider;

  private final Provider<ProfileService> profileServiceProvider;

  public ApplicationModule_ProvideChannelServiceFactory(ApplicationModule module,
      Provider<Application> applicationProvider, Provider<StalkerApi> stalkerApiProvider,
      Provider<ProfileService> profileServiceProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.stalkerApiProvider = stalkerApiProvider;
    this.profileServiceProvider = profileServiceProvider;
  }

  @Override
  public LiveTVService get() {
    // The argument order must match the module method: application, then stalkerApi, then
    // profileService.
    return provideChannelService(module, applicationProvider.get(), stalkerApiProvider.get(), profileServiceProvider.get());
  }

  public static ApplicationModule_ProvideChannelServiceFactory create(ApplicationModule module,
      Provider<Application> applicationProvider, Provider<StalkerApi> stalkerApiProvider,
      Provider<ProfileService> profileServiceProvider) {
    return new ApplicationModule_ProvideChannelServiceFactory(module, applicationProvider, stalkerApiProvider, profileServiceProvider);
  }

  /**
   * Lets a caller that already holds the instances call the module method with the same null
   * check, without going through the providers.
   */
  public static LiveTVService provideChannelService(ApplicationModule instance,
      Application application, StalkerApi stalkerApi, ProfileService profileService) {
    return Preconditions.checkNotNullFromProvides(instance.provideChannelService(application, stalkerApi, profileService));
  }
}
