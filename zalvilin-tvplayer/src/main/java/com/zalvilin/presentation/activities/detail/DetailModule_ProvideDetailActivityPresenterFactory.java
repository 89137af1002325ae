/*
 * Adapts DetailModule.provideDetailActivityPresenter to a dagger Factory. It keeps one Provider
 * per presenter dependency and resolves all five on every get(), then hands them to the module and
 * rejects a null result. Because the module builds a new presenter each time, two get() calls
 * yield two presenters.
 */
package com.zalvilin.presentation.activities.detail;

import com.zalvilin.PlatformIAPRepository;
import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.data.repositories.CatchUpRepository;
import com.zalvilin.common.data.repositories.EPGuideRepository;
import com.zalvilin.common.data.repositories.ExoPlayerRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DetailModule_ProvideDetailActivityPresenterFactory implements Factory<DetailActivityContract.DetailActivityPresenter> {
    /**
     * The providers are stored unresolved; none is consulted until provide runs.
     */
    private final DetailModule module;
    private final Provider<EPGuideRepository> epGuideRepositoryProvider;
    private final Provider<CatchUpRepository> catchUpRepositoryProvider;
    private final Provider<AuthRepository> authRepositoryProvider;
    private final Provider<PlatformIAPRepository> iapRepositoryProvider;
    private final Provider<ExoPlayerRepository> exoPlayerRepositoryProvider;

    public DetailModule_ProvideDetailActivityPresenterFactory(DetailModule module, Provider<EPGuideRepository> epGuideRepositoryProvider, Provider<CatchUpRepository> catchUpRepositoryProvider, Provider<AuthRepository> authRepositoryProvider, Provider<PlatformIAPRepository> iapRepositoryProvider, Provider<ExoPlayerRepository> exoPlayerRepositoryProvider) {
        this.module = module;
        this.epGuideRepositoryProvider = epGuideRepositoryProvider;
        this.catchUpRepositoryProvider = catchUpRepositoryProvider;
        this.authRepositoryProvider = authRepositoryProvider;
        this.iapRepositoryProvider = iapRepositoryProvider;
        this.exoPlayerRepositoryProvider = exoPlayerRepositoryProvider;
    }

    @Override
    public DetailActivityContract.DetailActivityPresenter get() {
        return provide();
    }

    /**
     * Resolves the providers in parameter order, guide, catch-up, auth, purchase and player,
     * matching the module method. A null result makes checkNotNull throw a NullPointerException
     * with the message.
     */
    public DetailActivityContract.DetailActivityPresenter provide() {
        return Preconditions.checkNotNull(module.provideDetailActivityPresenter(epGuideRepositoryProvider.get(), catchUpRepositoryProvider.get(), authRepositoryProvider.get(), iapRepositoryProvider.get(), exoPlayerRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * A plain constructor wrapper; it performs no validation and no resolution.
     */
    public static Factory<DetailActivityContract.DetailActivityPresenter> create(DetailModule module, Provider<EPGuideRepository> epGuideRepositoryProvider, Provider<CatchUpRepository> catchUpRepositoryProvider, Provider<AuthRepository> authRepositoryProvider, Provider<PlatformIAPRepository> iapRepositoryProvider, Provider<ExoPlayerRepository> exoPlayerRepositoryProvider) {
        return new DetailModule_ProvideDetailActivityPresenterFactory(module, epGuideRepositoryProvider, catchUpRepositoryProvider, authRepositoryProvider, iapRepositoryProvider, exoPlayerRepositoryProvider);
    }
}
