/*
 * Supplies the search-recordings presenter from PlayerModule to Dagger. The static create method
 * hands the module and three providers to the constructor, which only stores them. Each get() then
 * pulls a recordings repository, an auth repository and a platform IAP repository from those
 * providers and passes them to PlayerModule.provideRecordingsRelatedFragmentPresenter. A null
 * result is rejected with a NullPointerException carrying the message shown.
 */
package com.zalvilin.presentation.activities.player;

import com.zalvilin.PlatformIAPRepository;
import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.data.repositories.RecordingsRepository;
import com.zalvilin.presentation.fragments.recordings.related.RecordingsRelatedFragmentContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlayerModule_ProvideRecordingsRelatedFragmentPresenterFactory
        implements Factory<RecordingsRelatedFragmentContract.RecordingsRelatedFragmentPresenter> {
    /**
     * The module whose provide method builds the presenter. get() caches nothing, so any reuse of
     * one presenter across calls must come from the module or from a wrapper such as DoubleCheck.
     */
    private final PlayerModule module;
    private final Provider<RecordingsRepository> repositoryProvider;
    private final Provider<AuthRepository> authRepositoryProvider;
    private final Provider<PlatformIAPRepository> platformIAPRepositoryProvider;

    public PlayerModule_ProvideRecordingsRelatedFragmentPresenterFactory(PlayerModule module,
            Provider<RecordingsRepository> repositoryProvider,
            Provider<AuthRepository> authRepositoryProvider,
            Provider<PlatformIAPRepository> platformIAPRepositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.authRepositoryProvider = authRepositoryProvider;
        this.platformIAPRepositoryProvider = platformIAPRepositoryProvider;
    }

    @Override
    public RecordingsRelatedFragmentContract.RecordingsRelatedFragmentPresenter get() {
        // The three providers are resolved in argument order on every call. If the module returns
        // null, checkNotNull throws a NullPointerException instead of passing the null on.
        return Preconditions.checkNotNull(
                        module.provideRecordingsRelatedFragmentPresenter(
                                repositoryProvider.get(),
                                authRepositoryProvider.get(),
                                platformIAPRepositoryProvider.get()
                        ),
                        "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Adds nothing beyond the constructor; it is the form a component calls when it wires this
     * factory in.
     */
    public static Factory<RecordingsRelatedFragmentContract.RecordingsRelatedFragmentPresenter> create(
            PlayerModule module,
            Provider<RecordingsRepository> repositoryProvider,
            Provider<AuthRepository> authRepositoryProvider,
            Provider<PlatformIAPRepository> platformIAPRepositoryProvider) {
        return new PlayerModule_ProvideRecordingsRelatedFragmentPresenterFactory(
                module,
                repositoryProvider,
                authRepositoryProvider,
                platformIAPRepositoryProvider);
    }

}
