/*
 * Supplies a VODDao to Dagger. Each get() takes the AppDatabase from its provider and passes it to
 * ApplicationModule.provideVODDao, and a null result is rejected.
 */
package com.zalvilin.app.dependencyinjection;

import com.zalvilin.app.db.AppDatabase;
import com.zalvilin.app.db.dao.VODDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideVODDaoFactory implements Factory<VODDao> {
  private final ApplicationModule module;

  /**
   * The database is taken from this provider on each get(), not when the factory is built.
   */
  private final Provider<AppDatabase> dbProvider;

  public ApplicationModule_ProvideVODDaoFactory(ApplicationModule module,
      Provider<AppDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public VODDao get() {
    return provideVODDao(module, dbProvider.get());
  }

  public static ApplicationModule_ProvideVODDaoFactory create(ApplicationModule module,
      Provider<AppDatabase> dbProvider) {
    // A static equivalent of the constructor, which takes the same module and provider.
    return new ApplicationModule_ProvideVODDaoFactory(module, dbProvider);
  }

  /**
   * Usable without a factory instance. checkNotNullFromProvides throws if the module method
   * returns null.
   */
  public static VODDao provideVODDao(ApplicationModule instance,
      AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(instance.provideVODDao(db));
  }
}
