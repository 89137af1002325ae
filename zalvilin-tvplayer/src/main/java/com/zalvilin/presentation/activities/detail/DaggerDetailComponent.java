/*
 * Builds the objects needed by a detail activity and the fragments it hosts, using a DetailModule
 * and a parent AppComponent. The Builder must be given both before build(). The constructor then
 * runs initialize once. That step wraps each needed AppComponent getter in a small Provider
 * adapter and passes those adapters to the module's presenter factories. Each inject overload
 * fills one screen's fields in a fixed order: shared services read straight from appComponent, a
 * Startup that is resolved lazily or eagerly, and a presenter taken from a caching provider. Every
 * screen of the same type injected through one component instance therefore receives the same
 * presenter.
 */
package com.zalvilin.presentation.activities.detail;

import com.zalvilin.GooglePlayIAPHandsetBaseActivity_MembersInjector;
import com.zalvilin.PlatformIAPRepository;
import com.zalvilin.common.dagger.components.AppComponent;
import com.zalvilin.common.data.datasources.local.SharedPrefDataSource;
import com.zalvilin.common.data.datasources.remote.models.Startup;
import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.data.repositories.CatchUpRepository;
import com.zalvilin.common.data.repositories.EPGuideRepository;
import com.zalvilin.common.data.repositories.ExoPlayerRepository;
import com.zalvilin.common.data.repositories.RecordingsRepository;
import com.zalvilin.common.data.repositories.YouboraRepository;
import com.zalvilin.common.presentation.base.HandsetBaseActivity_MembersInjector;
import com.zalvilin.common.presentation.fragments.player.BasePlayerFragment_MembersInjector;
import com.zalvilin.presentation.base.BaseFragment_MembersInjector;
import com.zalvilin.presentation.fragments.auth.authselect.BaseSelectAuthFragment;
import com.zalvilin.presentation.fragments.auth.authselect.BaseSelectAuthFragment_MembersInjector;
import com.zalvilin.presentation.fragments.auth.authselect.SelectAuthFragmentContract;
import com.zalvilin.presentation.fragments.catchup.related.CatchUpRelatedFragment;
import com.zalvilin.presentation.fragments.catchup.related.CatchUpRelatedFragmentContract;
import com.zalvilin.presentation.fragments.catchup.related.CatchUpRelatedFragment_MembersInjector;
import com.zalvilin.presentation.fragments.future.FuturePlayableFragment;
import com.zalvilin.presentation.fragments.future.FuturePlayableFragmentContract;
import com.zalvilin.presentation.fragments.future.FuturePlayableFragment_MembersInjector;
import com.zalvilin.presentation.fragments.livetv.base.BaseLiveTVFragment_MembersInjector;
import com.zalvilin.presentation.fragments.livetv.related.LiveTVRelatedFragment;
import com.zalvilin.presentation.fragments.livetv.related.LiveTVRelatedFragmentContract;
import com.zalvilin.presentation.fragments.livetv.related.LiveTVRelatedFragment_MembersInjector;
import com.zalvilin.presentation.fragments.player.PlayerFragment;
import com.zalvilin.presentation.fragments.player.PlayerFragmentContract;
import com.zalvilin.presentation.fragments.player.PlayerFragment_MembersInjector;
import com.zalvilin.presentation.fragments.recordings.base.BaseRecordingsFragment_MembersInjector;
import com.zalvilin.presentation.fragments.recordings.related.RecordingsRelatedFragment;
import com.zalvilin.presentation.fragments.recordings.related.RecordingsRelatedFragmentContract;
import com.zalvilin.presentation.fragments.recordings.related.RecordingsRelatedFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * All provider fields are assigned once in initialize and never reassigned. appComponent is also
 * kept, because the inject methods call several of its getters directly instead of going through a
 * provider.
 */
public final class DaggerDetailComponent implements DetailComponent {
  private Provider<Startup> provideStartupProvider;

  private Provider<EPGuideRepository> provideEPGuideRepositoryProvider;

  private Provider<CatchUpRepository> provideCatchUpRepositoryProvider;

  private Provider<AuthRepository> provideAccountRepositoryProvider;

  private Provider<PlatformIAPRepository> provideInAppRepositoryProvider;

  private Provider<ExoPlayerRepository> provideExoPlayerRepositoryProvider;

  /**
   * Wrapped by DoubleCheck.provider, so the presenter is built on the first get() and that same
   * instance is returned by every later get() on this component. The other presenter fields below
   * follow the same rule.
   */
  private Provider<DetailActivityContract.DetailActivityPresenter> provideDetailActivityPresenterProvider;

