/*
 * Adapts PlayerModule.provideLiveTVRelatedFragmentPresenter to a Factory that pulls the EPG
 * repository from its provider on every get(). Startup is not resolved here; the factory passes a
 * Lazy wrapper, so the Startup getter runs only when the presenter first asks for it.
 */
package com.zalvilin.presentation.activities.player;

import com.zalvilin.common.data.datasources.remote.models.Startup;
import com.zalvilin.common.data.repositories.EPGuideRepository;
import com.zalvilin.presentation.fragments.livetv.related.LiveTVRelatedFragmentContract;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlayerModule_ProvideLiveTVRelatedFragmentPresenterFactory
    implements Factory<LiveTVRelatedFragmentContract.LiveTVRelatedFragmentPresenter> {
  private final PlayerModule module;

  private final Provider<EPGuideRepository> epGuideRepositoryProvider;

  private final Provider<Startup> startupProvider;

  public PlayerModule_ProvideLiveTVRelatedFragmentPresenterFactory(
      final PlayerModule module,
      final Provider<EPGuideRepository> epGuideRepositoryProvider,
      final Provider<Startup> startupProvider) {
    this.module = module;
    this.epGuideRepositoryProvider = epGuideRepositoryProvider;
    this.startupProvider = startupProvider;
  }

  /**
   * Each call creates a new DoubleCheck.lazy, so two presenters built by this factory would each
   * fetch Startup once on their own. The component's DoubleCheck wrapper keeps this factory to a
   * single call.
   */
  @Override
  public LiveTVRelatedFragmentContract.LiveTVRelatedFragmentPresenter get() {
    return Preconditions.checkNotNull(
        module.provideLiveTVRelatedFragmentPresenter(
            epGuideRepositoryProvider.get(), DoubleCheck.lazy(startupProvider)),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Keeps the provider order of the constructor: module, EPG repository, then Startup.
   */
  public static Factory<LiveTVRelatedFragmentContract.LiveTVRelatedFragmentPresenter> create(
      final PlayerModule module,
      final Provider<EPGuideRepository> epGuideRepositoryProvider,
      final Provider<Startup> startupProvider) {
    return new PlayerModule_ProvideLiveTVRelatedFragmentPresenterFactory(
        module, epGuideRepositoryProvider, startupProvider);
  }
}
