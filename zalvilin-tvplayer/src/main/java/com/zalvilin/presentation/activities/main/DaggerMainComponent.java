/*
 * Builds and holds the object graph for the main activity and its screens, resolving each
 * dependency either from a parent AppComponent or from a MainModule. The Builder takes both,
 * build() checks they were set, and the constructor runs initialize(), which wires provider chains
 * once. Each public inject overload then fills the fields of one screen type through its
 * MembersInjector helpers. Presenters for the main activity and for the home, featured, guide and
 * recordings screens come from cached providers, so one component hands the same presenter to
 * every instance it injects. The pager-instance presenters are instead built anew by MainModule on
 * each injection.
 */
package com.zalvilin.presentation.activities.main;

import android.content.Context;

import com.zalvilin.GooglePlayIAPHandsetBaseActivity_MembersInjector;
import com.zalvilin.common.dagger.components.AppComponent;
import com.zalvilin.common.data.datasources.remote.models.Startup;
import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.data.repositories.CacheRepository;
import com.zalvilin.common.data.repositories.CatchUpRepository;
import com.zalvilin.common.data.repositories.EPGuideRepository;
import com.zalvilin.common.data.repositories.ExoPlayerRepository;
import com.zalvilin.common.data.repositories.PrivacyRepository;
import com.zalvilin.common.data.repositories.PromotionsRepository;
import com.zalvilin.common.data.repositories.RecordingsRepository;
import com.zalvilin.common.presentation.base.HandsetBaseActivity_MembersInjector;
import com.zalvilin.common.presentation.fragments.privacy.BasePrivacyPolicyDialog_MembersInjector;
import com.zalvilin.presentation.fragments.tvguide.TVGuideFragmentContract;
import com.zalvilin.presentation.fragments.tvguide.TvGuideStringPovider;
import com.zalvilin.presentation.activities.about.SupportActivity;
import com.zalvilin.presentation.base.BaseFragment_MembersInjector;
import com.zalvilin.presentation.fragments.about.PrefFragment;
import com.zalvilin.presentation.fragments.about.PrefFragment_MembersInjector;
import com.zalvilin.presentation.fragments.catchup.home.CatchUpHomeFragment;
import com.zalvilin.presentation.fragments.catchup.home.CatchUpHomeFragmentContract;
import com.zalvilin.presentation.fragments.catchup.home.CatchUpHomeFragment_MembersInjector;
import com.zalvilin.presentation.fragments.catchup.home.pagerinstance.CatchUpPagerInstanceFragment;
import com.zalvilin.presentation.fragments.catchup.home.pagerinstance.CatchUpPagerInstanceFragment_MembersInjector;
import com.zalvilin.presentation.fragments.featured.FeaturedFragment;
import com.zalvilin.presentation.fragments.featured.FeaturedFragmentContract;
import com.zalvilin.presentation.fragments.featured.FeaturedFragment_MembersInjector;
import com.zalvilin.presentation.fragments.livetv.base.BaseLiveTVFragment_MembersInjector;
import com.zalvilin.presentation.fragments.livetv.home.LiveTVHomeFragment;
import com.zalvilin.presentation.fragments.livetv.home.LiveTVHomeFragmentContract;
import com.zalvilin.presentation.fragments.livetv.home.LiveTVHomeFragment_MembersInjector;
import com.zalvilin.presentation.fragments.livetv.home.pagerinstance.LiveTVPagerInstanceFragment;
import com.zalvilin.presentation.fragments.livetv.home.pagerinstance.LiveTVPagerInstanceFragment_MembersInjector;
import com.zalvilin.presentation.fragments.privacy.PrivacyPolicyDialog;
import com.zalvilin.presentation.fragments.recordings.RecordingsFragmentContract;
import com.zalvilin.presentation.fragments.recordings.RecordingsHomeFragment;
import com.zalvilin.presentation.fragments.recordings.RecordingsHomeFragment_MembersInjector;
import com.zalvilin.presentation.fragments.recordings.base.BaseRecordingsFragment_MembersInjector;
import com.zalvilin.presentation.fragments.recordings.pagetinstance.RecordingsPagerInstanceFragment;
import com.zalvilin.presentation.fragments.recordings.pagetinstance.RecordingsPagerInstanceFragment_MembersInjector;
import com.zalvilin.presentation.fragments.tvguide.TVGuideFragment;
import com.zalvilin.presentation.fragments.tvguide.TVGuideFragment_MembersInjector;
import com.zalvilin.presentation.fragments.unsubscribe.SubscriptionDialog;
import com.zalvilin.presentation.fragments.unsubscribe.SubscriptionDialog_MembersInjector;
import com.zalvilin.utils.chromecast.ChromeCastUpsellDialog;
import com.zalvilin.utils.chromecast.ChromeCastUpsellDialogFactory;
import com.zalvilin.utils.chromecast.ChromeCastUpsellDialogFactory_MembersInjector;
import com.zalvilin.utils.chromecast.ChromeCastUpsellDialog_ChromeCastDialog_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger generated component for main activity related features
 */