  private Provider<RecordingsRepository> provideRecordingsRepositoryProvider;

  private Provider<YouboraRepository> provideYouboraRepositoryProvider;

  private Provider<SharedPrefDataSource> provideSharedPrefDataSourceProvider;

  private Provider<PlayerFragmentContract.PlayerFragmentPresenter> providePlayerFragmentPresenterProvider;

  private Provider<SelectAuthFragmentContract.SelectAuthFragmentPresenter> provideDetailsFragmentPresenterProvider;

  private Provider<LiveTVRelatedFragmentContract.LiveTVRelatedFragmentPresenter> provideLiveTVRelatedFragmentPresenterProvider;

  private Provider<CatchUpRelatedFragmentContract.CatchUpRelatedFragmentPresenter> provideCatchUpRelatedFragmentPresenterProvider;

  private Provider<RecordingsRelatedFragmentContract.RecordingsRelatedFragmentPresenter> provideRecordingsRelatedFragmentPresenterProvider;

  private Provider<FuturePlayableFragmentContract.FuturePlayableFragmentPresenter> provideFuturePlayableFragmentPresenterProvider;

  /**
   * Read by the inject methods for the firebase reporter, billing service, bus, gaTracker and
   * eager Startup, each of which has no provider field.
   */
  private AppComponent appComponent;

  /**
   * Private, so instances come only from Builder.build(), which has already confirmed that module
   * and component are non-null.
   */
  private DaggerDetailComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Assigned first so that appComponent is set before any inject method can run.
    this.appComponent = builder.component;

    // Each adapter calls its AppComponent getter again on every get() and caches nothing. Caching
    // happens only where a provider is wrapped by DoubleCheck.
    this.provideStartupProvider = new com_zalvilin_common_dagger_components_AppComponent_provideStartup(builder.component);

    this.provideEPGuideRepositoryProvider = new com_zalvilin_common_dagger_components_AppComponent_provideEPGuideRepository(builder.component);

    this.provideCatchUpRepositoryProvider = new com_zalvilin_common_dagger_components_AppComponent_provideCatchUpRepository(builder.component);

    this.provideAccountRepositoryProvider = new com_zalvilin_common_dagger_components_AppComponent_provideAccountRepository(builder.component);

    this.provideInAppRepositoryProvider = new com_zalvilin_common_dagger_components_AppComponent_provideInAppRepository(builder.component);

    this.provideExoPlayerRepositoryProvider = new com_zalvilin_common_dagger_components_AppComponent_provideExoPlayerRepository(builder.component);

    // The factory receives the provider fields as they stand at this moment. Every provider it
    // takes must therefore be assigned above, or it would capture null. The six repository
    // adapters are created before this call for that reason.
    this.provideDetailActivityPresenterProvider = DoubleCheck.provider(
        DetailModule_ProvideDetailActivityPresenterFactory.create(
            builder.module,
            provideEPGuideRepositoryProvider,
            provideCatchUpRepositoryProvider,
            provideAccountRepositoryProvider,
            provideInAppRepositoryProvider,
            provideExoPlayerRepositoryProvider));

    // Assigned after the activity presenter, which does not use it, but before the player,
    // recordings-related and future-playable presenters, which do. Moving this line below any of
    // those calls would pass null into their factories.
    this.provideRecordingsRepositoryProvider =
        new com_zalvilin_common_dagger_components_AppComponent_provideRecordingsRepository(builder.component);

    this.provideYouboraRepositoryProvider = new com_zalvilin_common_dagger_components_AppComponent_provideYouboraRepository(builder.component);

    // Like the recordings and Youbora adapters, this must stay above the player presenter factory,
    // which is the only presenter here that takes it.
    this.provideSharedPrefDataSourceProvider =
        new com_zalvilin_common_dagger_components_AppComponent_provideSharedPrefDataSource(builder.component);

    // This presenter has the widest set of inputs: the module plus eight providers, including
    // Startup and shared preferences.
    this.providePlayerFragmentPresenterProvider = DoubleCheck.provider(
        DetailModule_ProvidePlayerFragmentPresenterFactory.create(
            builder.module,
            provideEPGuideRepositoryProvider,
            provideCatchUpRepositoryProvider,
            provideExoPlayerRepositoryProvider,
            provideAccountRepositoryProvider,
            provideRecordingsRepositoryProvider,
            provideStartupProvider,
            provideYouboraRepositoryProvider,
            provideSharedPrefDataSourceProvider));

