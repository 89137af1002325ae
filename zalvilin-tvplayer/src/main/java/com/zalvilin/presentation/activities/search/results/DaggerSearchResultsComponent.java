/*
 * Wires the search-results activity and its four result fragments to their dependencies.
 * initialize turns each AppComponent accessor into a Provider and builds one presenter provider
 * per screen from the module's factories. Every presenter provider is wrapped in DoubleCheck, so
 * one component instance hands the same presenter to every injection of that type. Each inject
 * helper sets the Firebase reporter first, then any extra base-class fields, then the screen's
 * presenter. The Builder insists on both the module and the AppComponent before construction.
 */
package com.zalvilin.presentation.activities.search.results;

import com.zalvilin.PlatformIAPRepository;
import com.zalvilin.common.dagger.components.AppComponent;
import com.zalvilin.common.data.datasources.remote.models.Startup;
import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.data.repositories.CatchUpRepository;
import com.zalvilin.common.data.repositories.EPGuideRepository;
import com.zalvilin.common.data.repositories.RecordingsRepository;
import com.zalvilin.common.presentation.base.HandsetBaseActivity_MembersInjector;
import com.zalvilin.presentation.base.BaseFragment_MembersInjector;
import com.zalvilin.presentation.fragments.livetv.base.BaseLiveTVFragment_MembersInjector;
import com.zalvilin.presentation.fragments.recordings.base.BaseRecordingsFragment_MembersInjector;
import com.zalvilin.presentation.fragments.search.catchup.SearchCatchUpInstanceFragment;
import com.zalvilin.presentation.fragments.search.catchup.SearchCatchUpInstanceFragment_MembersInjector;
import com.zalvilin.presentation.fragments.search.catchup.SearchCatchUpResultsFragmentContract;
import com.zalvilin.presentation.fragments.search.livetv.SearchLiveTVInstanceFragment;
import com.zalvilin.presentation.fragments.search.livetv.SearchLiveTVInstanceFragment_MembersInjector;
import com.zalvilin.presentation.fragments.search.livetv.SearchLiveTVResultsFragmentContract;
import com.zalvilin.presentation.fragments.search.recordings.SearchRecordingsInstanceFragment;
import com.zalvilin.presentation.fragments.search.recordings.SearchRecordingsInstanceFragment_MembersInjector;
import com.zalvilin.presentation.fragments.search.recordings.SearchRecordingsResultsFragmentContract;
import com.zalvilin.presentation.fragments.search.tvguide.SearchTVGuideFragment;
import com.zalvilin.presentation.fragments.search.tvguide.SearchTVGuideFragmentContract;
import com.zalvilin.presentation.fragments.search.tvguide.SearchTVGuideFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSearchResultsComponent implements SearchResultsComponent {
    /**
     * Kept for values read directly at injection time, the Firebase reporter and the bus, rather
     * than through a provider field.
     */
    private AppComponent appComponent;

    /**
     * Memoizing provider: the first get() creates the activity presenter and later calls return
     * that same object.
     */
    private Provider<SearchResultsContract.SearchResultsPresenter> searchResultsPresenterProvider;

    /**
     * Reads Startup from the AppComponent on each get(); the live TV fragment receives it wrapped
     * in a Lazy instead.
     */
    private Provider<Startup> startupProvider;

    /**
     * Shared by the live TV and TV guide presenter factories, so both read the repository through
     * this one adapter.
     */
    private Provider<EPGuideRepository> epGuideRepositoryProvider;

    private Provider<SearchLiveTVResultsFragmentContract.SearchLiveTVResultsFragmentPresenter> searchLiveTVResultsPresenterProvider;

    /**
     * Shared by the catch-up and TV guide presenter factories.
     */
    private Provider<CatchUpRepository> catchUpRepositoryProvider;

    private Provider<SearchCatchUpResultsFragmentContract.SearchCatchUpResultsFragmentPresenter> searchCatchUpResultsPresenterProvider;

    private Provider<SearchTVGuideFragmentContract.SearchTVGuideFragmentPresenter> searchTVGuidePresenterProvider;

    private Provider<RecordingsRepository> recordingsRepositoryProvider;

    /**
     * Together with the auth provider below, feeds only the recordings presenter factory.
     */
    private Provider<PlatformIAPRepository> inAppRepositoryProvider;

    private Provider<AuthRepository> accountRepositoryProvider;

    private Provider<SearchRecordingsResultsFragmentContract.SearchRecordingsResultsFragmentPresenter> searchRecordingsResultsPresenterProvider;

    /**
     * Private so instances come only from Builder.build(), which has already rejected a missing
     * module or AppComponent.
     */
    private DaggerSearchResultsComponent(Builder builder) {

        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Assignment order matters: each repository provider field is set before the presenter factory
     * that receives it, because create() captures the field's current value. Moving a factory line
     * above its inputs would hand it null providers; for example, epGuideRepositoryProvider is set
     * before both the live TV and TV guide factories that take it.
     */
    private void initialize(final Builder builder) {
        this.appComponent = builder.appComponent;
        // The activity presenter factory needs only the module, so it takes no repository inputs.
        this.searchResultsPresenterProvider = DoubleCheck.provider(SearchResultsModule_ProvideSearchResultsPresenterFactory.create(builder.module));
        this.startupProvider = new com_zalvilin_common_dagger_components_AppComponent_provideStartup(builder.appComponent);
        this.epGuideRepositoryProvider = new com_zalvilin_common_dagger_components_AppComponent_provideEPGuideRepository(builder.appComponent);
        this.searchLiveTVResultsPresenterProvider = DoubleCheck.provider(SearchResultsModule_ProvideSearchLiveTVResultsFragmentPresenterFactory.create(builder.module, epGuideRepositoryProvider, startupProvider));
        this.catchUpRepositoryProvider = new com_zalvilin_common_dagger_components_AppComponent_provideCatchUpRepository(builder.appComponent);
        this.searchCatchUpResultsPresenterProvider = DoubleCheck.provider(SearchResultsModule_ProvideSearchCatchUpResultsFragmentPresenterFactory.create(builder.module, catchUpRepositoryProvider));
        // Reuses the EPG and catch-up providers built above rather than creating new adapters.
        this.searchTVGuidePresenterProvider = DoubleCheck.provider(SearchResultsModule_ProvideSearchTVGuideFragmentPresenterFactory.create(builder.module, epGuideRepositoryProvider, catchUpRepositoryProvider));
        this.recordingsRepositoryProvider = new com_zalvilin_common_dagger_components_AppComponent_provideRecordingsRepository(builder.appComponent);
        this.inAppRepositoryProvider = new com_zalvilin_common_dagger_components_AppComponent_provideInAppRepository(builder.appComponent);
        this.accountRepositoryProvider = new com_zalvilin_common_dagger_components_AppComponent_provideAccountRepository(builder.appComponent);
        // Three inputs, the recordings, in-app purchase and auth repositories, all read through
        // the AppComponent adapters assigned just above.
        this.searchRecordingsResultsPresenterProvider = DoubleCheck.provider(SearchResultsModule_ProvideSearchRecordingsResultsFragmentPresenterFactory.create(builder.module, recordingsRepositoryProvider, inAppRepositoryProvider, accountRepositoryProvider));
    }

    /**
     * Each public overload delegates to a private helper that returns the instance, giving one
     * code path per target type.
     */
    @Override
    public void inject(SearchResultsActivity activity) {
        injectSearchResultsActivity(activity);
    }

    @Override
    public void inject(SearchLiveTVInstanceFragment fragment) {
        injectSearchLiveTVInstanceFragment(fragment);
    }

    @Override
    public void inject(SearchCatchUpInstanceFragment fragment) {
        injectSearchCatchUpInstanceFragment(fragment);
    }

    @Override
    public void inject(SearchTVGuideFragment fragment) {
        injectSearchTVGuideFragment(fragment);
    }

    @Override
    public void inject(SearchRecordingsInstanceFragment fragment) {
        injectSearchRecordingsInstanceFragment(fragment);
    }

    /**
     * The reporter is read from the AppComponent on each injection, and a null result throws
     * NullPointerException instead of being stored; it is set before the screen's own presenter.
     */
    private SearchResultsActivity injectSearchResultsActivity(SearchResultsActivity instance) {
        HandsetBaseActivity_MembersInjector.injectFirebaseReporter(instance, Preconditions.checkNotNull(
                appComponent.getFirebaseReporter(),
                "Cannot return null from a non-@Nullable component method"));
        SearchResultsActivity_MembersInjector.injectPresenter(instance, searchResultsPresenterProvider.get());
        return instance;
    }

    private SearchLiveTVInstanceFragment injectSearchLiveTVInstanceFragment(SearchLiveTVInstanceFragment instance) {
        BaseFragment_MembersInjector.injectFirebaseReporter(instance, Preconditions.checkNotNull(
                appComponent.getFirebaseReporter(),
                "Cannot return null from a non-@Nullable component method"));
        // Passes a new Lazy on each injection: Startup is fetched from the AppComponent only when
        // the fragment first calls get(), then cached for that fragment.
        BaseLiveTVFragment_MembersInjector.injectStartup(instance, DoubleCheck.lazy(startupProvider));
        // The same presenter object goes to every injection of this fragment type, because its
        // provider is a DoubleCheck; a recreated fragment therefore receives the existing
        // presenter.
        SearchLiveTVInstanceFragment_MembersInjector.injectPresenter(instance, searchLiveTVResultsPresenterProvider.get());
        return instance;
    }

    private SearchCatchUpInstanceFragment injectSearchCatchUpInstanceFragment(SearchCatchUpInstanceFragment instance) {
        BaseFragment_MembersInjector.injectFirebaseReporter(instance, Preconditions.checkNotNull(
                appComponent.getFirebaseReporter(),
                "Cannot return null from a non-@Nullable component method"));
        SearchCatchUpInstanceFragment_MembersInjector.injectPresenter(instance, searchCatchUpResultsPresenterProvider.get());
        return instance;
    }

    private SearchTVGuideFragment injectSearchTVGuideFragment(SearchTVGuideFragment instance) {
        BaseFragment_MembersInjector.injectFirebaseReporter(instance, Preconditions.checkNotNull(
                appComponent.getFirebaseReporter(),
                "Cannot return null from a non-@Nullable component method"));
        // This fragment's presenter is assigned through setPresenter rather than injectPresenter;
        // the value still comes from a memoized provider.
        SearchTVGuideFragment_MembersInjector.setPresenter(instance, searchTVGuidePresenterProvider.get());
        return instance;
    }

    private SearchRecordingsInstanceFragment injectSearchRecordingsInstanceFragment(SearchRecordingsInstanceFragment instance) {
        BaseFragment_MembersInjector.injectFirebaseReporter(instance, Preconditions.checkNotNull(
                appComponent.getFirebaseReporter(),
                "Cannot return null from a non-@Nullable component method"));
        // Recordings fragments also receive the event bus through their base class, with the same
        // null check as the reporter.
        BaseRecordingsFragment_MembersInjector.injectBus(instance, Preconditions.checkNotNull(
                appComponent.getBus(),
                "Cannot return null from a non-@Nullable component method"));
        SearchRecordingsInstanceFragment_MembersInjector.injectPresenter(instance, searchRecordingsResultsPresenterProvider.get());
        return instance;
    }

    /**
     * Collects the two required inputs; the setters reject null at once, and build() rejects any
     * input that was never set.
     */
    public static final class Builder {
        private SearchResultsModule module;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Throws IllegalStateException naming the missing class; the module is checked first, so
         * with both missing the message names SearchResultsModule.
         */
        public SearchResultsComponent build() {
            if (module == null) {
                throw new IllegalStateException(SearchResultsModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerSearchResultsComponent(this);
        }

        /**
         * A null argument throws NullPointerException here, so build() sees null only when this
         * setter was never called.
         */
        public Builder setModule(SearchResultsModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Each adapter class below holds the AppComponent and calls one accessor on every get(),
     * without caching, throwing NullPointerException with a message when the accessor returns
     * null. Any caching comes from the DoubleCheck around the presenter that consumes the value.
     */
    private static class com_zalvilin_common_dagger_components_AppComponent_provideAccountRepository implements Provider<AuthRepository> {
        private final AppComponent appComponent;

        com_zalvilin_common_dagger_components_AppComponent_provideAccountRepository(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AuthRepository get() {
            return provideAccountRepository();
        }

        public AuthRepository provideAccountRepository() {
            return Preconditions.checkNotNull(
                    appComponent.getAuthRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Maps getIapRepository to the PlatformIAPRepository used only by the recordings presenter.
     */
    private static class com_zalvilin_common_dagger_components_AppComponent_provideInAppRepository implements Provider<PlatformIAPRepository> {
        private final AppComponent appComponent;

        com_zalvilin_common_dagger_components_AppComponent_provideInAppRepository(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public PlatformIAPRepository get() {
            return provideInAppRepository();
        }

        public PlatformIAPRepository provideInAppRepository() {
            return Preconditions.checkNotNull(
                    appComponent.getIapRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class com_zalvilin_common_dagger_components_AppComponent_provideRecordingsRepository implements Provider<RecordingsRepository> {
        private final AppComponent appComponent;

        com_zalvilin_common_dagger_components_AppComponent_provideRecordingsRepository(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RecordingsRepository get() {
            return provideRecordingsRepository();
        }

        public RecordingsRepository provideRecordingsRepository() {
            return Preconditions.checkNotNull(
                    appComponent.getRecordingsRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class com_zalvilin_common_dagger_components_AppComponent_provideCatchUpRepository implements Provider<CatchUpRepository> {
        private final AppComponent appComponent;

        com_zalvilin_common_dagger_components_AppComponent_provideCatchUpRepository(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public CatchUpRepository get() {
            return provideCatchUpRepository();
        }

        public CatchUpRepository provideCatchUpRepository() {
            return Preconditions.checkNotNull(
                    appComponent.getCatchUpRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class com_zalvilin_common_dagger_components_AppComponent_provideEPGuideRepository implements Provider<EPGuideRepository> {
        private final AppComponent appComponent;

        com_zalvilin_common_dagger_components_AppComponent_provideEPGuideRepository(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public EPGuideRepository get() {
            return provideEPGuideRepository();
        }

        /**
         * The accessor name differs from the type: getEpgRepository supplies EPGuideRepository.
         */
        public EPGuideRepository provideEPGuideRepository() {
            return Preconditions.checkNotNull(
                    appComponent.getEpgRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class com_zalvilin_common_dagger_components_AppComponent_provideStartup implements Provider<Startup> {
        private final AppComponent appComponent;

        com_zalvilin_common_dagger_components_AppComponent_provideStartup(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Startup get() {
            return provideStartup();
        }

        /**
         * The live TV fragment's Lazy calls this at most once per fragment, while the live TV
         * presenter factory receives this provider directly.
         */
        public Startup provideStartup() {
            return Preconditions.checkNotNull(
                    appComponent.getStartup(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
