/*
 * Builds the player fragment presenter for the detail screen from eight dependencies, each taken
 * from its own provider, and hands them to DetailModule.providePlayerFragmentPresenter. The static
 * create method wires the module and providers into a new factory. Its get method delegates to
 * createPlayerPresenter, which resolves the providers again on every call and rejects a null
 * result. Startup is the one dependency not resolved up front: it is passed as a lazy handle, so
 * the presenter decides when, or whether, to fetch it.
 */
package com.zalvilin.presentation.activities.detail;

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

public final class DetailModule_ProvidePlayerFragmentPresenterFactory implements Factory {
  /**
   * Module whose provide method actually constructs the presenter; this class only gathers its
   * arguments.
   */
  private final DetailModule module;

  private final Provider<EPGuideRepository> epGuideRepositoryProvider;

  private final Provider<CatchUpRepository> catchUpRepositoryProvider;

  private final Provider<ExoPlayerRepository> exoPlayerRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<RecordingsRepository> recordingsRepositoryProvider;

  /**
   * The only provider not invoked during creation; it is wrapped with DoubleCheck.lazy, so the
   * first get on the resulting Lazy resolves it and later gets return that same value.
   */
  private final Provider<Startup> startupProvider;

  private final Provider<YouboraRepository> youboraRepositoryProvider;

  private final Provider<SharedPrefDataSource> sharedPrefDataSourceProvider;

  public DetailModule_ProvidePlayerFragmentPresenterFactory(DetailModule module,
      Provider<EPGuideRepository> epGuideRepositoryProvider,
      Provider<CatchUpRepository> catchUpRepositoryProvider,
      Provider<ExoPlayerRepository> exoPlayerRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<RecordingsRepository> recordingsRepositoryProvider,
      Provider<Startup> startupProvider, Provider<YouboraRepository> youboraRepositoryProvider,
      Provider<SharedPrefDataSource> sharedPrefDataSourceProvider) {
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
  public Object get() {
    // Untyped entry point required by the raw Factory interface; it yields the same presenter as
    // calling createPlayerPresenter directly.
    return createPlayerPresenter();
  }

  public PlayerFragmentContract.PlayerFragmentPresenter createPlayerPresenter() {
    // Arguments must stay in the order of providePlayerFragmentPresenter's parameters. Seven are
    // resolved eagerly here, so any failure in those providers surfaces before the module runs. A
    // null from the module becomes a NullPointerException carrying the given message, so callers
    // never receive null.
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
   * Performs no checks on its arguments; a null provider only fails later, when
   * createPlayerPresenter calls get on it.
   */
  public static Factory<PlayerFragmentContract.PlayerFragmentPresenter> create(DetailModule module,
      Provider<EPGuideRepository> epGuideRepositoryProvider,
      Provider<CatchUpRepository> catchUpRepositoryProvider,
      Provider<ExoPlayerRepository> exoPlayerRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<RecordingsRepository> recordingsRepositoryProvider,
      Provider<Startup> startupProvider, Provider<YouboraRepository> youboraRepositoryProvider,
      Provider<SharedPrefDataSource> sharedPrefDataSourceProvider) {
    return new DetailModule_ProvidePlayerFragmentPresenterFactory(module, epGuideRepositoryProvider,
        catchUpRepositoryProvider, exoPlayerRepositoryProvider, authRepositoryProvider,
        recordingsRepositoryProvider, startupProvider, youboraRepositoryProvider,
        sharedPrefDataSourceProvider);
  }
}
