package com.zalvilin.common.dagger.modules;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.GsonBuilder;
import com.zalvilin.common.data.datasources.remote.models.AccountData;
import com.zalvilin.common.data.datasources.remote.models.ResponseData;
import com.zalvilin.common.tvpauth.ValidationHelper;
import com.zalvilin.common.utils.Utils;
import com.zalvilin.common.utils.parse.APIResponseAccountDeserializer;
import com.zalvilin.common.utils.parse.APIResponseDeserializer;
import com.zalvilin.common.utils.parse.AnnotatedConverterFactory;
import com.zalvilin.common.utils.parse.Json;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

/**
 * Builds the HTTP stack: interceptors, cache, client, Gson converter and Retrofit. okHttpClient
 * stays null until createOkHttpClient runs.
 */
public class RemoteModule {

  OkHttpClient okHttpClient;


  /**
   * Creates {@link HttpLoggingInterceptor} chained to the pipeline, with logging disabled.
   * <p>
   * NONE — No logs.
   * BASIC — Logs request and response lines.
   * HEADERS — Logs request and response lines and their respective headers.
   * BODY — Logs request and response lines and their respective headers and bodies (if present).
   *
   * @return {@link HttpLoggingInterceptor} at level NONE
   */
  HttpLoggingInterceptor createLoggingInterceptor() {
    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(this::logMessage);
    interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

    return interceptor;
  }

  private void logMessage(String message) {
    Timber.tag(HttpLoggingInterceptor.class.getSimpleName()).d(message);

    if (okHttpClient != null){
      okHttpClient.cache();
    }

  }

  /**
   * Creates instance of Interceptor that allows stale cached responses
   * when there is no network connection
   * <p>
   * allow offline cache
   *
   * @return Interceptor offline
   */
  Interceptor createOfflineInterceptor(Context context) {
    return chain -> applyOfflineCache(context, chain);
  }

  private static Response applyOfflineCache(Context context, Interceptor.Chain chain) throws IOException {
    // The marker header is checked only while offline. When present, this CacheControl replaces
    // the one the platform interceptor set, because this interceptor runs after it.
    Request request = chain.request();

    // We will only apply the offline cache when
    // There is not connection and the tag was applied
    if (!Utils.isNetworkConnected(context) && request.header("Stale-Control-Allowed") != null) {
      // maxStale of 30 minutes lets the cache answer with a response up to 30 minutes past its
      // expiry.
      CacheControl cc = new CacheControl.Builder()
          .maxStale(30, TimeUnit.MINUTES)
          .build();
      request = request.newBuilder()
          .cacheControl(cc)
          .build();
    }

    // Remove some headers from the response
    Response response = chain.proceed(request);
    // This runs for every response, online or offline. As an application interceptor it changes
    // only what the caller sees, not what the cache already stored.
    return response.newBuilder().removeHeader("Pragma")
        .removeHeader("access-control-allow-headers")
        .removeHeader("age")
        .removeHeader("date")
        .removeHeader("expires")
        .build();
  }

  /**
   * Creates instance of Interceptor that marks the response
   * as cacheable for one day when the request carries the Need-Cache header
   * <p>
   * Allow to add Cache-Control to the response
   *
   * @return Interceptor cache
   */
  Interceptor createCacheInterceptor() {
    return RemoteModule::applyNetworkCache;
  }

  private static Response applyNetworkCache(Interceptor.Chain chain) throws IOException {
    Request request = chain.request();
    Response response = chain.proceed(request);

    // If the cache header is present, set the cache
    if (request.header("Need-Cache") != null) {
      // TimeUnit.DAYS.toSeconds(1) is 86400, so the response is marked max-age=86400.
      int maxAgeInSeconds = (int) (TimeUnit.DAYS.toSeconds(1));
      CacheControl cacheControl = new CacheControl.Builder()
          .maxAge(maxAgeInSeconds, TimeUnit.SECONDS)
          .build();
      // Registered as a network interceptor, so this rewritten response is the one the cache
      // stores. Responses without Need-Cache are returned unchanged.
      return response.newBuilder().removeHeader("Pragma")
          .removeHeader("access-control-allow-headers")
          .removeHeader("age")
          .removeHeader("date")
          .removeHeader("expires")
          .header("Cache-Control", cacheControl.toString())
          .build();
    }
    return response;
  }

  /**
   * Creates the Interceptor applied to all the requests
   * It adds the validation and platform params, the user agent
   * and the cache control
   *
   * @return Interceptor platform
   */
  Interceptor createPlatformInterceptor(Context context, String platform) {
    return chain -> applyRequestParams(context, platform, chain);
  }

  private Response applyRequestParams(Context context, String platform, Interceptor.Chain chain) throws IOException {
    Request request = chain.request();

    // 1- Inject any validation or platform information
    HttpUrl.Builder httpBuilder = request.url().newBuilder();

    // The marker headers only switch off their query parameters. Their value is ignored; only
    // absence matters.
    if (request.header("No-Validation") == null) {
      httpBuilder.addQueryParameter("validate", ValidationHelper.getAuthPayload(context));
    }
    if (request.header("No-Platform") == null) {
      httpBuilder.addQueryParameter("platform", platform);
    }

    // 2- Inject any custom headers
    Request.Builder builder = request.newBuilder().url(httpBuilder.build());
    // header() replaces any User-Agent the caller set. Need-Cache is then read both here and in
    // the cache interceptor.
    builder.header("User-Agent", Utils.getAppUserAgent(context));

    // 3- Apply the cache control requested by the cache header
    builder.cacheControl(parseCacheControl(request.header("Need-Cache")));

    // 4- Perform the request
    return chain.proceed(builder.build());
  }


