/*
 * Builds the app-wide objects lazily: each provide method creates its object on first call, stores
 * it in a field and returns that field afterwards. Provide methods call one another for their
 * dependencies, so the account manager, analytics, download store and config loader share one
 * SharedPrefDataSource, and the content and stream repositories share one content API client. One
 * OkHttpClient and one Gson back both the config loader and the Retrofit clients. The lazy getters
 * are all synchronized on the module, and Java monitors are reentrant, so the nested provide calls
 * inside them do not block.
 */
package com.welmeren.common.di;

import android.app.Application;

import com.google.gson.Gson;
import com.welmeren.common.analytics.AnalyticsManager;
import com.welmeren.common.data.AccountManager;
import com.welmeren.common.data.downloads.DownloadStore;
import com.welmeren.common.data.datasources.ContentDataSource;
import com.welmeren.common.data.datasources.FeatureFlagDataSource;
import com.welmeren.common.data.datasources.PurchaseDataSource;
import com.welmeren.common.data.datasources.SharedPrefDataSource;
import com.welmeren.common.data.models.ClientConfigDataSource;
import com.welmeren.common.data.repositories.ContentRepository;
import com.welmeren.common.data.repositories.PurchaseRepository;
import com.welmeren.common.data.repositories.StreamRepository;
import com.welmeren.common.utils.ResourceProvider;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * App-wide objects. Each is made once per module, so every component built from the same module
 * shares them. The API clients are made on first use, after the startup config has named their
 * base URLs.
 */
@Module
public class AppModule {

    /**
     * Set once in the constructor, so provideApplication needs no lock.
     */
    private final Application application;
    /**
     * Shared by ClientConfigDataSource and every Retrofit client, so they all use its connection
     * pool.
     */
    private final OkHttpClient httpClient = new OkHttpClient();
    private final Gson gson = new Gson();
    /**
     * Each of these stays null until its provide method first runs; after that it is never
     * reassigned.
     */
    private ResourceProvider resourceProvider;
    private FeatureFlagDataSource featureFlagDataSource;
    private SharedPrefDataSource sharedPrefDataSource;
    private ClientConfigDataSource clientConfigDataSource;
    private AnalyticsManager analyticsManager;
    private AccountManager accountManager;
    private ContentRepository contentRepository;
    private PurchaseRepository purchaseRepository;
    private DownloadStore downloadStore;
    /**
     * The content API client, reached only through contentDataSource(), so the content and stream
     * repositories get the same one.
     */
    private ContentDataSource contentDataSource;
    private StreamRepository streamRepository;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    public Application provideApplication() {
        return application;
    }

    @Provides
    public synchronized ResourceProvider provideResourceProvider() {
        if (resourceProvider == null) {
            resourceProvider = new ResourceProvider(application);
        }
        return resourceProvider;
    }

    @Provides
    public synchronized FeatureFlagDataSource provideFeatureFlagDataSource() {
        if (featureFlagDataSource == null) {
            // Flags are built from the app resources alone, with no preferences or network
            // involved.
            featureFlagDataSource = new FeatureFlagDataSource(application.getResources());
        }
        return featureFlagDataSource;
    }

    @Provides
    public synchronized SharedPrefDataSource provideSharedPrefDataSource() {
        if (sharedPrefDataSource == null) {
            sharedPrefDataSource = new SharedPrefDataSource(application);
        }
        return sharedPrefDataSource;
    }

    @Provides
    public synchronized ClientConfigDataSource provideClientConfigDataSource() {
        if (clientConfigDataSource == null) {
            clientConfigDataSource = new ClientConfigDataSource(httpClient, gson, provideSharedPrefDataSource());
        }
        return clientConfigDataSource;
    }

    @Provides
    public synchronized AnalyticsManager provideAnalyticsManager() {
        if (analyticsManager == null) {
            analyticsManager = new AnalyticsManager(application, provideSharedPrefDataSource());
        }
        return analyticsManager;
    }

    @Provides
    public synchronized AccountManager provideAccountManager() {
        if (accountManager == null) {
            accountManager = new AccountManager(provideSharedPrefDataSource());
        }
        return accountManager;
    }

    @Provides
    public synchronized ContentRepository provideContentRepository() {
        if (contentRepository == null) {
            contentRepository = new ContentRepository(contentDataSource(),
                    provideAccountManager(), provideSharedPrefDataSource(), provideResourceProvider());
        }
        return contentRepository;
    }

    @Provides
    public synchronized PurchaseRepository providePurchaseRepository() {
        // The purchase base URL is read only on this first call and built into the client kept
        // here, so later config changes do not reach it.
        if (purchaseRepository == null) {
            purchaseRepository = new PurchaseRepository(
                    retrofit(provideClientConfigDataSource().getPurchaseBaseUrl()).create(PurchaseDataSource.class),
                    provideResourceProvider());
        }
        return purchaseRepository;
    }

    @Provides
    public synchronized StreamRepository provideStreamRepository() {
        if (streamRepository == null) {
            // Shares the content API client and the account manager with ContentRepository.
            streamRepository = new StreamRepository(contentDataSource(), provideAccountManager());
        }
        return streamRepository;
    }

    private synchronized ContentDataSource contentDataSource() {
        if (contentDataSource == null) {
            contentDataSource = retrofit(provideClientConfigDataSource().getApiBaseUrl()).create(ContentDataSource.class);
        }
        return contentDataSource;
    }

    @Provides
    public synchronized DownloadStore provideDownloadStore() {
        if (downloadStore == null) {
            downloadStore = new DownloadStore(application, provideSharedPrefDataSource());
        }
        return downloadStore;
    }

    /**
     * Builds a new Retrofit on each call, but callers call it only while filling an empty field,
     * so each API client is made once. Gson handles JSON and the RxJava 2 adapter lets interface
     * methods return Observables.
     */
    private Retrofit retrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
