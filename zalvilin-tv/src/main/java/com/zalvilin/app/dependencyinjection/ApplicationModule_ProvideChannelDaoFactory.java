/*
 * Dagger factory for ChannelDao. get() fetches the database from dbProvider and hands it, with the
 * module, to the static helper. The helper calls provideChannelDao and throws NullPointerException
 * on a null result. Nothing is cached here, so every get() asks the module again.
 */
package com.zalvilin.app.dependencyinjection;

import com.zalvilin.app.db.AppDatabase;
import com.zalvilin.app.db.dao.ChannelDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideChannelDaoFactory implements Factory<ChannelDao> {
  private final ApplicationModule module;

  private final Provider<AppDatabase> dbProvider;

  public ApplicationModule_ProvideChannelDaoFactory(ApplicationModule module,
      Provider<AppDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public ChannelDao get() {
    return provideChannelDao(module, dbProvider.get());
  }

  /**
   * Static equivalent of the public constructor.
   */
  public static ApplicationModule_ProvideChannelDaoFactory create(ApplicationModule module,
      Provider<AppDatabase> dbProvider) {
    return new ApplicationModule_ProvideChannelDaoFactory(module, dbProvider);
  }

  public static ChannelDao provideChannelDao(ApplicationModule instance, AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(instance.provideChannelDao(db));
  }
}
