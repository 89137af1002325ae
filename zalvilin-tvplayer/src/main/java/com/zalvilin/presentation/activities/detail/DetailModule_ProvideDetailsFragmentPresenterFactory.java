/*
 * Adapts DetailModule.provideDetailsFragmentPresenter, which yields the select-auth presenter, to
 * a dagger Factory. Each get() resolves AuthRepository afresh and asks the module for a new
 * presenter, throwing if it returns null.
 */
package com.zalvilin.presentation.activities.detail;

import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.presentation.fragments.auth.authselect.SelectAuthFragmentContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DetailModule_ProvideDetailsFragmentPresenterFactory implements Factory<SelectAuthFragmentContract.SelectAuthFragmentPresenter> {
    private final DetailModule module;
    private final Provider<AuthRepository> authRepositoryProvider;

    public DetailModule_ProvideDetailsFragmentPresenterFactory(DetailModule module, Provider<AuthRepository> authRepositoryProvider) {
        this.module = module;
        this.authRepositoryProvider = authRepositoryProvider;
    }

    /**
     * get and provide behave the same; get exists to satisfy Factory.
     */
    @Override
    public SelectAuthFragmentContract.SelectAuthFragmentPresenter get() {
        return provide();
    }

    public SelectAuthFragmentContract.SelectAuthFragmentPresenter provide() {
        return Preconditions.checkNotNull(module.provideDetailsFragmentPresenter(authRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * A plain constructor wrapper with no checks.
     */
    public static Factory<SelectAuthFragmentContract.SelectAuthFragmentPresenter> create(DetailModule module, Provider<AuthRepository> authRepositoryProvider) {
        return new DetailModule_ProvideDetailsFragmentPresenterFactory(module, authRepositoryProvider);
    }
}
