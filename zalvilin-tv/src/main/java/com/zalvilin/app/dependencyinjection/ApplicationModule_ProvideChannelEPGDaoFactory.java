/*
 * Dagger factory for ChannelEPGDao. Each get() resolves the database from dbProvider, then the
 * static helper calls the module's provideChannelEPGDao and throws NullPointerException if that
 * returns null. The factory holds only the module and the provider, not a built DAO.
 */
package com.zalvilin.app.dependencyinjection;

import com.zalvilin.app.db.AppDatabase;
import com.zalvilin.app.db.dao.ChannelEPGDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideChannelEPGDaoFactory implements Factory<ChannelEPGDao> {
  private final ApplicationModule module;

  private final Provider<AppDatabase> dbProvider;

  public ApplicationModule_ProvideChannelEPGDaoFactory(ApplicationModule module,
      Provider<AppDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public ChannelEPGDao get() {
    return provideChannelEPGDao(module, dbProvider.get());
  }

  /**
   * Static equivalent of the public constructor.
   */
  public static ApplicationModule_ProvideChannelEPGDaoFactory create(ApplicationModule module,
      Provider<AppDatabase> dbProvider) {
    return new ApplicationModule_ProvideChannelEPGDaoFactory(module, dbProvider);
  }

  public static ChannelEPGDao provideChannelEPGDao(ApplicationModule instance, AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(instance.provideChannelEPGDao(db));
  }
}
