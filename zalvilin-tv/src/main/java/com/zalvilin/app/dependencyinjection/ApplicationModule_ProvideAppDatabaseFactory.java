/*
 * Dagger factory for the app database. get() takes the Application from its provider and calls the
 * module's provideAppDatabase through the static helper, which throws NullPointerException if the
 * module returns null. The factory keeps no instance, so each get() calls the module again.
 */
package com.zalvilin.app.dependencyinjection;

import android.app.Application;

import com.zalvilin.app.db.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  private final ApplicationModule module;

  private final Provider<Application> appProvider;

  public ApplicationModule_ProvideAppDatabaseFactory(ApplicationModule module,
      Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public AppDatabase get() {
    return provideAppDatabase(module, appProvider.get());
  }

  public static ApplicationModule_ProvideAppDatabaseFactory create(ApplicationModule module,
      Provider<Application> appProvider) {
    return new ApplicationModule_ProvideAppDatabaseFactory(module, appProvider);
  }

  /**
   * Static entry point that needs no factory instance and keeps the same null check.
   */
  public static AppDatabase provideAppDatabase(ApplicationModule instance, Application app) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppDatabase(app));
  }
}
