/*
 * Adapts PlayerModule.providePlayerFragmentPresenter to a Factory over eight dependency providers.
 * Each get() resolves seven of them at once, wraps the Startup provider in a new DoubleCheck.lazy,
 * passes all eight to the module in its parameter order and rejects a null presenter. Caching
 * lives in DaggerPlayerComponent, which wraps this factory with DoubleCheck.provider, so in
 * practice get() runs once per component.
 */
package com.zalvilin.presentation.activities.player;

import com.zalvilin.common.data.datasources.local.SharedPrefDataSource;
import com.zalvilin.common.data.datasources.remote.models.Startup;
import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.data.repositories.CatchUpRepository;
import com.zalvilin.common.data.repositories.EPGuideRepository;
import com.zalvilin.common.data.repositories.ExoPlayerRepository;
import com.zalvilin.common.data.repositories.RecordingsRepository;
import com.zalvilin.common.data.repositories.YouboraRepository;
import com.zalvilin.presentation.fragments.player.PlayerFragmentContract;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlayerModule_ProvidePlayerFragmentPresenterFactory implements Factory<PlayerFragmentContract.PlayerFragmentPresenter> {
  private final PlayerModule module;

  private final Provider<EPGuideRepository> epGuideRepositoryProvider;

  private final Provider<CatchUpRepository> catchUpRepositoryProvider;

  private final Provider<ExoPlayerRepository> exoPlayerRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<RecordingsRepository> recordingsRepositoryProvider;

  /**
   * Held as a Provider but never called here directly; get() only wraps it in a Lazy for the
   * presenter.
   */
  private final Provider<Startup> startupProvider;

  private final Provider<YouboraRepository> youboraRepositoryProvider;

  private final Provider<SharedPrefDataSource> sharedPrefDataSourceProvider;

  /**
   * Stores the providers without calling them, so creating the factory fetches nothing from the
   * AppComponent; lookups start only at the first get().
   */
  public PlayerModule_ProvidePlayerFragmentPresenterFactory(
      final PlayerModule module,
      final Provider<EPGuideRepository> epGuideRepositoryProvider,
      final Provider<CatchUpRepository> catchUpRepositoryProvider,
      final Provider<ExoPlayerRepository> exoPlayerRepositoryProvider,
      final Provider<AuthRepository> authRepositoryProvider,
      final Provider<RecordingsRepository> recordingsRepositoryProvider,
      final Provider<Startup> startupProvider,
      final Provider<YouboraRepository> youboraRepositoryProvider,
      final Provider<SharedPrefDataSource> sharedPrefDataSourceProvider) {
    this.module = module;
    this.epGuideRepositoryProvider = epGuideRepositoryProvider;
    this.catchUpRepositoryProvider = catchUpRepositoryProvider;
    this.exoPlayerRepositoryProvider = exoPlayerRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.recordingsRepositoryProvider = recordingsRepositoryProvider;
    this.startupProvider = startupProvider;
    this.youboraRepositoryProvider = youboraRepositoryProvider;
    this.sharedPrefDataSourceProvider = sharedPrefDataSourceProvider;
  }

  @Override
  public PlayerFragmentContract.PlayerFragmentPresenter get() {
    // Providers are called in argument order, so a null from an earlier getter (for example the
    // EPG repository) throws NullPointerException before later getters run. The module then
    // receives the Lazy in the sixth position, matching providePlayerFragmentPresenter's Startup
    // parameter.
    return Preconditions.checkNotNull(
        module.providePlayerFragmentPresenter(
            epGuideRepositoryProvider.get(),
            catchUpRepositoryProvider.get(),
            exoPlayerRepositoryProvider.get(),
            authRepositoryProvider.get(),
            recordingsRepositoryProvider.get(),
            DoubleCheck.lazy(startupProvider),
            youboraRepositoryProvider.get(),
            sharedPrefDataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The argument order must match the constructor and the component's call in initialize, since
   * several parameters are Providers that only their type arguments tell apart.
   */
  public static Factory<PlayerFragmentContract.PlayerFragmentPresenter> create(
      final PlayerModule module,
      final Provider<EPGuideRepository> epGuideRepositoryProvider,
      final Provider<CatchUpRepository> catchUpRepositoryProvider,
      final Provider<ExoPlayerRepository> exoPlayerRepositoryProvider,
      final Provider<AuthRepository> authRepositoryProvider,
      final Provider<RecordingsRepository> recordingsRepositoryProvider,
      final Provider<Startup> startupProvider,
      final Provider<YouboraRepository> youboraRepositoryProvider,
      final Provider<SharedPrefDataSource> sharedPrefDataSourceProvider) {
    return new PlayerModule_ProvidePlayerFragmentPresenterFactory(module, epGuideRepositoryProvider, catchUpRepositoryProvider, exoPlayerRepositoryProvider, authRepositoryProvider, recordingsRepositoryProvider, startupProvider, youboraRepositoryProvider, sharedPrefDataSourceProvider);
  }
}
