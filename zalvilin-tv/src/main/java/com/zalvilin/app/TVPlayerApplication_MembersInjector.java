/*
 * Injects the application's tokenWatchdogService field from a Provider. The constructor and create
 * both just store the provider, and injectMembers resolves it with get at the moment it injects.
 */
package com.zalvilin.app;

import com.zalvilin.app.services.stalker.StalkerTokenWatchdogService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class TVPlayerApplication_MembersInjector implements MembersInjector<TVPlayerApplication> {
  private final Provider<StalkerTokenWatchdogService> tokenWatchdogServiceProvider;

  public TVPlayerApplication_MembersInjector(
      Provider<StalkerTokenWatchdogService> tokenWatchdogServiceProvider) {
    this.tokenWatchdogServiceProvider = tokenWatchdogServiceProvider;
  }

  public static MembersInjector<TVPlayerApplication> create(
      Provider<StalkerTokenWatchdogService> tokenWatchdogServiceProvider) {
    return new TVPlayerApplication_MembersInjector(tokenWatchdogServiceProvider);
  }

  @Override
  public void injectMembers(TVPlayerApplication instance) {
    // A provider get runs on every injectMembers call, so injecting twice can pass a different
    // instance if the binding is unscoped.
    injectTokenWatchdogService(instance, tokenWatchdogServiceProvider.get());
  }

  public static void injectTokenWatchdogService(TVPlayerApplication instance,
      StalkerTokenWatchdogService tokenWatchdogService) {
    // Writes the field directly, so tokenWatchdogService in TVPlayerApplication must stay
    // non-private.
    instance.tokenWatchdogService = tokenWatchdogService;
  }
}
