/*
 * Supplies a RadioStationDao to Dagger. Each get() takes the AppDatabase from its provider and
 * passes it to ApplicationModule.provideRadioStationDao, and a null result is rejected.
 */
package com.zalvilin.app.dependencyinjection;

import com.zalvilin.app.db.AppDatabase;
import com.zalvilin.app.db.dao.RadioStationDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideRadioStationDaoFactory implements Factory<RadioStationDao> {
  private final ApplicationModule module;

  /**
   * The database is taken from this provider on each get(), not when the factory is built.
   */
  private final Provider<AppDatabase> dbProvider;

  public ApplicationModule_ProvideRadioStationDaoFactory(ApplicationModule module,
      Provider<AppDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public RadioStationDao get() {
    return provideRadioStationDao(module, dbProvider.get());
  }

  /**
   * A static equivalent of the constructor, which takes the same module and provider.
   */
  public static ApplicationModule_ProvideRadioStationDaoFactory create(ApplicationModule module,
      Provider<AppDatabase> dbProvider) {
    return new ApplicationModule_ProvideRadioStationDaoFactory(module, dbProvider);
  }

  /**
   * Usable without a factory instance. checkNotNullFromProvides throws if the module method
   * returns null.
   */
  public static RadioStationDao provideRadioStationDao(ApplicationModule instance,
      AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(instance.provideRadioStationDao(db));
  }
}
