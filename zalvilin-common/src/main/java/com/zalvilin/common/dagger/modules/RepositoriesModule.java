/*
 * Builds each data repository from its data sources, with each provide method passing its
 * parameters straight into the repository constructor. Most repositories take the same shared
 * inputs: TVPlayerAPIDataSource, SharedPrefDataSource, MemoryCacheDataSource and OkHttpClient.
 * PlatformIAPRepository also takes an AuthRepository, so the output of provideAuthRepository is an
 * input to another method here. None of the methods caches anything, and each call returns a new
 * repository object.
 */
package com.zalvilin.common.dagger.modules;

import android.content.Context;

import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.jpardogo.inapp.PlatformBillingService;
import com.zalvilin.PlatformIAPRepository;
import com.zalvilin.common.data.datasources.local.MemoryCacheDataSource;
import com.zalvilin.common.data.datasources.local.SharedPrefDataSource;
import com.zalvilin.common.data.datasources.remote.TVPlayerAPIDataSource;
import com.zalvilin.common.data.datasources.remote.models.Startup;
import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.data.repositories.CacheRepository;
import com.zalvilin.common.data.repositories.CatchUpRepository;
import com.zalvilin.common.data.repositories.EPGuideRepository;
import com.zalvilin.common.data.repositories.ExoPlayerRepository;
import com.zalvilin.common.data.repositories.PromotionsRepository;
import com.zalvilin.common.data.repositories.RecordingsRepository;
import com.zalvilin.common.data.repositories.YouboraRepository;
import com.zalvilin.common.utils.FirebaseReporter;
import com.zalvilin.common.utils.exoplayer.ExoPlayerEventLogger;
import com.zalvilin.common.utils.exoplayer.TVPDashManifestParser;
import com.zalvilin.common.utils.exoplayer.WVMediaDrmCallback;
import com.zalvilin.common.utils.dravoza.ExoplayerBandwidthMeter;

import dagger.Lazy;

import okhttp3.OkHttpClient;

public class RepositoriesModule {

	/**
	 * The memory cache passed here is the same type that the EPG, catch-up, recordings and cache
	 * repositories receive. Whether they share one instance depends on how MemoryCacheDataSource
	 * is provided.
	 */
	public AuthRepository provideAuthRepository(TVPlayerAPIDataSource api, SharedPrefDataSource pref,
	                                            MemoryCacheDataSource memoryCache, FirebaseReporter firebaseReporter) {

		return new AuthRepository(api, pref, memoryCache, firebaseReporter);
	}

	/**
	 * The parameters go into the constructor in the same order they are declared here.
	 */
	public EPGuideRepository provideEPGuideRepository(Context context, TVPlayerAPIDataSource api,
	                                                  SharedPrefDataSource sharedPref, MemoryCacheDataSource memoryCache, OkHttpClient okHttp) {

		return new EPGuideRepository(context, api, sharedPref, memoryCache, okHttp);
	}

	public CatchUpRepository provideCatchUpRepository(TVPlayerAPIDataSource api, SharedPrefDataSource sharedPref, OkHttpClient okHttpClient, MemoryCacheDataSource memoryCache) {

		// The constructor takes the memory cache before the HTTP client, the reverse of this
		// method's parameter order. Swapping them here would not compile, because the types
		// differ.
		return new CatchUpRepository(api, sharedPref, memoryCache, okHttpClient);
	}

	public RecordingsRepository provideRecordingsRepository(TVPlayerAPIDataSource api, SharedPrefDataSource sharedPref, MemoryCacheDataSource memoryCache, OkHttpClient okHttpClient) {

		return new RecordingsRepository(api, sharedPref, memoryCache, okHttpClient);
	}

	/**
	 * Needs an already built AuthRepository, so authentication has to be resolvable before in-app
	 * purchases can be provided.
	 */
	public PlatformIAPRepository providePlatformIAPRepository(TVPlayerAPIDataSource api, SharedPrefDataSource sharedPref, PlatformBillingService iapService, AuthRepository authRepository) {

		return new PlatformIAPRepository(api, sharedPref, iapService, authRepository);
	}

	/**
	 * httpDsFactory and httpPrimeFactory have the same type. If the two are passed in the wrong
	 * order it still compiles, so check their order against the constructor's when editing.
	 */
	public ExoPlayerRepository provideExoPlayerRepository(Context context, Startup startup, WVMediaDrmCallback wvMediaDrmCallback,
	                                                      TVPDashManifestParser tvpDashManifestParser, ExoPlayerEventLogger exoPlayerEventLogger,
	                                                      HttpDataSource.Factory httpDsFactory, HttpDataSource.Factory httpPrimeFactory,
	                                                      TrackSelector trackSelector, LoadControl loadControl,
	                                                      ExoplayerBandwidthMeter exoplayerBandwidthMeter, SharedPrefDataSource sharedPref) {

		return new ExoPlayerRepository(context, startup, wvMediaDrmCallback, tvpDashManifestParser, exoPlayerEventLogger, httpDsFactory, httpPrimeFactory, trackSelector, loadControl, exoplayerBandwidthMeter, sharedPref);
	}

	public PromotionsRepository providePromotionsRepository(TVPlayerAPIDataSource api, SharedPrefDataSource sharedPref) {

		return new PromotionsRepository(api, sharedPref);
	}

	/**
	 * Startup comes wrapped in a Dagger Lazy. It is not created until the repository calls get on
	 * it, and after that the same value is returned.
	 */
	public CacheRepository provideCacheRepository(OkHttpClient okHttpClient, MemoryCacheDataSource memoryCache, Lazy<Startup> startup) {
		return new CacheRepository(okHttpClient, memoryCache, startup);
	}

	//region ---------------- Youbora ----------------
    public YouboraRepository provideYouboraRepository() {

		// Takes no dependencies, so it can be built without any data source.
		return new YouboraRepository();
	}
	//endregion
}
