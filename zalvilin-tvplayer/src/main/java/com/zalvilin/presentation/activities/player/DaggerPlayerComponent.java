/*
 * Builds and wires the presenters and shared services for the player activity and its four
 * fragments from a PlayerModule and a parent AppComponent. Builder checks that both inputs are
 * set, then initialize turns each AppComponent getter into a Provider adapter and wraps each
 * PlayerModule factory in DoubleCheck.provider so that each presenter is built once per component.
 * The inject methods then push AppComponent services, lazy Startup handles and those cached
 * presenters into the target's fields through the MembersInjector helpers. A caller must build the
 * component once and then call the inject method that matches the activity or fragment type.
 */
package com.zalvilin.presentation.activities.player;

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
import com.zalvilin.presentation.fragments.catchup.related.CatchUpRelatedFragment;
import com.zalvilin.presentation.fragments.catchup.related.CatchUpRelatedFragmentContract;
import com.zalvilin.presentation.fragments.catchup.related.CatchUpRelatedFragment_MembersInjector;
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
 * Fields are written only in initialize, which runs from the constructor, so every provider is in
 * place before any inject method can run.
 */
public final class DaggerPlayerComponent implements PlayerComponent {
  /**
   * Kept so the inject methods can read services that are not stored as providers, such as the
   * Firebase reporter, billing service, GA tracker and bus.
   */
  private AppComponent appComponent;

  /**
   * Not cached: each get() asks the AppComponent again, so any caching of Startup comes from
   * DoubleCheck.lazy at the point of use.
   */
  private Provider<Startup> startupProvider;

  private Provider<AuthRepository> authRepositoryProvider;

  /**
   * Presenter providers like this one are DoubleCheck-wrapped, so every get() on one component
   * returns the same presenter instance.
   */
  private Provider<PlayerActivityContract.PlayerActivityPresenter> playerActivityPresenterProvider;

  private Provider<EPGuideRepository> epGuideRepositoryProvider;

  private Provider<CatchUpRepository> catchUpRepositoryProvider;

  private Provider<ExoPlayerRepository> exoPlayerRepositoryProvider;

  private Provider<RecordingsRepository> recordingsRepositoryProvider;

  private Provider<YouboraRepository> youboraRepositoryProvider;

  private Provider<SharedPrefDataSource> sharedPrefDataSourceProvider;

  private Provider<PlayerFragmentContract.PlayerFragmentPresenter>
      playerFragmentPresenterProvider;

  private Provider<LiveTVRelatedFragmentContract.LiveTVRelatedFragmentPresenter>
      liveTVRelatedFragmentPresenterProvider;

  private Provider<CatchUpRelatedFragmentContract.CatchUpRelatedFragmentPresenter>
      catchUpRelatedFragmentPresenterProvider;

  private Provider<PlatformIAPRepository> platformIAPRepositoryProvider;

  private Provider<RecordingsRelatedFragmentContract.RecordingsRelatedFragmentPresenter>
      recordingsRelatedFragmentPresenterProvider;

