/*
 * Keeps fetched VOD result lists in memory for a short time, keyed by the combination of category,
 * genre and profile ids. Callers reach one shared instance through getInstance, store a list with
 * add and read it back with getVODList. getVODList yields an empty Optional once the entry has
 * expired, been evicted or was never stored. Entries live for two minutes after being written, at
 * most 1000 are held, and each removal is logged at verbose level.
 */
package com.zalvilin.app.utils;

import android.util.Log;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.zalvilin.app.services.stalker.models.vod.VODResultList;

import java.util.Optional;
import java.util.concurrent.TimeUnit;

public final class VODCache {
    private static final String TAG = "VODCache";
    /**
     * Entries expire this many minutes after their last put, whether or not they are read in
     * between.
     */
    private static final long CACHE_TTL_MINUTES = 2;
    /**
     * Upper bound on entries; the Guava cache evicts entries to stay within it.
     */
    private static final long CACHE_MAX_SIZE = 1000;
    private static VODCache INSTANCE;
    private final Cache<VODCacheKey, VODResultList> vodCache;

    private VODCache() {
        vodCache = CacheBuilder.newBuilder()
                .maximumSize(CACHE_MAX_SIZE)
                .removalListener(notification -> Log.v(TAG, String.format("Cache entry for key %s was removed", notification.getKey())))
                .expireAfterWrite(CACHE_TTL_MINUTES, TimeUnit.MINUTES)
                .build();
    }

    public void add(final long categoryId, final long genreId, final long profileId, final VODResultList vodList) {
        // A new key object is built per call, and lookups still match because VODCacheKey compares
        // by value. Putting the same three ids again replaces the old list and restarts its
        // two-minute timer.
        vodCache.put(new VODCacheKey(categoryId, genreId, profileId), vodList);
    }

    public Optional<VODResultList> getVODList(final long categoryId, final long genreId, final long profileId) {
        // getIfPresent returns null on a miss, which becomes an empty Optional; nothing is loaded
        // here.
        return Optional.ofNullable(vodCache.getIfPresent(new VODCacheKey(categoryId, genreId, profileId)));
    }

    public void clear() {
        vodCache.invalidateAll();
    }

    public static VODCache getInstance() {
        // Created lazily on the first call, and later calls return the same object.
        if (INSTANCE == null) {
            INSTANCE = new VODCache();
        }
        return INSTANCE;
    }

    /**
     * Value key of three ids: two keys are equal only when all three match, so (5, 0, 2) and (5,
     * 0, 3) are separate entries.
     */
    public static class VODCacheKey {
        private final long categoryId;
        private final long genreId;
        private final long profileId;

        public VODCacheKey(final long categoryId, final long genreId, final long profileId) {
            this.categoryId = categoryId;
            this.genreId = genreId;
            this.profileId = profileId;
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            final VODCacheKey that = (VODCacheKey) o;

            if (categoryId != that.categoryId) return false;
            if (genreId != that.genreId) return false;
            return profileId == that.profileId;
        }

        @Override
        public int hashCode() {
            // Folds each 64-bit id into 32 bits by XORing its high and low halves, as
            // Long.hashCode does, then combines them with the 31 multiplier so the order of ids
            // matters.
            int result = (int) (categoryId ^ (categoryId >>> 32));
            result = 31 * result + (int) (genreId ^ (genreId >>> 32));
            result = 31 * result + (int) (profileId ^ (profileId >>> 32));
            return result;
        }
    }
}
