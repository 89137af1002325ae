/*
 * Wires the handset startup activity's dependencies from an AppComponent and a
 * StartupActivityModule. The Builder requires both before build. The constructor then runs
 * initialize, which wraps each needed AppComponent getter in a small Provider adapter. Those
 * adapters feed the module's presenter factory, wrapped in DoubleCheck so the component keeps a
 * single presenter. inject fills the activity's firebase reporter, billing service, lazily loaded
 * Startup and presenter.
 */
package com.zalvilin.presentation.activities;

import com.zalvilin.GooglePlayIAPTVBaseActivity_MembersInjector;
import com.zalvilin.PlatformIAPRepository;
import com.zalvilin.common.dagger.components.AppComponent;
import com.zalvilin.common.data.datasources.local.SharedPrefDataSource;
import com.zalvilin.common.data.datasources.remote.models.Startup;
import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.data.repositories.CacheRepository;
import com.zalvilin.common.presentation.base.TVBaseActivity_MembersInjector;
import com.zalvilin.common.utils.GATracker;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerStartupActivityComponent implements StartupActivityComponent {
  private Provider<AuthRepository> authRepositoryProvider;

  private Provider<PlatformIAPRepository> platformIAPRepositoryProvider;

  private Provider<Startup> startupProvider;

  private Provider<GATracker> gaTrackerProvider;

  private Provider<CacheRepository> cacheRepositoryProvider;

  private Provider<SharedPrefDataSource> sharedPrefDataSourceProvider;

  /**
   * Wrapped in DoubleCheck, so the presenter is created on the first get and the same instance is
   * returned for this component's lifetime.
   */
  private Provider<StartupActivityContract.StartupActivityPresenter> providePresenterProvider;

  /**
   * Kept so injection can call the reporter and billing getters directly, without adapters.
   */
  private AppComponent appComponent;

  private DaggerStartupActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.appComponent = builder.appComponent;
    // The adapters do no caching. Each get calls the matching AppComponent method again and
    // rejects a null result.
    this.startupProvider = new com_zalvilin_common_dagger_components_AppComponent_provideStartup(builder.appComponent);
    this.authRepositoryProvider = new com_zalvilin_common_dagger_components_AppComponent_provideAccountRepository(builder.appComponent);
    this.platformIAPRepositoryProvider = new com_zalvilin_common_dagger_components_AppComponent_provideInAppRepository(builder.appComponent);
    this.gaTrackerProvider = new com_zalvilin_common_dagger_components_AppComponent_provideGATracker(builder.appComponent);
    this.cacheRepositoryProvider = new com_zalvilin_common_dagger_components_AppComponent_provideCacheRepository(builder.appComponent);
    this.sharedPrefDataSourceProvider = new com_zalvilin_common_dagger_components_AppComponent_provideSharedPrefDataSource(builder.appComponent);
    // Must run after the five providers above are assigned. create stores the field values current
    // at this point, so moving this earlier would hand it nulls and fail on the first presenter
    // request.
    this.providePresenterProvider = DoubleCheck.provider(StartupActivityModule_ProvideStartupActivityPresenterFactory.create(builder.startupActivityModule, authRepositoryProvider, platformIAPRepositoryProvider, gaTrackerProvider, cacheRepositoryProvider, sharedPrefDataSourceProvider));
  }

  @Override
  public void inject(HandsetsGooglePlayStartupActivity handsetsGooglePlayStartupActivity) {
    injectHandsetsGooglePlayStartupActivity(handsetsGooglePlayStartupActivity);
  }

  private HandsetsGooglePlayStartupActivity injectHandsetsGooglePlayStartupActivity(
      HandsetsGooglePlayStartupActivity instance) {
    // checkNotNull throws NullPointerException with this message if AppComponent returns null for
    // the reporter or the billing service.
    TVBaseActivity_MembersInjector.injectFirebaseReporter(instance, Preconditions.checkNotNull(appComponent.getFirebaseReporter(), "Cannot return null from a non-@Nullable component method"));
    GooglePlayIAPTVBaseActivity_MembersInjector.injectBillingService(instance, Preconditions.checkNotNull(appComponent.getBillingService(), "Cannot return null from a non-@Nullable component method"));
    // DoubleCheck.lazy defers appComponent.getStartup until the activity first calls get on the
    // Lazy, and caches the result after that.
    GooglePlayIAPTVBaseActivity_MembersInjector.injectStartup(instance, DoubleCheck.lazy(startupProvider));
    // Injecting again through the same component hands over the same presenter, because the
    // provider is DoubleCheck-wrapped.
    HandsetsGooglePlayStartupActivity_MembersInjector.injectPresenter(instance, providePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private StartupActivityModule startupActivityModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Both parts are required. For example, leaving out setAppComponent makes build throw
     * IllegalStateException naming AppComponent's canonical class name followed by "must be set".
     */
    public StartupActivityComponent build() {
      if (startupActivityModule == null) {
        throw new IllegalStateException(StartupActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerStartupActivityComponent(this);
    }

    public Builder setStartupActivityModule(StartupActivityModule startupActivityModule) {
      // A null module is rejected here with NullPointerException, before build is ever reached.
      this.startupActivityModule = Preconditions.checkNotNull(startupActivityModule);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      // A null component is rejected here, so build's own null check can only fire when this
      // setter was never called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts AppComponent.getAuthRepository to a Provider, so the presenter factory can take it like
   * any other dependency.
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

  /**
   * Adapts getCacheRepository for the presenter factory. It is re-queried on every get.
   */
  private static class com_zalvilin_common_dagger_components_AppComponent_provideCacheRepository implements Provider<CacheRepository> {
    private final AppComponent appComponent;

    com_zalvilin_common_dagger_components_AppComponent_provideCacheRepository(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CacheRepository get() {
      return Preconditions.checkNotNull(appComponent.getCacheRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapts getGaTracker for the presenter factory.
   */
  private static class com_zalvilin_common_dagger_components_AppComponent_provideGATracker implements Provider<GATracker> {
    private final AppComponent appComponent;

    com_zalvilin_common_dagger_components_AppComponent_provideGATracker(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public GATracker get() {
      return Preconditions.checkNotNull(appComponent.getGaTracker(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapts getIapRepository to a Provider of PlatformIAPRepository for the presenter factory.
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
   * Adapts getSharedPrefDataSource for the presenter factory.
   */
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
   * Adapts getStartup. The activity reaches it only through the DoubleCheck lazy wrapper, so this
   * get runs once per activity injection.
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