  private DaggerPlayerComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each presenter provider captures the repository providers it is given at
   * creation time. If a presenter line ran before the line that assigns its repository provider,
   * the factory would hold null and fail on its first get().
   */
  private void initialize(final Builder builder) {

    this.appComponent = builder.appComponent;
    // Each AppComponent adapter holds only the AppComponent reference and calls its getter on
    // every get(), with a null check that throws NullPointerException.
    this.startupProvider = new com_zalvilin_common_dagger_components_AppComponent_provideStartup(builder.appComponent);
    this.authRepositoryProvider = new com_zalvilin_common_dagger_components_AppComponent_provideAccountRepository(builder.appComponent);
    // DoubleCheck.provider memoizes the factory result, so injecting the activity twice through
    // one component gives it the same presenter both times.
    this.playerActivityPresenterProvider =
        DoubleCheck.provider(
            PlayerModule_ProvidePlayerActivityPresenterFactory.create(
                builder.playerModule, authRepositoryProvider));
    this.epGuideRepositoryProvider =
            new com_zalvilin_common_dagger_components_AppComponent_provideEPGuideRepository(builder.appComponent);
    this.catchUpRepositoryProvider =
            new com_zalvilin_common_dagger_components_AppComponent_provideCatchUpRepository(builder.appComponent);
    this.exoPlayerRepositoryProvider =
            new com_zalvilin_common_dagger_components_AppComponent_provideExoPlayerRepository(builder.appComponent);
    this.recordingsRepositoryProvider =
            new com_zalvilin_common_dagger_components_AppComponent_provideRecordingsRepository(builder.appComponent);
    this.youboraRepositoryProvider =
            new com_zalvilin_common_dagger_components_AppComponent_provideYouboraRepository(builder.appComponent);
    this.sharedPrefDataSourceProvider =
            new com_zalvilin_common_dagger_components_AppComponent_provideSharedPrefDataSource(builder.appComponent);
    // The factory receives startupProvider as a plain Provider and wraps it in DoubleCheck.lazy on
    // each get(), so the presenter gets a Lazy<Startup> rather than a resolved Startup.
    this.playerFragmentPresenterProvider =
        DoubleCheck.provider(
            PlayerModule_ProvidePlayerFragmentPresenterFactory.create(
                builder.playerModule,
                epGuideRepositoryProvider,
                catchUpRepositoryProvider,
                exoPlayerRepositoryProvider,
                authRepositoryProvider,
                recordingsRepositoryProvider,
                    startupProvider,
                    youboraRepositoryProvider,
                    sharedPrefDataSourceProvider));
    // Like the player fragment presenter, this one gets Startup lazily and is cached by
    // DoubleCheck for the life of this component.
    this.liveTVRelatedFragmentPresenterProvider =
        DoubleCheck.provider(
            PlayerModule_ProvideLiveTVRelatedFragmentPresenterFactory.create(
                builder.playerModule, epGuideRepositoryProvider,
                startupProvider));
    this.catchUpRelatedFragmentPresenterProvider =
        DoubleCheck.provider(
            PlayerModule_ProvideCatchUpRelatedFragmentPresenterFactory.create(
                builder.playerModule, catchUpRepositoryProvider));
    // Assigned here, after the other adapters, but before the recordings presenter line below,
    // which is the only line that uses it.
    this.platformIAPRepositoryProvider =
            new com_zalvilin_common_dagger_components_AppComponent_provideInAppRepository(builder.appComponent);
    // Needs three providers, including the auth one set earlier, so it must stay after the
    // assignments of all three.
    this.recordingsRelatedFragmentPresenterProvider =
            DoubleCheck.provider(
                    PlayerModule_ProvideRecordingsRelatedFragmentPresenterFactory.create(
                            builder.playerModule, recordingsRepositoryProvider, authRepositoryProvider, platformIAPRepositoryProvider));
  }

  /**
   * These five public methods only forward to private helpers that set fields and return the same
   * instance.
   */
  @Override
  public void injectPlayerActivity(PlayerActivity activity) {
    injectPlayerActivityMembers(activity);
  }

  @Override
  public void injectPlayerFragment(PlayerFragment fragment) {
    injectPlayerFragmentMembers(fragment);
  }

  @Override
  public void injectLiveTVRelatedFragment(LiveTVRelatedFragment fragment) {
    injectLiveTVRelatedFragmentMembers(fragment);
  }

  @Override
  public void injectCatchUpRelatedFragment(CatchUpRelatedFragment fragment) {
    injectCatchUpRelatedFragmentMembers(fragment);
  }

  @Override
  public void injectRecordingsRelatedFragment(RecordingsRelatedFragment fragment) {
    injectRecordingsRelatedFragmentMembers(fragment);
  }