public final class DaggerMainComponent implements MainComponent {
    /**
     * Parent graph that every app-wide dependency is read from, directly in the inject methods or
     * through the small adapter providers at the end of the class. Set once in initialize() from
     * the builder, which guarantees it is non-null.
     */
    private AppComponent appComponent;

    /**
     * Module kept for the inject methods that call its pager-presenter methods directly, so those
     * presenters are created per injection rather than cached.
     */
    private MainModule mainModule;

    /**
     * Adapter over AppComponent.getStartup(); it is only ever handed out wrapped in
     * DoubleCheck.lazy, so Startup is not fetched until a screen first asks for it.
     */
    private Provider<Startup> startupProvider;

    /**
     * Adapter over AppComponent.getAuthRepository(), shared by the main, featured and recordings
     * presenter factories; it is not cached here, so each get() asks the parent component again.
     */
    private Provider<AuthRepository> accountRepositoryProvider;

    /**
     * Adapter providers like this one re-query AppComponent on every get(); any reuse of the
     * instance depends on how AppComponent scopes it.
     */
    private Provider<CacheRepository> cacheRepositoryProvider;

    private Provider<EPGuideRepository> ePGuideRepositoryProvider;

    private Provider<CatchUpRepository> catchUpRepositoryProvider;

    private Provider<ExoPlayerRepository> exoPlayerRepositoryProvider;

    private Provider<PrivacyRepository> privacyRepositoryProvider;

    /**
     * Wrapped in DoubleCheck, so the first get() builds the presenter and every later injection of
     * MainActivity through this component receives that same object.
     */
    private Provider<MainActivityContract.MainActivityPresenter> provideMainActivityPresenterProvider;

    /**
     * Cached like the main presenter: every CatchUpHomeFragment injected by this component shares
     * one presenter instance.
     */
    private Provider<CatchUpHomeFragmentContract.CatchUpHomeFragmentPresenter> provideCatchUpFragmentPresenterProvider;

    /**
     * Cached: every LiveTVHomeFragment injected by this component shares one presenter, unlike
     * LiveTVPagerInstanceFragment, whose presenter is rebuilt per injection.
     */
    private Provider<LiveTVHomeFragmentContract.LiveTVHomeFragmentPresenter> provideLiveTVFragmentPresenterProvider;

    /**
     * Read only by the featured presenter factory during initialize(); the inject methods never
     * use it directly.
     */
    private Provider<PromotionsRepository> getPromotionRepositoryProvider;

    private Provider<FeaturedFragmentContract.FeaturedFragmentPresenter> provideFeaturedFragmentPresenterProvider;

    private Provider<RecordingsRepository> provideRecordingsRepositoryProvider;

    /**
     * Not wrapped in DoubleCheck, but its only consumer is the cached string-provider chain below,
     * so in practice it is asked for at most once per cached value.
     */
    private Provider<Context> provideApplicationContextProvider;

    /**
     * Cached so that the TV guide presenter and any later consumer share one string provider built
     * from the application context.
     */
    private Provider<TvGuideStringPovider> provideTvGuideStringProvider;

    /**
     * Cached TV guide presenter, built from the EPG and recordings repositories plus the string
     * provider; it must be created after those three providers exist.
     */
    private Provider<TVGuideFragmentContract.TVGuideFragmentPresenter> provideTVGuideFragmentPresenterProvider;

    /**
     * Cached presenter for RecordingsHomeFragment; RecordingsPagerInstanceFragment gets its own
     * fresh presenter from MainModule instead.
     */
    private Provider<RecordingsFragmentContract.RecordingsFragmentPresenter> provideRecordingsPresenterProvider;

