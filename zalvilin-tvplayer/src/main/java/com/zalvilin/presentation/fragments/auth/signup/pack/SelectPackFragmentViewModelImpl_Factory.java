/*
 * Builds SelectPackFragmentViewModelImpl instances from three providers. The constructor only
 * stores them, and each get() asks every provider for its current value in the order auth
 * repository, catch-up repository, then startup. It then passes those values to a new view model;
 * create() is a static shortcut to the constructor.
 */
package com.zalvilin.presentation.fragments.auth.signup.pack;

import com.zalvilin.common.data.datasources.remote.models.Startup;
import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.data.repositories.CatchUpRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectPackFragmentViewModelImpl_Factory implements Factory<SelectPackFragmentViewModelImpl> {
    private final Provider<AuthRepository> authRepositoryProvider;

    private final Provider<CatchUpRepository> catchUpRepositoryProvider;

    private final Provider<Startup> startupProvider;

    public SelectPackFragmentViewModelImpl_Factory(
            Provider<AuthRepository> authRepositoryProvider,
            Provider<CatchUpRepository> catchUpRepositoryProvider,
            Provider<Startup> startupProvider) {
        this.authRepositoryProvider = authRepositoryProvider;
        this.catchUpRepositoryProvider = catchUpRepositoryProvider;
        this.startupProvider = startupProvider;
    }

    /**
     * Returns a new view model on every call. Whether the repositories are shared between view
     * models depends on what each Provider returns.
     */
    @Override
    public SelectPackFragmentViewModelImpl get() {
        return new SelectPackFragmentViewModelImpl(
                authRepositoryProvider.get(), catchUpRepositoryProvider.get(), startupProvider.get());
    }

    /**
     * Same as calling the constructor, but typed as the Factory interface.
     */
    public static Factory<SelectPackFragmentViewModelImpl> create(
            Provider<AuthRepository> authRepositoryProvider,
            Provider<CatchUpRepository> catchUpRepositoryProvider,
            Provider<Startup> startupProvider) {
        return new SelectPackFragmentViewModelImpl_Factory(authRepositoryProvider, catchUpRepositoryProvider, startupProvider);
    }
}
