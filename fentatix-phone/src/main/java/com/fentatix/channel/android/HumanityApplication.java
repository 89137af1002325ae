/*
 * Builds the Dagger component on start, then creates the offline playback objects lazily on first
 * use. The database provider, download cache, HTTP factory and download manager are each made once
 * under the instance lock and then reused. The cache and the manager share one database provider,
 * and the tracker's data sources reuse the same HTTP factory. getDownloadManager and
 * getDownloadTracker both go through initDownloadManager, so either call builds both objects.
 */
package com.fentatix.channel.android;

import android.app.PendingIntent;
import android.content.pm.PackageManager;

import com.fentatix.channel.android.config.DaggerFentatixComponent;
import com.fentatix.channel.android.config.FentatixComponent;
import com.fentatix.channel.android.extensions.HumanityApplicationExt;
import com.fentatix.channel.android.ui.offline.DownloadTracker;
import com.fentatix.commons.analytics.AnalyticsManager;
import com.fentatix.commons.app.FentatixBaseApplication;
import com.fentatix.commons.config.WatchitModule;
import com.fentatix.commons.preferences.ProjectPreferences;
import com.fentatix.commons.utils.StringHelper;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * The phone app: builds the injection component, the offline download machinery (ExoPlayer's
 * DownloadManager over a cache in the app's files) and starts analytics, the consent SDK and the
 * terms check.
 */
public class HumanityApplication extends FentatixBaseApplication {

    /**
     * Subfolder under the download directory that holds the SimpleCache files.
     */
    private static final String DOWNLOAD_CONTENT_DIRECTORY = "downloads";

    /**
     * Set in onCreate, so getFentatixComponent returns null before that.
     */
    private FentatixComponent fentatixComponent;
    private boolean castActive;

    /**
     * These fields start null and are filled on first demand by the synchronized methods below;
     * downloadTracker is assigned only together with downloadManager.
     */
    private DatabaseProvider databaseProvider;
    private Cache downloadCache;
    private DownloadManager downloadManager;
    private DownloadTracker downloadTracker;
    private HttpDataSource.Factory httpDataSourceFactory;

    /** Notification tap targets of running downloads, by video title. */
    public final Map<String, PendingIntent> pendingIntents = new HashMap<>();

    /**
     * Casts the base class's shared instance, so it throws ClassCastException if the running
     * application is not this class.
     */
    public static HumanityApplication get() {
        return (HumanityApplication) FentatixBaseApplication.Companion.get();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Built before the other initializers run, so getFentatixComponent already returns it for
        // anything they start.
        fentatixComponent = DaggerFentatixComponent.builder().watchitModule(new WatchitModule(this)).build();
        fentatixComponent.inject(this);
        AnalyticsManager.INSTANCE.initTracker(this);
        HumanityApplicationExt.initDidomi(this);
        // The terms pages are fetched once a site is configured (the first splash saves it).
        if (ProjectPreferences.getInstance(this).getConfig() != null) {
            StringHelper.getInstance(this).checkCgus();
        }
    }

    public FentatixComponent getFentatixComponent() {
        return fentatixComponent;
    }

    public boolean isCastActive() {
        return castActive;
    }

    public void setCastActive(boolean castActive) {
        this.castActive = castActive;
    }

    @Override
    public String getAppVersion() {
        try {
            // Flags 0 asks for no extra package data; if the package is not found, the base
            // class's value is returned instead.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return super.getAppVersion();
        }
    }

    public RenderersFactory buildRenderersFactory(boolean preferExtensionRenderer) {
        // true selects PREFER, so extension renderers are tried before platform ones; false
        // selects ON, so they are used only after platform ones.
        int extensionRendererMode = preferExtensionRenderer
                ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON;
        return new DefaultRenderersFactory(this).setExtensionRendererMode(extensionRendererMode);
    }

    /** Network reads, with the app's user agent. */
    public DataSource.Factory buildDataSourceFactory() {
        // A new factory is made on each call, but the HTTP factory inside it is the shared one.
        return new DefaultDataSourceFactory(this, getHttpDataSourceFactory());
    }

    private synchronized HttpDataSource.Factory getHttpDataSourceFactory() {
        // The user agent is built from the app_name string and is fixed once the factory exists.
        if (httpDataSourceFactory == null) {
            httpDataSourceFactory = new DefaultHttpDataSource.Factory()
                    .setUserAgent(Util.getUserAgent(this, getString(R.string.app_name)));
        }
        return httpDataSourceFactory;
    }

    /** Reads what the download cache holds, else the upstream; writes nothing to the cache. */
    public static CacheDataSource.Factory buildReadOnlyCacheDataSource(DataSource.Factory upstreamFactory, Cache cache) {
        // Passing null as the write sink factory is what keeps the cache read-only;
        // FLAG_IGNORE_CACHE_ON_ERROR makes reads go to the upstream after a cache error.
        return new CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(upstreamFactory)
                .setCacheWriteDataSinkFactory(null)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
    }

    public DownloadManager getDownloadManager() {
        // Builds the manager and the tracker together on the first call to either getter.
        initDownloadManager();
        return downloadManager;
    }

    public DownloadTracker getDownloadTracker() {
        initDownloadManager();
        return downloadTracker;
    }

    public synchronized Cache getDownloadCache() {
        if (downloadCache == null) {
            // Resolves to "downloads" under the external files directory, or under the internal
            // one when external storage is unavailable.
            File downloadContentDirectory = new File(getDownloadDirectory(), DOWNLOAD_CONTENT_DIRECTORY);
            // NoOpCacheEvictor never evicts, so downloaded data stays until it is removed. The
            // cache shares its database provider with the download manager.
            downloadCache = new SimpleCache(downloadContentDirectory, new NoOpCacheEvictor(), getDatabaseProvider());
        }
        return downloadCache;
    }

    private synchronized void initDownloadManager() {
        if (downloadManager == null) {
            // getDatabaseProvider and getDownloadCache are synchronized on the same instance; Java
            // monitors are reentrant, so calling them here while holding the lock does not
            // deadlock. The manager gets its own executor with two threads.
            downloadManager = new DownloadManager(this, getDatabaseProvider(), getDownloadCache(),
                    getHttpDataSourceFactory(), Executors.newFixedThreadPool(2));
            // The tracker gets a plain network data source factory, not the cache-backed one.
            downloadTracker = new DownloadTracker(this, buildDataSourceFactory(), downloadManager);
        }
    }

    private synchronized DatabaseProvider getDatabaseProvider() {
        if (databaseProvider == null) {
            // Created once and shared by the cache and the download manager.
            databaseProvider = new ExoDatabaseProvider(this);
        }
        return databaseProvider;
    }

    private File getDownloadDirectory() {
        // getExternalFilesDir can return null when shared storage is not mounted.
        File dir = getExternalFilesDir(null);
        return dir != null ? dir : getFilesDir();
    }
}
