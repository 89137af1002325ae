/*
 * Builds the app-wide object graph from five modules. Builder collects them, and the constructor
 * runs initialize once to wire every provider field. The AppComponent getters and the inject
 * methods then read those providers or call module methods directly. Providers and factories only
 * record how to build an object; no module method runs until something calls get(), so a getter or
 * inject call is what first creates a shared object such as the OkHttpClient. Repositories built
 * from the API data source share one Retrofit stack underneath.
 */
package com.zalvilin.common.dagger.components;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.jpardogo.inapp.PlatformBillingService;
import com.squareup.otto.Bus;
import com.zalvilin.PlatformIAPRepository;
import com.zalvilin.common.TVPlayerApp;
import com.zalvilin.common.TVPlayerApp_MembersInjector;
import com.zalvilin.common.dagger.modules.AppModule;
import com.zalvilin.common.dagger.modules.AppModule_ProvideApplicationContextFactory;
import com.zalvilin.common.dagger.modules.AppModule_ProvideBusFactory;
import com.zalvilin.common.dagger.modules.AppModule_ProvideEmailValidatorFactory;
import com.zalvilin.common.dagger.modules.AppModule_ProvideGAnalyticsTrackerFactory;
import com.zalvilin.common.dagger.modules.AppModule_ProvideIPBroadcastReceiverFactory;
import com.zalvilin.common.dagger.modules.AppModule_ProvideIPConfigIntentServiceFactory;
import com.zalvilin.common.dagger.modules.AppModule_ProvidePasswordValidatorFactory;
import com.zalvilin.common.dagger.modules.AppModule_ProvidePostCodeValidatorFactory;
import com.zalvilin.common.dagger.modules.AppModule_ProvideStartupFactory;
import com.zalvilin.common.dagger.modules.AppModule_ProvidesFirebaseReporterFactory;
import com.zalvilin.common.dagger.modules.DataSourcesModule;
import com.zalvilin.common.dagger.modules.DataSourcesModule_ProvideBillingServiceFactory;
import com.zalvilin.common.dagger.modules.DataSourcesModule_ProvideDataSourceFactory;
import com.zalvilin.common.dagger.modules.DataSourcesModule_ProvideMemoryCacheDataSourceFactory;
import com.zalvilin.common.dagger.modules.DataSourcesModule_ProvideSharePrefDataSourceFactory;
import com.zalvilin.common.dagger.modules.ExoPlayerModule;
import com.zalvilin.common.dagger.modules.ExoPlayerModule_ProvideAdaptiveVideoTrackSelectionFactoryFactory;
import com.zalvilin.common.dagger.modules.ExoPlayerModule_ProvideBandWidthMeterFactory;
import com.zalvilin.common.dagger.modules.ExoPlayerModule_ProvideDashManifestParserFactory;
import com.zalvilin.common.dagger.modules.ExoPlayerModule_ProvideDefaultLoadControlFactory;
import com.zalvilin.common.dagger.modules.ExoPlayerModule_ProvideDefaultTrackSelectorFactory;
import com.zalvilin.common.dagger.modules.ExoPlayerModule_ProvideExoPlayerEventLoggerFactory;
import com.zalvilin.common.dagger.modules.ExoPlayerModule_ProvideExoplayerBandWidthMeterFactory;
import com.zalvilin.common.dagger.modules.ExoPlayerModule_ProvideHttpDataSourceFactoryFactory;
import com.zalvilin.common.dagger.modules.ExoPlayerModule_ProvideMappingTrackSelectorFactory;
import com.zalvilin.common.dagger.modules.ExoPlayerModule_ProvideUserAgentFactory;
import com.zalvilin.common.dagger.modules.ExoPlayerModule_ProvideWidevineMediaDrmCallbackFactory;
import com.zalvilin.common.dagger.modules.ExoPlayerModule_ProvidesNoBanHttpDataSourceFactoryFactory;
import com.zalvilin.common.dagger.modules.RemoteModule;
import com.zalvilin.common.dagger.modules.RemoteModule_ProvideCacheFactory;
import com.zalvilin.common.dagger.modules.RemoteModule_ProvideCacheInterceptorFactory;
import com.zalvilin.common.dagger.modules.RemoteModule_ProvideGsonConverterFactoryFactory;
import com.zalvilin.common.dagger.modules.RemoteModule_ProvideHttpLoggingInterceptorFactory;
import com.zalvilin.common.dagger.modules.RemoteModule_ProvideOfflineCacheInterceptorFactory;
import com.zalvilin.common.dagger.modules.RemoteModule_ProvideOkttpClientFactory;
import com.zalvilin.common.dagger.modules.RemoteModule_ProvidePlatformFactory;
import com.zalvilin.common.dagger.modules.RemoteModule_ProvideRequireParamsInterceptorFactory;
import com.zalvilin.common.dagger.modules.RemoteModule_ProvideRetrofitFactory;
import com.zalvilin.common.dagger.modules.RepositoriesModule;
import com.zalvilin.common.data.datasources.local.MemoryCacheDataSource;
import com.zalvilin.common.data.datasources.local.SharedPrefDataSource;
import com.zalvilin.common.data.datasources.remote.TVPlayerAPIDataSource;
import com.zalvilin.common.data.datasources.remote.models.Startup;
import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.data.repositories.CacheRepository;
import com.zalvilin.common.data.repositories.CatchUpRepository;
import com.zalvilin.common.data.repositories.EPGuideRepository;
import com.zalvilin.common.data.repositories.ExoPlayerRepository;
import com.zalvilin.common.data.repositories.PrivacyRepository;
import com.zalvilin.common.data.repositories.PromotionsRepository;
import com.zalvilin.common.data.repositories.RecordingsRepository;
import com.zalvilin.common.data.repositories.YouboraRepository;
import com.zalvilin.common.tvpauth.IPConfigService;
import com.zalvilin.common.tvpauth.IPConfigService_MembersInjector;
import com.zalvilin.common.tvpauth.IPRefreshNetworkStateReceiver;
import com.zalvilin.common.utils.FirebaseReporter;
import com.zalvilin.common.utils.GATracker;
import com.zalvilin.common.utils.exoplayer.ExoPlayerEventLogger;
import com.zalvilin.common.utils.exoplayer.WVMediaDrmCallback;
import com.zalvilin.common.utils.dravoza.ExoplayerBandwidthMeter;

