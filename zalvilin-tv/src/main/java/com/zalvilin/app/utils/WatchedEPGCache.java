/*
 * Holds EPG entries per epg id in one shared in-memory cache for up to seven days after each
 * write, capped at 1000 entries, with removals logged. add stores or replaces an entry,
 * getWatchedEPG returns it as an Optional, and clear drops everything.
 */
package com.zalvilin.app.utils;

import android.util.Log;

import com.google.common.base.Strings;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.zalvilin.app.services.stalker.models.ChannelEPG;

import java.util.Optional;
import java.util.concurrent.TimeUnit;

public final class WatchedEPGCache {
    private static final String TAG = WatchedEPGCache.class.getName();
    private static WatchedEPGCache INSTANCE;
    private final Cache<String, ChannelEPG> channelEPGCache;

    private WatchedEPGCache() {
        this.channelEPGCache = CacheBuilder.newBuilder()
                .maximumSize(1000)
                .removalListener(notification -> Log.v(TAG, String.format("Cache entry for key %s was removed", notification.getKey())))
                .expireAfterWrite(7, TimeUnit.DAYS)
                .build();
    }

    public void add(final String epgId, final ChannelEPG watchedEPG) {
        channelEPGCache.put(epgId, watchedEPG);
    }

    public Optional<ChannelEPG> getWatchedEPG(final String epgId) {
        // A null or empty id returns empty without touching the cache, since the Guava cache
        // rejects null keys.
        if (Strings.isNullOrEmpty(epgId)) {
            return Optional.empty();
        }

        return Optional.ofNullable(channelEPGCache.getIfPresent(epgId));
    }

    public void clear() {
        channelEPGCache.invalidateAll();
    }

    public static WatchedEPGCache getInstance() {
        // Created lazily on first use, and the same object is returned afterwards.
        if (INSTANCE == null) {
            INSTANCE = new WatchedEPGCache();
        }
        return INSTANCE;
    }

}
