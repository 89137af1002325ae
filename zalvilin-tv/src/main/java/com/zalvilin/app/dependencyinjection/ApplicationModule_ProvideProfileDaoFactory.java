/*
 * Supplies a ProfileDao to Dagger. Each get() takes the AppDatabase from its provider and passes
 * it to ApplicationModule.provideProfileDao, and a null result is rejected.
 */
package com.zalvilin.app.dependencyinjection;

import com.zalvilin.app.db.AppDatabase;
import com.zalvilin.app.db.dao.ProfileDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideProfileDaoFactory implements Factory<ProfileDao> {
  private final ApplicationModule module;

  /**
   * The database is not fetched at construction; it is taken from this provider each time get()
   * runs.
   */
  private final Provider<AppDatabase> dbProvider;

  public ApplicationModule_ProvideProfileDaoFactory(ApplicationModule module,
      Provider<AppDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public ProfileDao get() {
    // The instance returned is whatever the module method returns for this database.
    return provideProfileDao(module, dbProvider.get());
  }

  public static ApplicationModule_ProvideProfileDaoFactory create(ApplicationModule module,
      Provider<AppDatabase> dbProvider) {
    return new ApplicationModule_ProvideProfileDaoFactory(module, dbProvider);
  }

  /**
   * This static path lets callers build the DAO without a factory instance.
   * checkNotNullFromProvides throws if the module method returns null.
   */
  public static ProfileDao provideProfileDao(ApplicationModule instance,
      AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(instance.provideProfileDao(db));
  }
}