    /**
     * Private so that instances come only from Builder.build(), which has already rejected a
     * missing module or component.
     */
    private DaggerMainComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * Entry point for construction; callers must set both the module and the component before
     * build() or it throws.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Wires every provider field in dependency order: each assignment may only pass providers
     * already assigned above it. For example, the TV guide presenter chain needs
     * ePGuideRepositoryProvider, provideRecordingsRepositoryProvider and
     * provideTvGuideStringProvider, all set earlier. Moving a line above one of its inputs would
     * pass a null provider into a factory.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        this.appComponent = builder.component;
        // These adapter providers only hold the AppComponent reference; nothing is fetched from
        // the parent graph during initialize().
        this.startupProvider = new provideStartupProvider(builder.component);
        this.accountRepositoryProvider = new provideAccountRepositoryProvider(builder.component);
        this.cacheRepositoryProvider = new provideCacheRepositoryProvider(builder.component);
        this.ePGuideRepositoryProvider = new provideEPGuideRepositoryProvider(builder.component);
        this.catchUpRepositoryProvider = new provideCatchUpRepositoryProvider(builder.component);
        this.exoPlayerRepositoryProvider =
                new provideExoPlayerRepositoryProvider(builder.component);
        this.privacyRepositoryProvider = new providesPrivacyRepositoryProvider(builder.component);
        // DoubleCheck.provider memoises the factory: the presenter is built on the first get() and
        // reused afterwards, with double-checked locking so concurrent first calls still yield one
        // instance.
        this.provideMainActivityPresenterProvider =
                DoubleCheck.provider(
                        MainModule_ProvideMainActivityPresenterFactory.create(
                                builder.module,
                                accountRepositoryProvider,
                                cacheRepositoryProvider,
                                ePGuideRepositoryProvider,
                                catchUpRepositoryProvider,
                                exoPlayerRepositoryProvider,
                                privacyRepositoryProvider));
        this.provideCatchUpFragmentPresenterProvider =
                DoubleCheck.provider(
                        MainModule_ProvideCatchUpFragmentPresenterFactory.create(
                                builder.module, catchUpRepositoryProvider));
        this.provideLiveTVFragmentPresenterProvider =
                DoubleCheck.provider(
                        MainModule_ProvideLiveTVFragmentPresenterFactory.create(
                                builder.module, ePGuideRepositoryProvider));
        // Assigned here rather than first because it is read only later by the inject methods; the
        // factories above take builder.module directly.
        this.mainModule = builder.module;
        this.getPromotionRepositoryProvider = new providePromotionRepositoryProvider(builder.component);
        this.provideFeaturedFragmentPresenterProvider =
                DoubleCheck.provider(MainModule_ProvideFeaturedFragmentPresenterFactory.create(
                        builder.module,getPromotionRepositoryProvider,accountRepositoryProvider));
        // Adapter over AppComponent.getRecordingsRepository(), feeding both the TV guide and the
        // recordings presenter chains.
        this.provideRecordingsRepositoryProvider = new com_zalvilin_common_dagger_components_AppComponent_provideRecordingsRepository(builder.component);
        // Left unmemoised because its only consumer on the next line is memoised.
        this.provideApplicationContextProvider = MainModule_ProvideApplicationContextFactory.create(builder.module);
        this.provideTvGuideStringProvider = DoubleCheck.provider(MainModule_ProvideTvGuideStringProviderFactory.create(builder.module, provideApplicationContextProvider));
        this.provideTVGuideFragmentPresenterProvider = DoubleCheck.provider(MainModule_ProvideTVGuideFragmentPresenterFactory.create(builder.module, ePGuideRepositoryProvider, provideRecordingsRepositoryProvider, provideTvGuideStringProvider));
        // Last in the sequence because it depends on provideRecordingsRepositoryProvider and
        // accountRepositoryProvider, both assigned above.
        this.provideRecordingsPresenterProvider = DoubleCheck.provider(MainModule_ProvideRecordingsPresenterFactory.create(builder.module, provideRecordingsRepositoryProvider, accountRepositoryProvider));
    }

    /**
     * Each public overload delegates to a private injectX method that returns the instance; the
     * return value is discarded here, so injection works purely by setting fields on the object
     * passed in.
     */
    @Override
    public void inject(MainActivity mainActivity) {
        injectMainActivity(mainActivity);
    }

    @Override
    public void inject(SupportActivity supportActivity) {
        injectSupportActivity(supportActivity);
    }

    @Override
    public void inject(CatchUpHomeFragment catchUpHomeFragment) {
        injectCatchUpHomeFragment(catchUpHomeFragment);
    }

    @Override
    public void inject(LiveTVHomeFragment liveTVHomeFragment) {
        injectLiveTVHomeFragment(liveTVHomeFragment);
    }

    @Override
    public void inject(LiveTVPagerInstanceFragment liveTVPagerInstanceFragment) {
        injectLiveTVPagerInstanceFragment(liveTVPagerInstanceFragment);
    }

    @Override
    public void inject(CatchUpPagerInstanceFragment catchUpPagerInstanceFragment) {
        injectCatchUpPagerInstanceFragment(catchUpPagerInstanceFragment);
    }

    @Override
    public void inject(FeaturedFragment featuredFragment) {
        injectFeaturedFragment(featuredFragment);
    }

    @Override
    public void inject(TVGuideFragment tvGuideFragment) {
        injectTVGuideFragment(tvGuideFragment);
    }

    @Override
    public void inject(RecordingsHomeFragment recordingsHomeFragment) {
        injectRecordingsHomeFragment(recordingsHomeFragment);
    }

    @Override
    public void inject(RecordingsPagerInstanceFragment recordingsPagerInstanceFragment) {
        injectRecordingsPagerInstanceFragment(recordingsPagerInstanceFragment);
    }

    @Override
    public void inject(SubscriptionDialog subscriptionDialog) {
        injectSubscriptionDialog(subscriptionDialog);
    }

    @Override
    public void inject(PrefFragment prefFragment) {
        injectPrefFragment(prefFragment);
    }

    @Override
    public void inject(ChromeCastUpsellDialogFactory chromeCastUpsellDialogFactory) {
        injectChromeCastUpsellDialogFactory(chromeCastUpsellDialogFactory);
    }

    @Override
    public void inject(ChromeCastUpsellDialog.ChromeCastDialog chromeCastDialog) {
        injectChromeCastDialog(chromeCastDialog);
    }

    @Override
    public void inject(PrivacyPolicyDialog privacyPolicyDialog) {
        injectPrivacyPolicyDialog(privacyPolicyDialog);
    }

    /**
     * Fills fields in three layers: the Firebase reporter through the HandsetBaseActivity
     * injector, then billing and startup through the GooglePlayIAPHandsetBaseActivity injector,
     * then the activity's own bus, startup and presenter. A null from any non-nullable
     * AppComponent getter throws NullPointerException with the given message before later fields
     * are set.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
        HandsetBaseActivity_MembersInjector.injectFirebaseReporter(
                instance,
                Preconditions.checkNotNull(
                        this.appComponent.getFirebaseReporter(),
                        "Cannot return null from a non-@Nullable component method"));
        GooglePlayIAPHandsetBaseActivity_MembersInjector.injectBillingService(
                instance,
                Preconditions.checkNotNull(
                        this.appComponent.getBillingService(),
                        "Cannot return null from a non-@Nullable component method"));
        // A fresh Lazy wraps startupProvider, so Startup is fetched from AppComponent only when
        // this field's get() is first called.
        GooglePlayIAPHandsetBaseActivity_MembersInjector.injectStartup(
                instance, DoubleCheck.lazy(startupProvider));
        MainActivity_MembersInjector.injectBus(
                instance,
                Preconditions.checkNotNull(
                        this.appComponent.getBus(),
                        "Cannot return null from a non-@Nullable component method"));
        // A second, separate Lazy: this field and the one set just above each fetch Startup on
        // their own first get(), and they hold the same object only if AppComponent returns one.
        MainActivity_MembersInjector.injectStartup(
                instance, DoubleCheck.lazy(startupProvider));
        // Calling get() here builds the cached presenter on the first MainActivity injection;
        // later injections by this component receive the same instance.
        MainActivity_MembersInjector.injectPresenter(
                instance, provideMainActivityPresenterProvider.get());
        return instance;
    }

    /**
     * Only the Firebase reporter is injected; SupportActivity takes nothing from MainModule.
     */
    private SupportActivity injectSupportActivity(SupportActivity instance) {
        HandsetBaseActivity_MembersInjector.injectFirebaseReporter(
                instance,
                Preconditions.checkNotNull(
                        this.appComponent.getFirebaseReporter(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Reporter first, then the shared presenter from the cached provider; two CatchUpHomeFragment
     * instances injected by one component share presenter state.
     */
    private CatchUpHomeFragment injectCatchUpHomeFragment(CatchUpHomeFragment instance) {
        BaseFragment_MembersInjector.injectFirebaseReporter(
                instance,
                Preconditions.checkNotNull(
                        this.appComponent.getFirebaseReporter(),
                        "Cannot return null from a non-@Nullable component method"));
        CatchUpHomeFragment_MembersInjector.injectPresenter(
                instance, provideCatchUpFragmentPresenterProvider.get());
        return instance;
    }

    private LiveTVHomeFragment injectLiveTVHomeFragment(LiveTVHomeFragment instance) {
        BaseFragment_MembersInjector.injectFirebaseReporter(
                instance,
                Preconditions.checkNotNull(
                        this.appComponent.getFirebaseReporter(),
                        "Cannot return null from a non-@Nullable component method"));
        LiveTVHomeFragment_MembersInjector.injectPresenter(
                instance, provideLiveTVFragmentPresenterProvider.get());
        return instance;
    }

    private LiveTVPagerInstanceFragment injectLiveTVPagerInstanceFragment(
            LiveTVPagerInstanceFragment instance) {
        BaseFragment_MembersInjector.injectFirebaseReporter(
                instance,
                Preconditions.checkNotNull(
                        this.appComponent.getFirebaseReporter(),
                        "Cannot return null from a non-@Nullable component method"));
        // A new Lazy per fragment, so each pager page fetches Startup independently on first use.
        BaseLiveTVFragment_MembersInjector.injectStartup(
                instance, DoubleCheck.lazy(startupProvider));
        // This mainModule call receives a second Lazy over the same startup provider, separate
        // from the one injected into the fragment above.
        LiveTVPagerInstanceFragment_MembersInjector.injectPresenter(
                instance,
                Preconditions.checkNotNull(
                        mainModule.provideLiveTVPagerInstancePresenter(
                                Preconditions.checkNotNull(
                                        this.appComponent.getEpgRepository(),
                                        "Cannot return null from a non-@Nullable component method"),
                                DoubleCheck.lazy(startupProvider)),
                        "Cannot return null from a non-@Nullable @Provides method"));
        return instance;
    }

    /**
     * Like the live TV pager, each CatchUpPagerInstanceFragment receives a presenter freshly built
     * by MainModule from AppComponent's catch-up repository; nothing is cached between pages.
     */
    private CatchUpPagerInstanceFragment injectCatchUpPagerInstanceFragment(
            CatchUpPagerInstanceFragment instance) {
        BaseFragment_MembersInjector.injectFirebaseReporter(
                instance,
                Preconditions.checkNotNull(
                        this.appComponent.getFirebaseReporter(),
                        "Cannot return null from a non-@Nullable component method"));
        CatchUpPagerInstanceFragment_MembersInjector.injectPresenter(
                instance,
                Preconditions.checkNotNull(
                        mainModule.provideCatchUpPagerInstancePresenter(
                                Preconditions.checkNotNull(
                                        this.appComponent.getCatchUpRepository(),
                                        "Cannot return null from a non-@Nullable component method")),
                        "Cannot return null from a non-@Nullable @Provides method"));
        return instance;
    }

    /**
     * Uses the cached featured presenter, so every FeaturedFragment injected by this component
     * shares one instance built from the promotions and auth repositories.
     */
    private FeaturedFragment injectFeaturedFragment(FeaturedFragment instance) {
        BaseFragment_MembersInjector.injectFirebaseReporter(instance,
                Preconditions.checkNotNull(
                        this.appComponent.getFirebaseReporter(),
                        "Cannot return null from a non-@Nullable component method"));
        FeaturedFragment_MembersInjector.injectPresenter(instance, provideFeaturedFragmentPresenterProvider.get());
        return instance;
    }

    /**
     * Beyond the reporter, the fragment gets the cached guide presenter, a lazy Startup, and the
     * EPG repository read straight from AppComponent rather than through
     * ePGuideRepositoryProvider.
     */
    private TVGuideFragment injectTVGuideFragment(TVGuideFragment instance) {
        BaseFragment_MembersInjector.injectFirebaseReporter(
                instance,
                Preconditions.checkNotNull(
                        this.appComponent.getFirebaseReporter(),
                        "Cannot return null from a non-@Nullable component method"));
        TVGuideFragment_MembersInjector.injectPresenter(instance,
                provideTVGuideFragmentPresenterProvider.get());
        TVGuideFragment_MembersInjector.injectStartup(instance,
                DoubleCheck.lazy(startupProvider));
        // A null EPG repository fails here only after the presenter and startup fields are already
        // set, leaving the fragment partly injected when the exception propagates.
        TVGuideFragment_MembersInjector.injectRepository(instance,
                Preconditions.checkNotNull(
                        this.appComponent.getEpgRepository(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Reporter plus the cached recordings presenter; pager pages under this screen get separate
     * presenters from injectRecordingsPagerInstanceFragment.
     */
    private RecordingsHomeFragment injectRecordingsHomeFragment(RecordingsHomeFragment instance) {
        BaseFragment_MembersInjector.injectFirebaseReporter(
                instance,
                Preconditions.checkNotNull(
                        this.appComponent.getFirebaseReporter(),
                        "Cannot return null from a non-@Nullable component method"));
        RecordingsHomeFragment_MembersInjector.injectPresenter(
                instance, provideRecordingsPresenterProvider.get());
        return instance;
    }

    /**
     * Fields are set in order: reporter, the BaseRecordingsFragment bus, a presenter newly built
     * by MainModule from the recordings, auth and IAP repositories, and then the fragment's own
     * bus. Any null along the way stops injection at that point.
     */
    private RecordingsPagerInstanceFragment injectRecordingsPagerInstanceFragment(
            RecordingsPagerInstanceFragment instance) {
        BaseFragment_MembersInjector.injectFirebaseReporter(
                instance,
                Preconditions.checkNotNull(
                        this.appComponent.getFirebaseReporter(),
                        "Cannot return null from a non-@Nullable component method"));
        // Both this injector and the one after the presenter receive the result of a fresh
        // getBus() call, each passed through its own null check.
        BaseRecordingsFragment_MembersInjector.injectBus(
                instance,
                Preconditions.checkNotNull(
                        this.appComponent.getBus(),
                        "Cannot return null from a non-@Nullable component method"));
        RecordingsPagerInstanceFragment_MembersInjector.injectPresenter(
                instance,
                Preconditions.checkNotNull(
                        mainModule.provideRecordingsPagerInstancePresenter(
                                Preconditions.checkNotNull(
                                        this.appComponent.getRecordingsRepository(),
                                        "Cannot return null from a non-@Nullable component method"),
                                Preconditions.checkNotNull(
                                        this.appComponent.getAuthRepository(),
                                        "Cannot return null from a non-@Nullable component method"),
                                Preconditions.checkNotNull(
                                        this.appComponent.getIapRepository(),
                                        "Cannot return null from a non-@Nullable component method")),
                        "Cannot return null from a non-@Nullable @Provides method"));
        RecordingsPagerInstanceFragment_MembersInjector.injectBus(
                instance,
                Preconditions.checkNotNull(
                        this.appComponent.getBus(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Only shared preferences are supplied; unlike most screens here, this dialog gets no Firebase
     * reporter.
     */
    private SubscriptionDialog injectSubscriptionDialog(SubscriptionDialog instance) {
        SubscriptionDialog_MembersInjector.injectSharedPrefs(
                instance,
                Preconditions.checkNotNull(
                        this.appComponent.getSharedPrefDataSource(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * PrefFragment uses its own injector rather than BaseFragment's, receiving just the Firebase
     * reporter.
     */
    private PrefFragment injectPrefFragment(PrefFragment instance) {
        PrefFragment_MembersInjector.injectFirebaseReporter(
                instance,
                Preconditions.checkNotNull(
                        this.appComponent.getFirebaseReporter(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Sets the auth repository, then the reporter, both read directly from AppComponent and
     * null-checked.
     */
    private ChromeCastUpsellDialogFactory injectChromeCastUpsellDialogFactory(
            ChromeCastUpsellDialogFactory instance) {
        ChromeCastUpsellDialogFactory_MembersInjector.injectAuthRepository(
                instance,
                Preconditions.checkNotNull(
                        this.appComponent.getAuthRepository(),
                        "Cannot return null from a non-@Nullable component method"));
        ChromeCastUpsellDialogFactory_MembersInjector.injectFirebaseReporter(
                instance,
                Preconditions.checkNotNull(
                        this.appComponent.getFirebaseReporter(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Same two dependencies as the factory above, injected into the nested dialog class through
     * its own injector.
     */
    private ChromeCastUpsellDialog.ChromeCastDialog injectChromeCastDialog(ChromeCastUpsellDialog.ChromeCastDialog instance) {
        ChromeCastUpsellDialog_ChromeCastDialog_MembersInjector.injectAuthRepository(
                instance,
                Preconditions.checkNotNull(
                        this.appComponent.getAuthRepository(),
                        "Cannot return null from a non-@Nullable component method"));
        ChromeCastUpsellDialog_ChromeCastDialog_MembersInjector.injectFirebaseReporter(
                instance,
                Preconditions.checkNotNull(
                        this.appComponent.getFirebaseReporter(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Both fields go through the BasePrivacyPolicyDialog injector; the privacy repository is read
     * directly from AppComponent, not through privacyRepositoryProvider.
     */
    private PrivacyPolicyDialog injectPrivacyPolicyDialog(PrivacyPolicyDialog instance) {
        BasePrivacyPolicyDialog_MembersInjector.injectFirebaseReporter(
                instance,
                Preconditions.checkNotNull(
                        this.appComponent.getFirebaseReporter(),
                        "Cannot return null from a non-@Nullable component method"));
        BasePrivacyPolicyDialog_MembersInjector.injectPrivacyRepository(
                instance,
                Preconditions.checkNotNull(
                        this.appComponent.getPrivacyRepository(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Collects the two required inputs; its constructor is private, so it is reachable only
     * through DaggerMainComponent.builder().
     */
    public static final class Builder {
        private MainModule module;

        private AppComponent component;

        private Builder() {
        }

        /**
         * Validates before constructing: for example, builder().setComponent(c).build() without
         * setModule throws IllegalStateException whose message is MainModule's canonical name
         * followed by " must be set". Because the module is checked first, a builder missing both
         * reports the module.
         */
        public MainComponent build() {
            if (module == null) {
                throw new IllegalStateException(MainModule.class.getCanonicalName() + " must be set");
            }
            if (component == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerMainComponent(this);
        }

        /**
         * A null argument throws NullPointerException immediately, so build() only ever sees an
         * unset field, never one explicitly set to null.
         */
        public Builder setModule(MainModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Same null rule as setModule; calling a setter again replaces the earlier value, and the
         * last one wins.
         */
        public Builder setComponent(AppComponent component) {
            this.component = Preconditions.checkNotNull(component);
            return this;
        }
    }

    /**
     * Adapter turning AppComponent.getStartup() into a Provider; each get() calls the parent again
     * and throws NullPointerException if it returns null.
     */
    private static class provideStartupProvider implements Provider<Startup> {
        private final AppComponent appComponent;

        provideStartupProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Startup get() {
            return getStartup();
        }

        /**
         * A separate public accessor holding the null check, so get() and direct callers share the
         * same failure behaviour.
         */
        public Startup getStartup() {
            Startup provided = appComponent.getStartup();
            if (provided == null) {
                throw new NullPointerException(
                        "Cannot return null from a non-@Nullable component method");
            }
            return provided;
        }
    }

    /**
     * Adapts AppComponent.getAuthRepository(), the value stored in accountRepositoryProvider,
     * throwing NullPointerException on a null result.
     */
    private static class provideAccountRepositoryProvider implements Provider<AuthRepository> {
        private final AppComponent appComponent;

        provideAccountRepositoryProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AuthRepository get() {
            return getAccountRepository();
        }

        public AuthRepository getAccountRepository() {
            AuthRepository provided = appComponent.getAuthRepository();
            if (provided == null) {
                throw new NullPointerException(
                        "Cannot return null from a non-@Nullable component method");
            }
            return provided;
        }
    }

    /**
     * Same adapter pattern for the cache repository; it is used only by the main presenter
     * factory.
     */
    private static class provideCacheRepositoryProvider implements Provider<CacheRepository> {
        private final AppComponent appComponent;

        provideCacheRepositoryProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public CacheRepository get() {
            return getCacheRepository();
        }

        public CacheRepository getCacheRepository() {
            CacheRepository provided = appComponent.getCacheRepository();
            if (provided == null) {
                throw new NullPointerException(
                        "Cannot return null from a non-@Nullable component method");
            }
            return provided;
        }
    }

    /**
     * Adapts getEpgRepository(); it feeds the main, live TV home and TV guide presenter chains.
     */
    private static class provideEPGuideRepositoryProvider implements Provider<EPGuideRepository> {
        private final AppComponent appComponent;

        provideEPGuideRepositoryProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public EPGuideRepository get() {
            return getEpgRepository();
        }

        public EPGuideRepository getEpgRepository() {
            EPGuideRepository provided = appComponent.getEpgRepository();
            if (provided == null) {
                throw new NullPointerException(
                        "Cannot return null from a non-@Nullable component method");
            }
            return provided;
        }
    }

    /**
     * Adapts getCatchUpRepository() for the main and catch-up home presenters; the catch-up pager
     * reads the repository from AppComponent directly instead.
     */
    private static class provideCatchUpRepositoryProvider implements Provider<CatchUpRepository> {
        private final AppComponent appComponent;

        provideCatchUpRepositoryProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public CatchUpRepository get() {
            return getCatchUpRepository();
        }

        public CatchUpRepository getCatchUpRepository() {
            CatchUpRepository provided = appComponent.getCatchUpRepository();
            if (provided == null) {
                throw new NullPointerException(
                        "Cannot return null from a non-@Nullable component method");
            }
            return provided;
        }
    }

    /**
     * Adapts getExoPlayerRepository(), which is consumed only by the main presenter factory.
     */
    private static class provideExoPlayerRepositoryProvider implements Provider<ExoPlayerRepository> {
        private final AppComponent appComponent;

        provideExoPlayerRepositoryProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ExoPlayerRepository get() {
            return getExoPlayerRepository();
        }

        public ExoPlayerRepository getExoPlayerRepository() {
            ExoPlayerRepository provided = appComponent.getExoPlayerRepository();
            if (provided == null) {
                throw new NullPointerException(
                        "Cannot return null from a non-@Nullable component method");
            }
            return provided;
        }
    }

    /**
     * Adapts getPrivacyRepository() for the main presenter; PrivacyPolicyDialog bypasses this
     * adapter and calls AppComponent directly.
     */
    private static class providesPrivacyRepositoryProvider
            implements Provider<PrivacyRepository> {
        private final AppComponent appComponent;

        providesPrivacyRepositoryProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public PrivacyRepository get() {
            return getPrivacyRepository();
        }

        public PrivacyRepository getPrivacyRepository() {
            PrivacyRepository provided = appComponent.getPrivacyRepository();
            if (provided == null) {
                throw new NullPointerException(
                        "Cannot return null from a non-@Nullable component method");
            }
            return provided;
        }
    }

    /**
     * Adapts getPromotionsRepository() for the featured presenter, the only consumer of
     * getPromotionRepositoryProvider.
     */
    private static class providePromotionRepositoryProvider
            implements Provider<PromotionsRepository> {
        private final AppComponent appComponent;

        providePromotionRepositoryProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public PromotionsRepository get() {
            return getPromotionsRepository();
        }

        public PromotionsRepository getPromotionsRepository() {
            PromotionsRepository provided = appComponent.getPromotionsRepository();
            if (provided == null) {
                throw new NullPointerException(
                        "Cannot return null from a non-@Nullable component method");
            }
            return provided;
        }
    }

    /**
     * Adapts getRecordingsRepository() for the TV guide and recordings home presenter chains,
     * applying the same null-to-NullPointerException rule as the other adapters.
     */
    private static class com_zalvilin_common_dagger_components_AppComponent_provideRecordingsRepository implements Provider<RecordingsRepository> {
        private final AppComponent appComponent;

        com_zalvilin_common_dagger_components_AppComponent_provideRecordingsRepository(AppComponent appComponent) {
            this.appComponent = appComponent;
        }


        @Override
        public RecordingsRepository get() {
            return getRecordingsRepository();
        }

        public RecordingsRepository getRecordingsRepository() {
            RecordingsRepository provided = appComponent.getRecordingsRepository();
            if (provided == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
        }
    }
}