import org.apache.commons.validator.routines.EmailValidator;
import org.apache.commons.validator.routines.RegexValidator;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * DoubleCheck-wrapped providers create their object on the first get() and return that same
 * instance afterwards. Providers without the wrapper, such as platform and startup, call the
 * module every time. Repository getters bypass providers and call the module directly, so each
 * call yields a new object.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Provider fields are assigned only in initialize and never reassigned. After construction they
   * are only read, by the getters and the inject helpers.
   */
  private Provider<Context> contextProvider;

  private Provider<Intent> provideIPConfigIntentServiceProvider;

  private Provider<SharedPrefDataSource> provideSharePrefDataSourceProvider;

  private Provider<Cache> provideCacheProvider;

  private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptorProvider;

  private Provider<Interceptor> provideOfflineCacheInterceptorProvider;

  private Provider<Interceptor> provideCacheInterceptorProvider;

  /**
   * Read only by the require-params interceptor factory. No getter exposes the platform string.
   */
  private Provider<String> providePlatformProvider;

  private Provider<Interceptor> provideRequireParamsInterceptorProvider;

  private Provider<OkHttpClient> provideOkttpClientProvider;

  /**
   * Scoped, so injectTVPlayerApp always sets the same receiver instance, however many times it
   * runs.
   */
  private Provider<IPRefreshNetworkStateReceiver> provideIPBroadcastReceiverProvider;

  private Provider<GsonConverterFactory> provideGsonConverterFactoryProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<TVPlayerAPIDataSource> provideDataSourceProvider;

  /**
   * Scoped, so the auth, EPG, catch-up, recordings and cache repositories all share one
   * MemoryCacheDataSource instance, even though each getter call builds a new repository.
   */
  private Provider<MemoryCacheDataSource> provideMemoryCacheDataSourceProvider;

  private Provider<FirebaseReporter> providesFirebaseReporterProvider;

  /**
   * Used by every repository getter except getPrivacyRepository, and by injectIPConfigService.
   */
  private RepositoriesModule repositoriesModule;

  /**
   * Called directly by getStartup, getExoPlayerRepository and getPrivacyRepository. Each of those
   * calls produces a new Startup from it.
   */
  private AppModule appModule;

  private Provider<WVMediaDrmCallback> provideWidevineMediaDrmCallbackProvider;

  private ExoPlayerModule exoPlayerModule;

  private Provider<ExoplayerBandwidthMeter> provideExoplayerBandWidthMeterProvider;

  /**
   * Depends on the ExoPlayer-side bandwidth meter, which is the same meter getExoPlayerRepository
   * passes to the repository.
   */
  private Provider<ExoTrackSelection.Factory> provideAdaptiveVideoTrackSelectionFactoryProvider;

  /**
   * The only consumer here is the event logger factory. The ExoPlayer repository receives the
   * default track selector instead.
   */
  private Provider<MappingTrackSelector> provideMappingTrackSelectorProvider;

  /**
   * Event logger built around the mapping selector. getExoPlayerRepository is its only consumer.
   */
  private Provider<ExoPlayerEventLogger> provideExoPlayerEventLoggerProvider;

  private Provider<String> provideUserAgentProvider;

  private Provider<DefaultBandwidthMeter> provideBandWidthMeterProvider;

  private Provider<HttpDataSource.Factory> provideHttpDataSourceFactoryProvider;

  private Provider<HttpDataSource.Factory> providesNoBanHttpDataSourceFactoryProvider;

  private Provider<TrackSelector> provideDefaultTrackSelectorProvider;

  /**
   * Load control with no graph dependencies. It is handed only to the ExoPlayer repository.
   */
  private Provider<LoadControl> provideDefaultLoadControlProvider;

  /**
   * Scoped, so getBillingService and every IAP repository from getIapRepository hold the same
   * billing service.
   */
  private Provider<PlatformBillingService> provideBillingServiceProvider;

  /**
   * Used only by getCacheRepository, through a Lazy, and by the GA tracker factory. The other
   * Startup consumers call appModule.provideStartup directly.
   */
  private Provider<Startup> provideStartupProvider;

  private Provider<Bus> provideBusProvider;

  private Provider<EmailValidator> provideEmailValidatorProvider;

  private Provider<RegexValidator> providePostCodeValidatorProvider;

  private Provider<RegexValidator> providePasswordValidatorProvider;

  /**
   * Assigned last because its factory needs both the startup provider and the shared preferences
   * provider to be set already.
   */
  private Provider<GATracker> provideGAnalyticsTrackerProvider;

  /**
   * Private: instances come only from Builder.build, which makes sure every module field is
   * non-null before initialize reads them.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Each call returns a new Builder with no modules set, so setAppModule must be called on it
   * before build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters. Each factory captures the provider fields it is given at creation time, and
   * fields not yet assigned are still null. Every provider must therefore be assigned after all
   * the providers it depends on.
   */
  private void initialize(final Builder builder) {
    // One Context instance, shared by every provider below that takes a context.
    this.contextProvider =
        DoubleCheck.<Context>provider(
            AppModule_ProvideApplicationContextFactory.create(builder.appModule));

    // One intent instance, shared by the application's intent field and the network receiver.
    this.provideIPConfigIntentServiceProvider =
        DoubleCheck.<Intent>provider(
            AppModule_ProvideIPConfigIntentServiceFactory.create(
                builder.appModule, contextProvider));

    // Shared preferences data source. It is read by the startup provider, the GA tracker, the
    // application injector, getStartup and most repository getters, and all of them receive this
    // one instance.
    this.provideSharePrefDataSourceProvider =
        DoubleCheck.<SharedPrefDataSource>provider(
            DataSourcesModule_ProvideSharePrefDataSourceFactory.create(
                builder.dataSourcesModule, contextProvider));

    // The HTTP cache needs the context. It is first created when the OkHttpClient provider is
    // first resolved, which then calls get() on this provider.
    this.provideCacheProvider =
        DoubleCheck.<Cache>provider(
            RemoteModule_ProvideCacheFactory.create(builder.remoteModule, contextProvider));

    // First of the four interceptors handed to the OkHttpClient factory. It takes no dependencies
    // beyond the module.
    this.provideHttpLoggingInterceptorProvider =
        DoubleCheck.<HttpLoggingInterceptor>provider(
            RemoteModule_ProvideHttpLoggingInterceptorFactory.create(builder.remoteModule));

    // Unlike the plain cache interceptor below, the offline variant is given the context.
    this.provideOfflineCacheInterceptorProvider =
        DoubleCheck.<Interceptor>provider(
            RemoteModule_ProvideOfflineCacheInterceptorFactory.create(
                builder.remoteModule, contextProvider));

    // The cache interceptor factory takes only the module.
    this.provideCacheInterceptorProvider =
        DoubleCheck.<Interceptor>provider(
            RemoteModule_ProvideCacheInterceptorFactory.create(builder.remoteModule));

    // Not wrapped in DoubleCheck, so the platform string is produced again on every get().
    this.providePlatformProvider =
        RemoteModule_ProvidePlatformFactory.create(builder.remoteModule, contextProvider);

    // Depends on the platform provider, so it has to come after it.
    this.provideRequireParamsInterceptorProvider =
        DoubleCheck.<Interceptor>provider(
            RemoteModule_ProvideRequireParamsInterceptorFactory.create(
                builder.remoteModule, contextProvider, providePlatformProvider));

    // Single OkHttpClient built from the cache and the four interceptors above. The receiver,
    // Retrofit and several repositories all receive this same client.
    this.provideOkttpClientProvider =
        DoubleCheck.<OkHttpClient>provider(
            RemoteModule_ProvideOkttpClientFactory.create(
                builder.remoteModule,
                provideCacheProvider,
                provideHttpLoggingInterceptorProvider,
                provideOfflineCacheInterceptorProvider,
                provideCacheInterceptorProvider,
                provideRequireParamsInterceptorProvider));

    // The receiver shares the IP-config intent and the OkHttpClient. Being scoped, it is the same
    // instance that TVPlayerApp registers.
    this.provideIPBroadcastReceiverProvider =
        DoubleCheck.<IPRefreshNetworkStateReceiver>provider(
            AppModule_ProvideIPBroadcastReceiverFactory.create(
                builder.appModule, provideIPConfigIntentServiceProvider, provideOkttpClientProvider));

    // Gson converter, built once. Its only consumer is the Retrofit provider below.
    this.provideGsonConverterFactoryProvider =
        DoubleCheck.<GsonConverterFactory>provider(
            RemoteModule_ProvideGsonConverterFactoryFactory.create(builder.remoteModule));

    // Retrofit combines the shared OkHttpClient with the Gson converter. The API data source below
    // is its only consumer in this component, so it has to be assigned before that provider.
    this.provideRetrofitProvider =
        DoubleCheck.<Retrofit>provider(
            RemoteModule_ProvideRetrofitFactory.create(
                builder.remoteModule, provideOkttpClientProvider, provideGsonConverterFactoryProvider));

    // Single API data source. The DRM callback and most repositories share it.
    this.provideDataSourceProvider =
        DoubleCheck.<TVPlayerAPIDataSource>provider(
            DataSourcesModule_ProvideDataSourceFactory.create(
                builder.dataSourcesModule, provideRetrofitProvider));

    // The memory cache factory takes no dependencies. It may sit anywhere before the getters run,
    // as no other provider here captures it.
    this.provideMemoryCacheDataSourceProvider =
        DoubleCheck.<MemoryCacheDataSource>provider(
            DataSourcesModule_ProvideMemoryCacheDataSourceFactory.create(builder.dataSourcesModule));

    // Scoped reporter. Each AuthRepository built here, whether from getAuthRepository,
    // getIapRepository or injectIPConfigService, receives this same instance.
    this.providesFirebaseReporterProvider =
        DoubleCheck.<FirebaseReporter>provider(
            AppModule_ProvidesFirebaseReporterFactory.create(builder.appModule, contextProvider));

    // The modules are stored as fields because several getters call module methods directly at
    // request time rather than through a provider.
    this.repositoriesModule = builder.repositoriesModule;
    // build has already rejected a null AppModule, so the getters that call appModule directly
    // need no null check of their own.
    this.appModule = builder.appModule;
    // The DRM callback is built from the API data source, so this assignment has to follow
    // provideDataSourceProvider.
    this.provideWidevineMediaDrmCallbackProvider =
        DoubleCheck.<WVMediaDrmCallback>provider(
            ExoPlayerModule_ProvideWidevineMediaDrmCallbackFactory.create(
                builder.exoPlayerModule, provideDataSourceProvider));

    // Kept for getExoPlayerRepository, which builds the DASH manifest parser directly from this
    // module.
    this.exoPlayerModule = builder.exoPlayerModule;
    // One ExoplayerBandwidthMeter, shared by the adaptive track selection factory and the
    // ExoPlayer repository.
    this.provideExoplayerBandWidthMeterProvider =
        DoubleCheck.<ExoplayerBandwidthMeter>provider(
            ExoPlayerModule_ProvideExoplayerBandWidthMeterFactory.create(builder.exoPlayerModule));

    // Shared by the mapping selector and the default track selector. Both selectors therefore wrap
    // the same selection factory and, through it, the same ExoplayerBandwidthMeter.
    this.provideAdaptiveVideoTrackSelectionFactoryProvider =
        DoubleCheck.<ExoTrackSelection.Factory>provider(
            ExoPlayerModule_ProvideAdaptiveVideoTrackSelectionFactoryFactory.create(
                builder.exoPlayerModule, provideExoplayerBandWidthMeterProvider));

    // Must come after the adaptive factory it wraps, and before the event logger that wraps it.
    this.provideMappingTrackSelectorProvider =
        DoubleCheck.<MappingTrackSelector>provider(
            ExoPlayerModule_ProvideMappingTrackSelectorFactory.create(
                builder.exoPlayerModule, provideAdaptiveVideoTrackSelectionFactoryProvider));

    this.provideExoPlayerEventLoggerProvider =
        DoubleCheck.<ExoPlayerEventLogger>provider(
            ExoPlayerModule_ProvideExoPlayerEventLoggerFactory.create(
                builder.exoPlayerModule, provideMappingTrackSelectorProvider));

    // Scoped, so both HTTP data source factories below receive the same user-agent string.
    this.provideUserAgentProvider =
        DoubleCheck.<String>provider(
            ExoPlayerModule_ProvideUserAgentFactory.create(builder.exoPlayerModule, contextProvider));

    // A separate DefaultBandwidthMeter, distinct from the one above. Here it feeds only the HTTP
    // data source factory.
    this.provideBandWidthMeterProvider =
        DoubleCheck.<DefaultBandwidthMeter>provider(
            ExoPlayerModule_ProvideBandWidthMeterFactory.create(builder.exoPlayerModule));

    // Two HttpDataSource.Factory bindings share this type. This one takes the user agent and the
    // bandwidth meter; the one below takes only the user agent.
    this.provideHttpDataSourceFactoryProvider =
        DoubleCheck.<HttpDataSource.Factory>provider(
            ExoPlayerModule_ProvideHttpDataSourceFactoryFactory.create(
                builder.exoPlayerModule, provideUserAgentProvider, provideBandWidthMeterProvider));

    // The second HTTP data source factory. getExoPlayerRepository passes the two factories as
    // separate positional arguments, so their order in that call has to match the module method's
    // parameters.
    this.providesNoBanHttpDataSourceFactoryProvider =
        DoubleCheck.<HttpDataSource.Factory>provider(
            ExoPlayerModule_ProvidesNoBanHttpDataSourceFactoryFactory.create(
                builder.exoPlayerModule, provideUserAgentProvider));

    // Uses the same adaptive selection factory as the mapping selector. The two are separate
    // providers, so there are two selector instances.
    this.provideDefaultTrackSelectorProvider =
        DoubleCheck.<TrackSelector>provider(
            ExoPlayerModule_ProvideDefaultTrackSelectorFactory.create(
                builder.exoPlayerModule, provideAdaptiveVideoTrackSelectionFactoryProvider));

    // The load control factory has no graph dependencies.
    this.provideDefaultLoadControlProvider =
        DoubleCheck.<LoadControl>provider(
            ExoPlayerModule_ProvideDefaultLoadControlFactory.create(builder.exoPlayerModule));

    // The billing service needs only the context, taken from the scoped context provider.
    this.provideBillingServiceProvider =
        DoubleCheck.<PlatformBillingService>provider(
            DataSourcesModule_ProvideBillingServiceFactory.create(
                builder.dataSourcesModule, contextProvider));

    // Unscoped, so every get() calls appModule.provideStartup again.
    this.provideStartupProvider =
        AppModule_ProvideStartupFactory.create(builder.appModule, provideSharePrefDataSourceProvider);

    // A single event bus for the whole component, returned by getBus.
    this.provideBusProvider =
        DoubleCheck.<Bus>provider(AppModule_ProvideBusFactory.create(builder.appModule));

    // The email validator factory takes only the module. Being scoped, getEmailValidator returns
    // the same object on every call.
    this.provideEmailValidatorProvider =
        DoubleCheck.<EmailValidator>provider(
            AppModule_ProvideEmailValidatorFactory.create(builder.appModule));

    this.providePostCodeValidatorProvider =
        DoubleCheck.<RegexValidator>provider(
            AppModule_ProvidePostCodeValidatorFactory.create(builder.appModule));

    this.providePasswordValidatorProvider =
        DoubleCheck.<RegexValidator>provider(
            AppModule_ProvidePasswordValidatorFactory.create(builder.appModule));

    // The tracker receives the Startup provider itself, not a Startup value.
    this.provideGAnalyticsTrackerProvider =
        DoubleCheck.<GATracker>provider(
            AppModule_ProvideGAnalyticsTrackerFactory.create(
                builder.appModule, contextProvider, provideStartupProvider, provideSharePrefDataSourceProvider));
  }

  @Override
  public void inject(TVPlayerApp application) {
    injectTVPlayerApp(application);
  }

  @Override
  public void inject(Activity activity) {}

  @Override
  public void inject(IPConfigService service) {
    injectIPConfigService(service);
  }

  /**
   * The module method runs on each call. checkNotNull throws NullPointerException with this
   * message if the module returns null.
   */
  @Override
  public AuthRepository getAuthRepository() {
    // Each call passes the scoped data sources and reporter, so separate AuthRepository objects
    // still share the same underlying data sources and reporter.
    return Preconditions.checkNotNull(
        repositoriesModule.provideAuthRepository(
            provideDataSourceProvider.get(),
            provideSharePrefDataSourceProvider.get(),
            provideMemoryCacheDataSourceProvider.get(),
            providesFirebaseReporterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public EPGuideRepository getEpgRepository() {
    // Besides the shared API, preferences and memory-cache data sources, the EPG repository
    // receives the Context and the OkHttpClient.
    return Preconditions.checkNotNull(
        repositoriesModule.provideEPGuideRepository(
            contextProvider.get(),
            provideDataSourceProvider.get(),
            provideSharePrefDataSourceProvider.get(),
            provideMemoryCacheDataSourceProvider.get(),
            provideOkttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CatchUpRepository getCatchUpRepository() {
    // Here the client comes before the memory cache, unlike the EPG call, following this module
    // method's own parameter order.
    return Preconditions.checkNotNull(
        repositoriesModule.provideCatchUpRepository(
            provideDataSourceProvider.get(),
            provideSharePrefDataSourceProvider.get(),
            provideOkttpClientProvider.get(),
            provideMemoryCacheDataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Startup and the DASH manifest parser are built inline on every call. Both the parser and the
   * repository receive the same scoped DRM callback.
   */
  @Override
  public ExoPlayerRepository getExoPlayerRepository() {
    // Java evaluates these arguments left to right. A null Startup from the module therefore
    // throws before the DRM callback, the parser or any ExoPlayer provider is resolved.
    return Preconditions.checkNotNull(
        repositoriesModule.provideExoPlayerRepository(
            contextProvider.get(),
            Preconditions.checkNotNull(
                appModule.provideStartup(provideSharePrefDataSourceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method"),
            provideWidevineMediaDrmCallbackProvider.get(),
            Preconditions.checkNotNull(
                ExoPlayerModule_ProvideDashManifestParserFactory.provideDashManifestParser(
                    exoPlayerModule, provideWidevineMediaDrmCallbackProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method"),
            provideExoPlayerEventLoggerProvider.get(),
            provideHttpDataSourceFactoryProvider.get(),
            providesNoBanHttpDataSourceFactoryProvider.get(),
            provideDefaultTrackSelectorProvider.get(),
            provideDefaultLoadControlProvider.get(),
            provideExoplayerBandWidthMeterProvider.get(),
            provideSharePrefDataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The IAP repository gets its own AuthRepository, built inline. It is not the object returned by
   * getAuthRepository.
   */
  @Override
  public PlatformIAPRepository getIapRepository() {
    // The billing service passed here is the scoped one, the same object getBillingService
    // returns.
    return Preconditions.checkNotNull(
        repositoriesModule.providePlatformIAPRepository(
            provideDataSourceProvider.get(),
            provideSharePrefDataSourceProvider.get(),
            provideBillingServiceProvider.get(),
            Preconditions.checkNotNull(
                repositoriesModule.provideAuthRepository(
                    provideDataSourceProvider.get(),
                    provideSharePrefDataSourceProvider.get(),
                    provideMemoryCacheDataSourceProvider.get(),
                    providesFirebaseReporterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method")),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PromotionsRepository getPromotionsRepository() {
    // The promotions repository takes only the API and shared preferences data sources.
    return Preconditions.checkNotNull(
        repositoriesModule.providePromotionsRepository(
            provideDataSourceProvider.get(), provideSharePrefDataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PlatformBillingService getBillingService() {
    // Scoped provider: the first call builds the service from the context, and every later call
    // returns that instance.
    return provideBillingServiceProvider.get();
  }

  /**
   * Startup is passed as a DoubleCheck Lazy. It is not built until the repository calls get(), and
   * that Lazy then keeps returning the same value. Each call to this getter makes a new Lazy.
   */
  @Override
  public CacheRepository getCacheRepository() {
    // Unlike most repository getters, this one never touches the API data source. It takes the
    // OkHttpClient and the memory cache directly.
    return Preconditions.checkNotNull(
        repositoriesModule.provideCacheRepository(
            provideOkttpClientProvider.get(),
            provideMemoryCacheDataSourceProvider.get(),
            DoubleCheck.lazy(provideStartupProvider)),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RecordingsRepository getRecordingsRepository() {
    // Same inputs, in the same order, as the EPG repository minus the Context.
    return Preconditions.checkNotNull(
        repositoriesModule.provideRecordingsRepository(
            provideDataSourceProvider.get(),
            provideSharePrefDataSourceProvider.get(),
            provideMemoryCacheDataSourceProvider.get(),
            provideOkttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Bus getBus() {
    // Scoped, so every caller gets the same Bus and posts and subscribes on one shared bus.
    return provideBusProvider.get();
  }

  @Override
  public EmailValidator getEmailValidator() {
    return provideEmailValidatorProvider.get();
  }

  @Override
  public RegexValidator getPostCodeValidator() {
    // Each validator getter reads its own scoped provider, so this one keeps returning the same
    // postcode RegexValidator.
    return providePostCodeValidatorProvider.get();
  }

  @Override
  public RegexValidator getPasswordValidator() {
    return providePasswordValidatorProvider.get();
  }

  /**
   * Not cached: each call produces a new Startup from the shared preferences data source.
   */
  @Override
  public Startup getStartup() {
    // Bypasses provideStartupProvider but runs the same module method with the same scoped data
    // source.
    return Preconditions.checkNotNull(
        appModule.provideStartup(provideSharePrefDataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SharedPrefDataSource getSharedPrefDataSource() {
    // The same scoped instance the startup factory, the GA tracker and the repositories receive.
    return provideSharePrefDataSourceProvider.get();
  }

  @Override
  public GATracker getGaTracker() {
    // The tracker is built on the first call. Its Startup provider stays unscoped, so every
    // Startup the tracker requests is newly built by the module.
    return provideGAnalyticsTrackerProvider.get();
  }

  @Override
  public YouboraRepository getYouboraRepository() {
    // The Youbora repository takes nothing from the graph. The module builds a new one on each
    // call.
    return Preconditions.checkNotNull(
        repositoriesModule.provideYouboraRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FirebaseReporter getFirebaseReporter() {
    return providesFirebaseReporterProvider.get();
  }

  /**
   * Built by appModule, not repositoriesModule. A new Startup is created on every call.
   */
  @Override
  public PrivacyRepository getPrivacyRepository() {
    // The Startup is built first, then the data source is fetched again for the repository. Both
    // gets return the same scoped SharedPrefDataSource.
    return Preconditions.checkNotNull(
        appModule.providePrivacyRepository(
            Preconditions.checkNotNull(
                appModule.provideStartup(provideSharePrefDataSourceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method"),
            provideSharePrefDataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Getting the receiver also resolves its dependencies, the intent and the shared OkHttpClient.
   * As a result, injecting the application builds the HTTP client.
   */
  private TVPlayerApp injectTVPlayerApp(TVPlayerApp instance) {
    // All three values come from scoped providers, so repeated injection sets the same intent,
    // data source and receiver each time.
    TVPlayerApp_MembersInjector.injectIntent(instance, provideIPConfigIntentServiceProvider.get());
    TVPlayerApp_MembersInjector.injectSharedPrefDataSource(
        instance, provideSharePrefDataSourceProvider.get());
    TVPlayerApp_MembersInjector.injectIpRefreshReceiver(
        instance, provideIPBroadcastReceiverProvider.get());
    // Returns the instance it was given. inject ignores the return value.
    return instance;
  }

  /**
   * The service gets a new AuthRepository of its own.
   */
  private IPConfigService injectIPConfigService(IPConfigService instance) {
    // Each inject call builds another AuthRepository, even for a service instance that was
    // injected before.
    IPConfigService_MembersInjector.injectAuthRepository(
        instance,
        Preconditions.checkNotNull(
            repositoriesModule.provideAuthRepository(
                provideDataSourceProvider.get(),
                provideSharePrefDataSourceProvider.get(),
                provideMemoryCacheDataSourceProvider.get(),
                providesFirebaseReporterProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * setAppModule is the only setter, so the other four modules are always their no-argument
   * defaults.
   */
  public static final class Builder {
    private AppModule appModule;

    private RemoteModule remoteModule;

    private ExoPlayerModule exoPlayerModule;

    private DataSourcesModule dataSourcesModule;

    private RepositoriesModule repositoriesModule;

    /**
     * Private, so a Builder can only be obtained through DaggerAppComponent.builder().
     */
    private Builder() {}

    /**
     * Throws IllegalStateException if setAppModule was never called. The rest of the modules are
     * created here when unset.
     */
    public AppComponent build() {
      // This check runs before any defaults are created, so a failing build leaves the other
      // module fields unset.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // Defaults are stored on the builder itself. Calling build twice therefore gives both
      // components the same four default module instances, with separate provider graphs.
      if (dataSourcesModule == null) {
        this.dataSourcesModule = new DataSourcesModule();
      }
      if (remoteModule == null) {
        this.remoteModule = new RemoteModule();
      }
      if (repositoriesModule == null) {
        this.repositoriesModule = new RepositoriesModule();
      }
      if (exoPlayerModule == null) {
        this.exoPlayerModule = new ExoPlayerModule();
      }
      // The constructor runs initialize, which reads every module field, so all five must be
      // non-null at this point.
      return new DaggerAppComponent(this);
    }

    /**
     * A null module is rejected at once with NullPointerException rather than failing later in
     * build.
     */
    public Builder setAppModule(AppModule appModule) {
      // Calling it again replaces the module, and build uses only the last one set.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
