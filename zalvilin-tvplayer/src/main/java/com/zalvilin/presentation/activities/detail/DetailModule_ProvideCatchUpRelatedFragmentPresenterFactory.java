/*
 * Adapts DetailModule.provideCatchUpRelatedFragmentPresenter to a dagger Factory. Each get()
 * resolves the CatchUpRepository provider and asks the module for a new presenter, so nothing is
 * cached between calls.
 */
package com.zalvilin.presentation.activities.detail;

import com.zalvilin.common.data.repositories.CatchUpRepository;
import com.zalvilin.presentation.fragments.catchup.related.CatchUpRelatedFragmentContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DetailModule_ProvideCatchUpRelatedFragmentPresenterFactory implements Factory<CatchUpRelatedFragmentContract.CatchUpRelatedFragmentPresenter> {
    private final DetailModule module;
    private final Provider<CatchUpRepository> catchUpRepositoryProvider;

    public DetailModule_ProvideCatchUpRelatedFragmentPresenterFactory(DetailModule  module, Provider<CatchUpRepository> catchUpRepositoryProvider) {
        this.module = module;
        this.catchUpRepositoryProvider = catchUpRepositoryProvider;
    }

    /**
     * Delegates to provide, so both resolve the repository anew on each call.
     */
    @Override
    public CatchUpRelatedFragmentContract.CatchUpRelatedFragmentPresenter get() {
        return provide();
    }

    public CatchUpRelatedFragmentContract.CatchUpRelatedFragmentPresenter provide() {
        // checkNotNull throws a NullPointerException carrying the message if the module returns
        // null.
        return Preconditions.checkNotNull(module.provideCatchUpRelatedFragmentPresenter(catchUpRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * A plain constructor wrapper; neither argument is checked.
     */
    public static Factory<CatchUpRelatedFragmentContract.CatchUpRelatedFragmentPresenter> create(DetailModule module, Provider<CatchUpRepository> catchUpRepositoryProvider) {
        return new DetailModule_ProvideCatchUpRelatedFragmentPresenterFactory(module, catchUpRepositoryProvider);
    }
}
