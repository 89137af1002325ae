/*
 * Builds the object graph for the search screen from an AppComponent and a SearchModule. The
 * Builder demands both, and build fails with IllegalStateException if either was never set.
 * initialize wraps four AppComponent repository getters in small Provider adapters and feeds them
 * to the SearchModule presenter factory. That factory is wrapped in DoubleCheck, so one presenter
 * is created per component and then shared. inject sets the activity's Firebase reporter and
 * presenter fields, and SearchActivity builds a fresh component for each activity instance.
 */
package com.zalvilin.presentation.activities.search;

import com.zalvilin.common.dagger.components.AppComponent;
import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.data.repositories.CatchUpRepository;
import com.zalvilin.common.data.repositories.EPGuideRepository;
import com.zalvilin.common.data.repositories.RecordingsRepository;
import com.zalvilin.common.presentation.base.HandsetBaseActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSearchComponent implements SearchComponent {
    private Provider<EPGuideRepository> provideEPGuideRepositoryProvider;
    private Provider<CatchUpRepository> provideCatchUpRepositoryProvider;
    private Provider<RecordingsRepository> provideRecordingsRepositoryProvider;
    private Provider<AuthRepository> provideAccountRepositoryProvider;
    private Provider<SearchActivityContract.SearchActivityPresenter> provideSearchActivityPresenterProvider;
    /**
     * Kept so that injectSearchActivity can read the Firebase reporter directly on each injection.
     */
    private AppComponent appComponent;

    private DaggerSearchComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The four repository providers must be assigned before the presenter factory is created,
     * because the factory captures them as arguments.
     */
    private void initialize(final Builder builder) {
        this.appComponent = builder.appComponent;
        this.provideEPGuideRepositoryProvider = new com_zalvilin_common_dagger_components_AppComponent_provideEPGuideRepository(builder.appComponent);
        this.provideCatchUpRepositoryProvider = new com_zalvilin_common_dagger_components_AppComponent_provideCatchUpRepository(builder.appComponent);
        this.provideRecordingsRepositoryProvider = new com_zalvilin_common_dagger_components_AppComponent_provideRecordingsRepository(builder.appComponent);
        this.provideAccountRepositoryProvider = new com_zalvilin_common_dagger_components_AppComponent_provideAccountRepository(builder.appComponent);
        // DoubleCheck memoizes the factory: the first get() builds the presenter and every later
        // get() on this component returns that same instance.
        this.provideSearchActivityPresenterProvider = DoubleCheck.provider(SearchModule_ProvideSearchActivityPresenterFactory.create(builder.searchModule, provideEPGuideRepositoryProvider, provideCatchUpRepositoryProvider, provideRecordingsRepositoryProvider, provideAccountRepositoryProvider));
    }

    @Override
    public void inject(SearchActivity activity) {
        injectSearchActivity(activity);
    }

    private SearchActivity injectSearchActivity(SearchActivity instance) {
        // The reporter is fetched from AppComponent on every injection. A null reporter throws a
        // NullPointerException before the presenter is set.
        HandsetBaseActivity_MembersInjector.injectFirebaseReporter(instance, Preconditions.checkNotNull(appComponent.getFirebaseReporter(), "Cannot return null from a non-@Nullable component method"));
        // Repeated inject calls on one component receive the same memoized presenter.
        SearchActivity_MembersInjector.injectPresenter(instance, provideSearchActivityPresenterProvider.get());
        return instance;
    }

    public static final class Builder {
        private SearchModule searchModule;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Both dependencies are checked here rather than in the setters, so the setters can be
         * called in any order.
         */
        public SearchComponent build() {
            if (searchModule == null) {
                throw new IllegalStateException(SearchModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerSearchComponent(this);
        }

        public Builder searchModule(SearchModule searchModule) {
            // checkNotNull rejects an explicit null at once, so the checks in build only catch a
            // setter that was never called.
            this.searchModule = Preconditions.checkNotNull(searchModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Each adapter below calls its AppComponent getter anew on every get() and throws if that
     * getter returns null. The adapters cache nothing, so a repository lives as long as the
     * AppComponent keeps it.
     */
    private static class com_zalvilin_common_dagger_components_AppComponent_provideEPGuideRepository implements Provider<EPGuideRepository> {
        private final AppComponent appComponent;

        com_zalvilin_common_dagger_components_AppComponent_provideEPGuideRepository(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public EPGuideRepository get() {
            return Preconditions.checkNotNull(appComponent.getEpgRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class com_zalvilin_common_dagger_components_AppComponent_provideCatchUpRepository implements Provider<CatchUpRepository> {
        private final AppComponent appComponent;

        com_zalvilin_common_dagger_components_AppComponent_provideCatchUpRepository(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public CatchUpRepository get() {
            return Preconditions.checkNotNull(appComponent.getCatchUpRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class com_zalvilin_common_dagger_components_AppComponent_provideRecordingsRepository implements Provider<RecordingsRepository> {
        private final AppComponent appComponent;

        com_zalvilin_common_dagger_components_AppComponent_provideRecordingsRepository(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RecordingsRepository get() {
            return Preconditions.checkNotNull(appComponent.getRecordingsRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Despite its account name, this adapter delivers appComponent.getAuthRepository().
     */
    private static class com_zalvilin_common_dagger_components_AppComponent_provideAccountRepository implements Provider<AuthRepository> {
        private final AppComponent appComponent;

        com_zalvilin_common_dagger_components_AppComponent_provideAccountRepository(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AuthRepository get() {
            return Preconditions.checkNotNull(appComponent.getAuthRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