    // Despite its name, this field supplies the SelectAuthFragmentPresenter and is consumed only
    // by injectSelectAuthFragment. It depends only on the auth repository.
    this.provideDetailsFragmentPresenterProvider = DoubleCheck.provider(
        DetailModule_ProvideDetailsFragmentPresenterFactory.create(
            builder.module, provideAccountRepositoryProvider));

    // Live TV related presenter. It uses the EPG repository and Startup.
    this.provideLiveTVRelatedFragmentPresenterProvider = DoubleCheck.provider(
        DetailModule_ProvideLiveTVRelatedFragmentPresenterFactory.create(
            builder.module, provideEPGuideRepositoryProvider, provideStartupProvider));

    // Catch-up related presenter. It needs only the catch-up repository.
    this.provideCatchUpRelatedFragmentPresenterProvider = DoubleCheck.provider(
        DetailModule_ProvideCatchUpRelatedFragmentPresenterFactory.create(
            builder.module, provideCatchUpRepositoryProvider));

    // Recordings related presenter. It uses the recordings repository, the auth repository and the
    // in-app purchase repository.
    this.provideRecordingsRelatedFragmentPresenterProvider = DoubleCheck.provider(
        DetailModule_ProvideRecordingsRelatedFragmentPresenterFactory.create(
            builder.module,
            provideRecordingsRepositoryProvider,
            provideAccountRepositoryProvider,
            provideInAppRepositoryProvider));

