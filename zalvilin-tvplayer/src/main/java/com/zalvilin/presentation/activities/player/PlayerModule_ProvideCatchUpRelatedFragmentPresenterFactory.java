/*
 * Adapts PlayerModule.provideCatchUpRelatedFragmentPresenter to a Factory so the component can
 * wrap it in DoubleCheck. Each get() reads the catch-up repository from its provider and asks the
 * module for a presenter; this class does not cache it.
 */
package com.zalvilin.presentation.activities.player;

import com.zalvilin.common.data.repositories.CatchUpRepository;
import com.zalvilin.presentation.fragments.catchup.related.CatchUpRelatedFragmentContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlayerModule_ProvideCatchUpRelatedFragmentPresenterFactory implements Factory<CatchUpRelatedFragmentContract.CatchUpRelatedFragmentPresenter> {
  private final PlayerModule module;

  private final Provider<CatchUpRepository> catchUpRepositoryProvider;

  public PlayerModule_ProvideCatchUpRelatedFragmentPresenterFactory(
      final PlayerModule module, final Provider<CatchUpRepository> catchUpRepositoryProvider) {
    this.module = module;
    this.catchUpRepositoryProvider = catchUpRepositoryProvider;
  }

  /**
   * A null presenter from the module is turned into NullPointerException here instead of reaching
   * the fragment.
   */
  @Override
  public CatchUpRelatedFragmentContract.CatchUpRelatedFragmentPresenter get() {
    return Preconditions.checkNotNull(
        module.provideCatchUpRelatedFragmentPresenter(catchUpRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point used by DaggerPlayerComponent.initialize; it only calls the constructor.
   */
  public static Factory<CatchUpRelatedFragmentContract.CatchUpRelatedFragmentPresenter> create(
      final PlayerModule module, final Provider<CatchUpRepository> catchUpRepositoryProvider) {
    return new PlayerModule_ProvideCatchUpRelatedFragmentPresenterFactory(
        module, catchUpRepositoryProvider);
  }
}
