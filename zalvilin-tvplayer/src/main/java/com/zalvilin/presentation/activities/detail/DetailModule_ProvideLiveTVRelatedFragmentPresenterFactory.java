/*
 * Adapts DetailModule.provideLiveTVRelatedFragmentPresenter to a dagger Factory. Each get()
 * resolves the guide repository at once but wraps the Startup provider in DoubleCheck.lazy, so
 * Startup is fetched only on the presenter's first get() and then reused by that Lazy. A null
 * presenter from the module throws.
 */
package com.zalvilin.presentation.activities.detail;

import com.zalvilin.common.data.datasources.remote.models.Startup;
import com.zalvilin.common.data.repositories.EPGuideRepository;
import com.zalvilin.presentation.fragments.livetv.related.LiveTVRelatedFragmentContract;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DetailModule_ProvideLiveTVRelatedFragmentPresenterFactory implements Factory<LiveTVRelatedFragmentContract.LiveTVRelatedFragmentPresenter> {
    private final DetailModule module;
    private final Provider<EPGuideRepository> epGuideRepositoryProvider;
    /**
     * Kept as a Provider rather than a value, so Startup is not resolved when the factory is
     * built.
     */
    private final Provider<Startup> startupProvider;

    public DetailModule_ProvideLiveTVRelatedFragmentPresenterFactory(DetailModule module, Provider<EPGuideRepository> epGuideRepositoryProvider, Provider<Startup> startupProvider) {
        this.module = module;
        this.epGuideRepositoryProvider = epGuideRepositoryProvider;
        this.startupProvider = startupProvider;
    }

    @Override
    public LiveTVRelatedFragmentContract.LiveTVRelatedFragmentPresenter get() {
        return provide();
    }

    public LiveTVRelatedFragmentContract.LiveTVRelatedFragmentPresenter provide() {
        // A new Lazy is made per call, so two presenters built by this factory each resolve
        // Startup separately.
        return Preconditions.checkNotNull(module.provideLiveTVRelatedFragmentPresenter(epGuideRepositoryProvider.get(), DoubleCheck.lazy(startupProvider)), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * A plain constructor wrapper; it does not resolve either provider.
     */
    public static Factory<LiveTVRelatedFragmentContract.LiveTVRelatedFragmentPresenter> create(DetailModule module, Provider<EPGuideRepository> epGuideRepositoryProvider, Provider<Startup> startupProvider) {
        return new DetailModule_ProvideLiveTVRelatedFragmentPresenterFactory(module, epGuideRepositoryProvider, startupProvider);
    }
}