    // Future playable presenter. It uses the recordings repository and the auth repository.
    this.provideFuturePlayableFragmentPresenterProvider = DoubleCheck.provider(
        DetailModule_ProvideFuturePlayableFragmentPresenterFactory.create(
            builder.module,
            provideRecordingsRepositoryProvider,
            provideAccountRepositoryProvider));
  }

  /**
   * Each public inject overload delegates to a private method that returns the same instance. The
   * returned value is discarded here.
   */
  @Override
  public void inject(DetailActivity activity) {
    injectDetailActivity(activity);
  }

  @Override
  public void inject(PlayerFragment fragment) {
    injectPlayerFragment(fragment);
  }

  @Override
  public void inject(BaseSelectAuthFragment fragment) {
    injectSelectAuthFragment(fragment);
  }

  @Override
  public void inject(LiveTVRelatedFragment fragment) {
    injectLiveTVRelatedFragment(fragment);
  }

  @Override
  public void inject(CatchUpRelatedFragment fragment) {
    injectCatchUpRelatedFragment(fragment);
  }

  @Override
  public void inject(RecordingsRelatedFragment fragment) {
    injectRecordingsRelatedFragment(fragment);
  }

  @Override
  public void inject(FuturePlayableFragment fragment) {
    injectFuturePlayableFragment(fragment);
  }

  /**
   * Fields are set from the most general type down: HandsetBaseActivity members first, then
   * GooglePlayIAPHandsetBaseActivity members, then DetailActivity's own. Every direct getter is
   * null-checked, so a null from AppComponent throws NullPointerException with the given message
   * during injection.
   */
  private DetailActivity injectDetailActivity(DetailActivity instance) {
    HandsetBaseActivity_MembersInjector.injectFirebaseReporter(
        instance,
        Preconditions.checkNotNull(
            appComponent.getFirebaseReporter(),
            "Cannot return null from a non-@Nullable component method"));
    GooglePlayIAPHandsetBaseActivity_MembersInjector.injectBillingService(
        instance,
        Preconditions.checkNotNull(
            appComponent.getBillingService(),
            "Cannot return null from a non-@Nullable component method"));
    // The IAP base class receives a Lazy Startup. getStartup is not called until the first
    // Lazy.get(), and that result is then cached in the Lazy.
    GooglePlayIAPHandsetBaseActivity_MembersInjector.injectStartup(instance, DoubleCheck.lazy(provideStartupProvider));
    DetailActivity_MembersInjector.injectBus(
        instance,
        Preconditions.checkNotNull(
            appComponent.getBus(), "Cannot return null from a non-@Nullable component method"));
    // DetailActivity's own Startup field is filled eagerly. getStartup runs now and must be
    // non-null at injection time, unlike the Lazy injected just above.
    DetailActivity_MembersInjector.injectStartup(
        instance,
        Preconditions.checkNotNull(
            appComponent.getStartup(), "Cannot return null from a non-@Nullable component method"));
    // The first injection triggers creation of the activity presenter. Later injections through
    // the same component reuse that same presenter instance.
    DetailActivity_MembersInjector.injectPresenter(instance, provideDetailActivityPresenterProvider.get());
    return instance;
  }

  /**
   * BasePlayerFragment members are filled first, with a Lazy Startup, the GA tracker and the
   * firebase reporter. The PlayerFragment presenter comes after them.
   */
  private PlayerFragment injectPlayerFragment(PlayerFragment instance) {
    BasePlayerFragment_MembersInjector.injectStartup(instance, DoubleCheck.lazy(provideStartupProvider));
    BasePlayerFragment_MembersInjector.injectGaTracker(
        instance,
        Preconditions.checkNotNull(
            appComponent.getGaTracker(), "Cannot return null from a non-@Nullable component method"));
    BasePlayerFragment_MembersInjector.injectFirebaseReporter(
        instance,
        Preconditions.checkNotNull(
            appComponent.getFirebaseReporter(),
            "Cannot return null from a non-@Nullable component method"));
    // Builds the player presenter on first use. That is when its factory first reaches the eight
    // injected providers.
    PlayerFragment_MembersInjector.injectPresenter(instance, providePlayerFragmentPresenterProvider.get());
    return instance;
  }

  /**
   * Sets BaseFragment's reporter first, then the bus, presenter and Lazy Startup declared on
   * BaseSelectAuthFragment.
   */
  private BaseSelectAuthFragment injectSelectAuthFragment(BaseSelectAuthFragment instance) {
    BaseFragment_MembersInjector.injectFirebaseReporter(
        instance,
        Preconditions.checkNotNull(
            appComponent.getFirebaseReporter(),
            "Cannot return null from a non-@Nullable component method"));
    BaseSelectAuthFragment_MembersInjector.injectBus(
        instance,
        Preconditions.checkNotNull(
            appComponent.getBus(), "Cannot return null from a non-@Nullable component method"));
    BaseSelectAuthFragment_MembersInjector.injectPresenter(
        instance, provideDetailsFragmentPresenterProvider.get());
    BaseSelectAuthFragment_MembersInjector.injectStartup(instance, DoubleCheck.lazy(provideStartupProvider));
    return instance;
  }

  /**
   * Sets the reporter from BaseFragment, the Lazy Startup from BaseLiveTVFragment, then the
   * presenter.
   */
  private LiveTVRelatedFragment injectLiveTVRelatedFragment(LiveTVRelatedFragment instance) {
    BaseFragment_MembersInjector.injectFirebaseReporter(
        instance,
        Preconditions.checkNotNull(
            appComponent.getFirebaseReporter(),
            "Cannot return null from a non-@Nullable component method"));
    BaseLiveTVFragment_MembersInjector.injectStartup(instance, DoubleCheck.lazy(provideStartupProvider));
    LiveTVRelatedFragment_MembersInjector.injectPresenter(
        instance, provideLiveTVRelatedFragmentPresenterProvider.get());
    return instance;
  }

  /**
   * This fragment receives only the BaseFragment reporter and its presenter. It gets no bus and no
   * Startup.
   */
  private CatchUpRelatedFragment injectCatchUpRelatedFragment(CatchUpRelatedFragment instance) {
    BaseFragment_MembersInjector.injectFirebaseReporter(
        instance,
        Preconditions.checkNotNull(
            appComponent.getFirebaseReporter(),
            "Cannot return null from a non-@Nullable component method"));
    CatchUpRelatedFragment_MembersInjector.injectPresenter(
        instance, provideCatchUpRelatedFragmentPresenterProvider.get());
    return instance;
  }

  /**
   * Sets the BaseFragment reporter, the bus declared on BaseRecordingsFragment, then the Startup
   * and presenter declared on RecordingsRelatedFragment itself.
   */
  private RecordingsRelatedFragment injectRecordingsRelatedFragment(
      RecordingsRelatedFragment instance) {
    BaseFragment_MembersInjector.injectFirebaseReporter(
        instance,
        Preconditions.checkNotNull(
            appComponent.getFirebaseReporter(),
            "Cannot return null from a non-@Nullable component method"));
    BaseRecordingsFragment_MembersInjector.injectBus(
        instance,
        Preconditions.checkNotNull(
            appComponent.getBus(), "Cannot return null from a non-@Nullable component method"));
    RecordingsRelatedFragment_MembersInjector.injectStartup(instance, DoubleCheck.lazy(provideStartupProvider));
    RecordingsRelatedFragment_MembersInjector.injectPresenter(
        instance, provideRecordingsRelatedFragmentPresenterProvider.get());
    return instance;
  }

  /**
   * Like the catch-up fragment, this one receives only the BaseFragment reporter and its
   * presenter.
   */
  private FuturePlayableFragment injectFuturePlayableFragment(FuturePlayableFragment instance) {
    BaseFragment_MembersInjector.injectFirebaseReporter(
        instance,
        Preconditions.checkNotNull(
            appComponent.getFirebaseReporter(),
            "Cannot return null from a non-@Nullable component method"));
    FuturePlayableFragment_MembersInjector.injectPresenter(
        instance, provideFuturePlayableFragmentPresenterProvider.get());
    return instance;
  }

  /**
   * Both setters are required. Each setter throws NullPointerException at once when given null,
   * and build() throws IllegalStateException if either was never called.
   */
  public static final class Builder {
    private DetailModule module;

    private AppComponent component;

    private Builder() {
    }

    /**
     * Example: builder().module(m).build() passes the module check, then throws
     * IllegalStateException naming AppComponent. Because module is checked first, when neither
     * setter was called the message names DetailModule.
     */
    public DetailComponent build() {
      if (module == null) {
        throw new IllegalStateException(DetailModule.class.getCanonicalName() + " must be set");
      }
      if (component == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDetailComponent(this);
    }

    /**
     * Returns this so calls can be chained. Calling the method again replaces the earlier module.
     */
    public Builder module(DetailModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder component(AppComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }
  }

  /**
   * Adapts one AppComponent getter into a Provider. The adapters that follow have the same shape
   * and differ only in the getter they call.
   */
  private static class com_zalvilin_common_dagger_components_AppComponent_provideStartup implements Provider<Startup> {
    private final AppComponent appComponent;

    com_zalvilin_common_dagger_components_AppComponent_provideStartup(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Startup get() {
      // Calls getStartup on every get(). A null result throws NullPointerException instead of
      // being passed into a factory or Lazy.
      return Preconditions.checkNotNull(
          appComponent.getStartup(),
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
      // Note that the getter is named getEpgRepository while the adapter and field speak of
      // EPGuideRepository.
      return Preconditions.checkNotNull(
          appComponent.getEpgRepository(),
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
      return Preconditions.checkNotNull(
          appComponent.getCatchUpRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_zalvilin_common_dagger_components_AppComponent_provideAccountRepository implements Provider<AuthRepository> {
    private final AppComponent appComponent;

    com_zalvilin_common_dagger_components_AppComponent_provideAccountRepository(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AuthRepository get() {
      // This adapter is named for an account repository but calls getAuthRepository and returns an
      // AuthRepository.
      return Preconditions.checkNotNull(
          appComponent.getAuthRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_zalvilin_common_dagger_components_AppComponent_provideInAppRepository implements Provider<PlatformIAPRepository> {
    private final AppComponent appComponent;

    com_zalvilin_common_dagger_components_AppComponent_provideInAppRepository(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PlatformIAPRepository get() {
      // Returns the in-app purchase repository through getIapRepository. It is checked for null in
      // the same way as the other adapters.
      return Preconditions.checkNotNull(
          appComponent.getIapRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_zalvilin_common_dagger_components_AppComponent_provideExoPlayerRepository implements Provider<ExoPlayerRepository> {
    private final AppComponent appComponent;

    com_zalvilin_common_dagger_components_AppComponent_provideExoPlayerRepository(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ExoPlayerRepository get() {
      return Preconditions.checkNotNull(
          appComponent.getExoPlayerRepository(),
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
      return Preconditions.checkNotNull(
          appComponent.getRecordingsRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_zalvilin_common_dagger_components_AppComponent_provideYouboraRepository implements Provider<YouboraRepository> {
    private final AppComponent appComponent;

    com_zalvilin_common_dagger_components_AppComponent_provideYouboraRepository(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public YouboraRepository get() {
      return Preconditions.checkNotNull(
          appComponent.getYouboraRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_zalvilin_common_dagger_components_AppComponent_provideSharedPrefDataSource implements Provider<SharedPrefDataSource> {
    private final AppComponent appComponent;

    com_zalvilin_common_dagger_components_AppComponent_provideSharedPrefDataSource(
        AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SharedPrefDataSource get() {
      // Last adapter. Its only consumer is the player presenter factory in initialize.
      return Preconditions.checkNotNull(
          appComponent.getSharedPrefDataSource(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
