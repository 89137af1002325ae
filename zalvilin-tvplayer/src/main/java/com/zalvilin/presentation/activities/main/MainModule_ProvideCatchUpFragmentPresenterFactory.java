/*
 * Builds the catch-up home presenter on demand for Dagger. The factory keeps the module and a
 * Provider for CatchUpRepository. Each get() pulls a repository from that Provider, passes it to
 * MainModule.provideCatchUpFragmentPresenter and checks that the result is not null.
 */
package com.zalvilin.presentation.activities.main;

import com.zalvilin.common.data.repositories.CatchUpRepository;
import com.zalvilin.presentation.fragments.catchup.home.CatchUpHomeFragmentContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideCatchUpFragmentPresenterFactory implements Factory<CatchUpHomeFragmentContract.CatchUpHomeFragmentPresenter> {
  private final MainModule module;
  /**
   * The repository is asked for on every get(), not at construction, so it is resolved only when a
   * presenter is actually requested.
   */
  private final Provider<CatchUpRepository> catchUpRepositoryProvider;

  public MainModule_ProvideCatchUpFragmentPresenterFactory(MainModule module, Provider<CatchUpRepository> catchUpRepositoryProvider) {
    this.module = module;
    this.catchUpRepositoryProvider = catchUpRepositoryProvider;
  }

  @Override
  public CatchUpHomeFragmentContract.CatchUpHomeFragmentPresenter get() {
    return provideCatchUpFragmentPresenter();
  }

  public CatchUpHomeFragmentContract.CatchUpHomeFragmentPresenter provideCatchUpFragmentPresenter() {
    // Because the module calls new each time, two get() calls yield two distinct presenters.
    return Preconditions.checkNotNull(module.provideCatchUpFragmentPresenter(catchUpRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The component uses this static entry point to obtain the factory; it only calls the
   * constructor.
   */
  public static Factory<CatchUpHomeFragmentContract.CatchUpHomeFragmentPresenter> create(MainModule module, Provider<CatchUpRepository> catchUpRepositoryProvider) {
    return new MainModule_ProvideCatchUpFragmentPresenterFactory(module, catchUpRepositoryProvider);
  }
}
