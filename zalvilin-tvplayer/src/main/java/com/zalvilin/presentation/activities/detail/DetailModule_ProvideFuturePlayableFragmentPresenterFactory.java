/*
 * Adapts DetailModule.provideFuturePlayableFragmentPresenter to a dagger Factory. Each get()
 * resolves the recordings and auth providers, in that order, and passes them to the module for a
 * new presenter. A null result is turned into a NullPointerException with a fixed message.
 */
package com.zalvilin.presentation.activities.detail;

import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.data.repositories.RecordingsRepository;
import com.zalvilin.presentation.fragments.future.FuturePlayableFragmentContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DetailModule_ProvideFuturePlayableFragmentPresenterFactory implements Factory<FuturePlayableFragmentContract.FuturePlayableFragmentPresenter> {
    private final DetailModule module;
    /**
     * Both providers are held unresolved until provide runs.
     */
    private final Provider<RecordingsRepository> recordingsRepositoryProvider;
    private final Provider<AuthRepository> authRepositoryProvider;

    public DetailModule_ProvideFuturePlayableFragmentPresenterFactory(DetailModule module, Provider<RecordingsRepository> recordingsRepositoryProvider, Provider<AuthRepository> authRepositoryProvider) {
        this.module = module;
        this.recordingsRepositoryProvider = recordingsRepositoryProvider;
        this.authRepositoryProvider = authRepositoryProvider;
    }

    @Override
    public FuturePlayableFragmentContract.FuturePlayableFragmentPresenter get() {
        return provide();
    }

    /**
     * Resolves recordings before auth, matching the module method's parameter order; nothing is
     * cached between calls.
     */
    public FuturePlayableFragmentContract.FuturePlayableFragmentPresenter provide() {
        return Preconditions.checkNotNull(module.provideFuturePlayableFragmentPresenter(recordingsRepositoryProvider.get(), authRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Wraps the constructor and performs no validation.
     */
    public static Factory<FuturePlayableFragmentContract.FuturePlayableFragmentPresenter> create(DetailModule module, Provider<RecordingsRepository> recordingsRepositoryProvider, Provider<AuthRepository> authRepositoryProvider) {
        return new DetailModule_ProvideFuturePlayableFragmentPresenterFactory(module, recordingsRepositoryProvider, authRepositoryProvider);
    }
}
