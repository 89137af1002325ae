/*
 * Dagger factory for ChannelGenreDao. get() asks dbProvider for the database on every call and
 * passes it to the static helper. The helper calls provideChannelGenreDao on the module and throws
 * NullPointerException if the result is null. No DAO is kept between calls, so the module is
 * called again each time.
 */
package com.zalvilin.app.dependencyinjection;

import com.zalvilin.app.db.AppDatabase;
import com.zalvilin.app.db.dao.ChannelGenreDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideChannelGenreDaoFactory implements Factory<ChannelGenreDao> {
  private final ApplicationModule module;

  private final Provider<AppDatabase> dbProvider;

  public ApplicationModule_ProvideChannelGenreDaoFactory(ApplicationModule module,
      Provider<AppDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public ChannelGenreDao get() {
    return provideChannelGenreDao(module, dbProvider.get());
  }

  /**
   * Static equivalent of the public constructor.
   */
  public static ApplicationModule_ProvideChannelGenreDaoFactory create(ApplicationModule module,
      Provider<AppDatabase> dbProvider) {
    return new ApplicationModule_ProvideChannelGenreDaoFactory(module, dbProvider);
  }

  public static ChannelGenreDao provideChannelGenreDao(ApplicationModule instance, AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(instance.provideChannelGenreDao(db));
  }
}
