/*
 * Builds VODViewModel instances from three repository providers. The constructor and create only
 * store the providers. Each get() call asks every provider for a value and passes the values to a
 * new VODViewModel in auth, catch-up, recordings order.
 */
package com.zalvilin.presentation.fragments.detail;

import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.data.repositories.CatchUpRepository;
import com.zalvilin.common.data.repositories.RecordingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VODViewModel_Factory implements Factory<VODViewModel> {
    /**
     * The providers are final and set once in the constructor, so one factory always draws from
     * the same sources.
     */
    private final Provider<AuthRepository> authRepositoryProvider;

    private final Provider<CatchUpRepository> catchUpRepositoryProvider;

    private final Provider<RecordingsRepository> recordingsRepositoryProvider;

    public VODViewModel_Factory(
            Provider<AuthRepository> authRepositoryProvider,
            Provider<CatchUpRepository> catchUpRepositoryProvider,
            Provider<RecordingsRepository> recordingsRepositoryProvider) {

        this.authRepositoryProvider = authRepositoryProvider;
        this.catchUpRepositoryProvider = catchUpRepositoryProvider;
        this.recordingsRepositoryProvider = recordingsRepositoryProvider;
    }

    /**
     * Returns a new view model on each call. Whether the repositories inside it are shared depends
     * on how the providers scope them.
     */
    @Override
    public VODViewModel get() {
        return new VODViewModel(
                authRepositoryProvider.get(),
                catchUpRepositoryProvider.get(),
                recordingsRepositoryProvider.get());
    }

    /**
     * Does the same as the constructor, but returns the result typed as Factory<VODViewModel>.
     */
    public static Factory<VODViewModel> create(
            Provider<AuthRepository> authRepositoryProvider,
            Provider<CatchUpRepository> catchUpRepositoryProvider,
            Provider<RecordingsRepository> recordingsRepositoryProvider) {
        return new VODViewModel_Factory(
                authRepositoryProvider, catchUpRepositoryProvider, recordingsRepositoryProvider);
    }
}