  /**
   * Fills the activity's fields from the Firebase reporter down to its own presenter and Startup.
   * Any AppComponent getter that returns null stops injection with NullPointerException and leaves
   * later fields unset.
   */
  private PlayerActivity injectPlayerActivityMembers(PlayerActivity instance) {
    HandsetBaseActivity_MembersInjector.injectFirebaseReporter(
        instance,
        Preconditions.checkNotNull(appComponent.getFirebaseReporter(), "Cannot return null from a non-@Nullable component method"));
    GooglePlayIAPHandsetBaseActivity_MembersInjector.injectBillingService(
            instance,
            Preconditions.checkNotNull(appComponent.getBillingService(), "Cannot return null from a non-@Nullable component method"));
    // A new Lazy is made for this injection; Startup is fetched from the AppComponent on its first
    // get() and reused by that Lazy afterwards.
    GooglePlayIAPHandsetBaseActivity_MembersInjector.injectStartup(instance, DoubleCheck.lazy(startupProvider));
    // get() here returns the component-wide cached presenter, building it on the first call.
    PlayerActivity_MembersInjector.setPresenter(instance, playerActivityPresenterProvider.get());
    // Unlike the lazy handle above, this reads Startup eagerly from the AppComponent at injection
    // time, so the activity receives Startup both ways.
    PlayerActivity_MembersInjector.setStartup(
        instance,
        Preconditions.checkNotNull(appComponent.getStartup(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Sets the base player fragment fields (lazy Startup, GA tracker, Firebase reporter) before the
   * presenter. Every PlayerFragment injected through this component shares one presenter.
   */
  private PlayerFragment injectPlayerFragmentMembers(PlayerFragment instance) {
    BasePlayerFragment_MembersInjector.injectStartup(instance, DoubleCheck.lazy(startupProvider));
    BasePlayerFragment_MembersInjector.injectGaTracker(
        instance,
        Preconditions.checkNotNull(appComponent.getGaTracker(), "Cannot return null from a non-@Nullable component method"));
    BasePlayerFragment_MembersInjector.injectFirebaseReporter(
        instance,
        Preconditions.checkNotNull(appComponent.getFirebaseReporter(), "Cannot return null from a non-@Nullable component method"));
    // The first call builds PlayerMobileFragmentPresenterImpl, which resolves all eight
    // dependencies at that moment except Startup, which stays lazy.
    PlayerFragment_MembersInjector.injectPresenter(instance, playerFragmentPresenterProvider.get());
    return instance;
  }

  /**
   * Injects the Firebase reporter, a fresh lazy Startup and the cached live-TV related presenter,
   * in that order.
   */
  private LiveTVRelatedFragment injectLiveTVRelatedFragmentMembers(LiveTVRelatedFragment
                                                                           instance) {
    BaseFragment_MembersInjector.injectFirebaseReporter(
        instance,
        Preconditions.checkNotNull(appComponent.getFirebaseReporter(), "Cannot return null from a non-@Nullable component method"));
    BaseLiveTVFragment_MembersInjector.injectStartup(instance, DoubleCheck.lazy(startupProvider));
    LiveTVRelatedFragment_MembersInjector.injectPresenter(
        instance, liveTVRelatedFragmentPresenterProvider.get());
    return instance;
  }

  /**
   * Needs only the Firebase reporter and the cached catch-up related presenter; Startup is not
   * injected here.
   */
  private CatchUpRelatedFragment injectCatchUpRelatedFragmentMembers(CatchUpRelatedFragment
                                                                             instance) {
    BaseFragment_MembersInjector.injectFirebaseReporter(
        instance,
        Preconditions.checkNotNull(appComponent.getFirebaseReporter(), "Cannot return null from a non-@Nullable component method"));
    CatchUpRelatedFragment_MembersInjector.injectPresenter(
        instance, catchUpRelatedFragmentPresenterProvider.get());
    return instance;
  }

  /**
   * Besides the Firebase reporter and presenter, this fragment gets the bus from the AppComponent
   * and its own lazy Startup.
   */
  private RecordingsRelatedFragment injectRecordingsRelatedFragmentMembers(RecordingsRelatedFragment
                                                                                   instance) {
    BaseFragment_MembersInjector.injectFirebaseReporter(
        instance,
        Preconditions.checkNotNull(appComponent.getFirebaseReporter(), "Cannot return null from a non-@Nullable component method"));
    BaseRecordingsFragment_MembersInjector.injectBus(
        instance,
        Preconditions.checkNotNull(appComponent.getBus(), "Cannot return null from a non-@Nullable component method"));
    RecordingsRelatedFragment_MembersInjector.injectStartup(instance, DoubleCheck.lazy(startupProvider));
    RecordingsRelatedFragment_MembersInjector.injectPresenter(
        instance, recordingsRelatedFragmentPresenterProvider.get());
    return instance;
  }

  /**
   * Both setters must be called before build(); the order of the calls does not matter.
   */
  public static final class Builder {
    private PlayerModule playerModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Checks for missing inputs here rather than in the component, so a half-configured builder
     * fails before any provider is created.
     */
    public PlayerComponent build() {
      if (playerModule == null) {
        // The message carries the class's canonical name, for example
        // "com.zalvilin.presentation.activities.player.PlayerModule must be set".
        throw new IllegalStateException(PlayerModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPlayerComponent(this);
    }

    /**
     * A null argument is rejected at once with NullPointerException from checkNotNull, so build()
     * can only fail for a setter that was never called.
     */
    public Builder setPlayerModule(PlayerModule playerModule) {
      this.playerModule = Preconditions.checkNotNull(playerModule);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts AppComponent.getAuthRepository() to a Provider so the module factories can ask for it
   * on demand. The sibling adapters below follow the same pattern for their own getters.
   */
  private static class com_zalvilin_common_dagger_components_AppComponent_provideAccountRepository implements Provider<AuthRepository> {
    private final AppComponent appComponent;

    com_zalvilin_common_dagger_components_AppComponent_provideAccountRepository(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AuthRepository get() {
      // No caching: every get() calls the getter again and throws NullPointerException with this
      // message if it returns null.
      return Preconditions.checkNotNull(appComponent.getAuthRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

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

  private static class com_zalvilin_common_dagger_components_AppComponent_provideExoPlayerRepository implements Provider<ExoPlayerRepository> {
    private final AppComponent appComponent;

    com_zalvilin_common_dagger_components_AppComponent_provideExoPlayerRepository(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ExoPlayerRepository get() {
      return Preconditions.checkNotNull(appComponent.getExoPlayerRepository(), "Cannot return null from a non-@Nullable component method");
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

  private static class com_zalvilin_common_dagger_components_AppComponent_provideYouboraRepository implements Provider<YouboraRepository> {
    private final AppComponent appComponent;

    com_zalvilin_common_dagger_components_AppComponent_provideYouboraRepository(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public YouboraRepository get() {
      return Preconditions.checkNotNull(appComponent.getYouboraRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_zalvilin_common_dagger_components_AppComponent_provideSharedPrefDataSource implements Provider<SharedPrefDataSource> {
    private final AppComponent appComponent;

    com_zalvilin_common_dagger_components_AppComponent_provideSharedPrefDataSource(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SharedPrefDataSource get() {
      return Preconditions.checkNotNull(appComponent.getSharedPrefDataSource(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Delegates to getIapRepository(); only the recordings related presenter uses it.
   */
  private static class com_zalvilin_common_dagger_components_AppComponent_provideInAppRepository implements Provider<PlatformIAPRepository> {
    private final AppComponent appComponent;

    com_zalvilin_common_dagger_components_AppComponent_provideInAppRepository(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PlatformIAPRepository get() {
      return Preconditions.checkNotNull(appComponent.getIapRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used both as the source for every DoubleCheck.lazy Startup handle and directly by the
   * presenter factories that take Startup.
   */
  private static class com_zalvilin_common_dagger_components_AppComponent_provideStartup implements Provider<Startup> {
    private final AppComponent appComponent;

    com_zalvilin_common_dagger_components_AppComponent_provideStartup(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Startup get() {
      return Preconditions.checkNotNull(appComponent.getStartup(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
