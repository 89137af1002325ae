/*
 * Adapts SearchModule.providePresenter to the Factory interface. The constructor stores the module
 * and one Provider per repository, and each get() pulls a current value from every provider and
 * passes them to the module. The factory keeps no result, so every get() yields whatever the
 * module returns at that moment, which for SearchModule is a new presenter. Callers that want one
 * shared instance need a caching wrapper around this factory.
 */
package com.zalvilin.presentation.activities.search;

import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.data.repositories.CatchUpRepository;
import com.zalvilin.common.data.repositories.EPGuideRepository;
import com.zalvilin.common.data.repositories.RecordingsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchModule_ProvideSearchActivityPresenterFactory implements Factory<SearchActivityContract.SearchActivityPresenter> {
    private final SearchModule module;

    private final Provider<EPGuideRepository> epGuideRepositoryProvider;

    private final Provider<CatchUpRepository> catchUpRepositoryProvider;

    private final Provider<RecordingsRepository> recordingsRepositoryProvider;

    private final Provider<AuthRepository> authRepositoryProvider;

    /**
     * Stores references only; no provider is queried here, so the repositories are resolved afresh
     * on each get().
     */
    public SearchModule_ProvideSearchActivityPresenterFactory(SearchModule module,
                                                              Provider<EPGuideRepository> epGuideRepositoryProvider,
                                                              Provider<CatchUpRepository> catchUpRepositoryProvider,
                                                              Provider<RecordingsRepository> recordingsRepositoryProvider,
                                                              Provider<AuthRepository> authRepositoryProvider) {
        this.module = module;
        this.epGuideRepositoryProvider = epGuideRepositoryProvider;
        this.catchUpRepositoryProvider = catchUpRepositoryProvider;
        this.recordingsRepositoryProvider = recordingsRepositoryProvider;
        this.authRepositoryProvider = authRepositoryProvider;
    }

    /**
     * Delegates so both entry points share the same null check.
     */
    @Override
    public SearchActivityContract.SearchActivityPresenter get() {
        return provideSearchActivityPresenter();
    }

    /**
     * Fetches the four repositories in argument order, then throws NullPointerException with the
     * given message if the module returns null, so a null presenter never reaches the caller.
     */
    public SearchActivityContract.SearchActivityPresenter provideSearchActivityPresenter() {
        return Preconditions.checkNotNull(
                module.providePresenter(epGuideRepositoryProvider.get(), catchUpRepositoryProvider.get(),
                        recordingsRepositoryProvider.get(), authRepositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point equivalent to the constructor, typed as Factory so callers depend only on
     * get().
     */
    public static Factory<SearchActivityContract.SearchActivityPresenter> create(SearchModule module,
                                                                                 Provider<EPGuideRepository> epGuideRepositoryProvider,
                                                                                 Provider<CatchUpRepository> catchUpRepositoryProvider,
                                                                                 Provider<RecordingsRepository> recordingsRepositoryProvider,
                                                                                 Provider<AuthRepository> authRepositoryProvider) {
        return new SearchModule_ProvideSearchActivityPresenterFactory(module, epGuideRepositoryProvider, catchUpRepositoryProvider,
                recordingsRepositoryProvider, authRepositoryProvider);
    }

}