  /**
   * Creates instance of CacheControl according to the parameters of the cache
   * of the header
   *
   * @return Cache Control
   */
  CacheControl parseCacheControl(String cacheHeader) {
    // Mapping rules: null, "no-cache", "0" and unrecognised values give no-cache. A positive digit
    // string gives max-age in seconds, so "3600" gives max-age=3600. "only-if-cached" gives
    // only-if-cached.
    CacheControl.Builder cc = new CacheControl.Builder();
    if (cacheHeader != null) {
      if (cacheHeader.equals("no-cache")) {
        cc.noCache();
      } else if (TextUtils.isDigitsOnly(cacheHeader) && Integer.valueOf(cacheHeader) > 0) {
        cc.maxAge(Integer.valueOf(cacheHeader), TimeUnit.SECONDS);
      } else if (cacheHeader.equals("only-if-cached")) {
        cc.onlyIfCached();
      } else {
        cc.noCache();
      }
    } else {
      cc.noCache();
    }
    return cc.build();
  }

  /**
   * Creates the platform string with which to identify the app
   * <p>
   * It will build the string to be sent as the platform param
   * of the requests
   *
   * @param context needed to detect the device type
   * @return platform string
   */
  String getPlatform(Context context) {
    // store starts as "google", so version resolves to "-v2" here.
    String store = "google".toLowerCase();
    Boolean isTv = Utils.isTelevisionMode(context);
    String version = (store.equals("amazon") && isTv) ? "-v3" : "-v2";
    // store is replaced by Utils.platformName only when it equals Utils.storeName.
    store = store.equals(Utils.storeName) ? Utils.platformName : store;
    // TV takes precedence over tablet. Example: a tablet where store stays "google" yields
    // "google-tablet-v2".
    String device = isTv ? "-tv" : Utils.isTablet(context) ? "-tablet" : "-mobile";

    return store + device + version;
  }


  /**
   * Creates the cache for OKHTTP pipeline
   *
   * @param context of the application
   * @return an instance of Cache
   */
  Cache createCache(Context context) {
    // Stays null when the Cache constructor throws. The exception is logged and null is returned.
    Cache cache = null;
    try {
      cache = new Cache(new File(context.getCacheDir(), "http-cache"),
          10 * 1024 * 1024); // 10 MB
    } catch (Exception e) {

      Timber.d(e, "Could not create Cache!");
    }
    return cache;
  }

  /**
   * Creates an instance of okhttpclient needed to make the requests
   * with the cache enable
   *
   * @param cache instance with which it cache the requests
   * @return OKHTTPCLIENT instance
   */
  OkHttpClient createOkHttpClient(Cache cache,
                                  HttpLoggingInterceptor interceptor,
                                  Interceptor offlineInterceptor,
                                  Interceptor cacheInterceptor,
                                  Interceptor platformInterceptor) {
    // Application interceptors run in the order they are added: platform, logging, offline. The
    // offline CacheControl therefore overrides the platform one. Network interceptors (cache, then
    // Stetho) see only network traffic, never cache hits. Each call replaces the stored
    // okHttpClient.
    okHttpClient = new OkHttpClient.Builder()
        .addInterceptor(platformInterceptor)
        .addInterceptor(interceptor)
        .addInterceptor(offlineInterceptor)
        .addNetworkInterceptor(cacheInterceptor)
        .addNetworkInterceptor(new StethoInterceptor())
        .connectTimeout(30L, TimeUnit.SECONDS)
        .readTimeout(30L, TimeUnit.SECONDS)
        .writeTimeout(30L, TimeUnit.SECONDS)
        .cache(cache)
        .build();
    return okHttpClient;
  }

  /**
   * Creates the Gson parser with the API response deserializers.
   *
   * @return an instance of gsonConverter
   */
  GsonConverterFactory createGsonConverterFactory() {
    // Each deserializer gets its own plain Gson, built without these two adapters.
    return GsonConverterFactory.create(new GsonBuilder()
        .registerTypeAdapter(ResponseData.class, new APIResponseDeserializer(new GsonBuilder().create()))
        .registerTypeAdapter(AccountData.class, new APIResponseAccountDeserializer(new GsonBuilder().create()))
        .create());
  }


  /**
   * Creates an instance of retrofit to make all the REST API calls
   *
   * @param client        all requests will be performs by this client
   * @param gsonConverter is needed to parse the json object to POJO
   * @return instance of Retrofit
   */
  Retrofit createRetrofit(OkHttpClient client, GsonConverterFactory gsonConverter) {
    // gsonConverter is registered under the Json annotation inside AnnotatedConverterFactory, not
    // added directly.
    return new Retrofit.Builder()
        .client(client)
        .baseUrl("https://api.media.example")
        .addConverterFactory(new AnnotatedConverterFactory.Builder()
            .add(Json.class, gsonConverter)
            .build())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build();
  }
}
