/*
 * Clears the HTTP response cache and the in-memory cache. The clear delay and whether HTTP
 * eviction is allowed come from the startup configuration, which is resolved lazily the first time
 * a method needs it.
 */
package com.zalvilin.common.data.repositories;

import com.zalvilin.common.data.datasources.local.MemoryCacheDataSource;
import com.zalvilin.common.data.datasources.remote.models.Startup;

import dagger.Lazy;

import java.io.IOException;

import okhttp3.OkHttpClient;

public class CacheRepository {

    private final OkHttpClient httpClient;
    private final MemoryCacheDataSource memoryCache;
    private final Lazy<Startup> startupLazy;

    public CacheRepository(OkHttpClient httpClient, MemoryCacheDataSource memoryCache, Lazy<Startup> startupLazy) {
        this.httpClient = httpClient;
        this.memoryCache = memoryCache;
        this.startupLazy = startupLazy;
    }

    public void clearAll() {
        evictHttpCache();
        clearMemoryCache();
    }

    public void clearMemoryCache() {
        // The memory cache is not emptied at once: a clear is scheduled after the startup's delay,
        // and resetMemoryCache cancels that pending clear.
        memoryCache.clearAfterDelay(startupLazy.get().getCacheTimeClearMemory());
    }

    public void evictHttpCache() {
        try {
            // A client without a cache is skipped, and an IOException from eviction is printed and
            // not rethrown.
            if (httpClient != null && httpClient.cache() != null) {
                httpClient.cache().evictAll();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The HTTP cache is evicted only when the startup allows it, but the delayed memory clear is
     * scheduled in both branches.
     */
    public void clearIfEvictable() {
        if (startupLazy.get().getCacheHttpEvictable()) {
            clearAll();
        } else {
            clearMemoryCache();
        }
    }

    public void resetMemoryCache() {
        memoryCache.cancelClear();
    }
}
