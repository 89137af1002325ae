/*
 * Builds the featured screen presenter for Dagger from promotions and auth repositories. Both
 * repositories are drawn from their Providers at the moment get() runs and handed to
 * MainModule.provideFeaturedFragmentPresenter. A null presenter is turned into a
 * NullPointerException instead of being returned.
 */
package com.zalvilin.presentation.activities.main;

import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.data.repositories.PromotionsRepository;
import com.zalvilin.presentation.fragments.featured.FeaturedFragmentContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideFeaturedFragmentPresenterFactory implements Factory<FeaturedFragmentContract.FeaturedFragmentPresenter> {
  private final MainModule module;
  private final Provider<PromotionsRepository> promotionsRepositoryProvider;
  /**
   * Both Providers are held rather than their values, so the repositories are looked up again on
   * each get().
   */
  private final Provider<AuthRepository> authRepositoryProvider;

  public MainModule_ProvideFeaturedFragmentPresenterFactory(MainModule module, Provider<PromotionsRepository> promotionsRepositoryProvider, Provider<AuthRepository> authRepositoryProvider) {
    this.module = module;
    this.promotionsRepositoryProvider = promotionsRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public FeaturedFragmentContract.FeaturedFragmentPresenter get() {
    return provideFeaturedFragmentPresenter();
  }

  public FeaturedFragmentContract.FeaturedFragmentPresenter provideFeaturedFragmentPresenter(
      ) {
    // Promotions is fetched before auth to match the module's parameter order. Each call returns a
    // new presenter because the module constructs one every time.
    return Preconditions.checkNotNull(module.provideFeaturedFragmentPresenter(promotionsRepositoryProvider.get(), authRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FeaturedFragmentContract.FeaturedFragmentPresenter> create(MainModule module, Provider<PromotionsRepository> promotionsRepositoryProvider, Provider<AuthRepository> authRepositoryProvider) {
    return new MainModule_ProvideFeaturedFragmentPresenterFactory(module, promotionsRepositoryProvider, authRepositoryProvider);
  }
}
