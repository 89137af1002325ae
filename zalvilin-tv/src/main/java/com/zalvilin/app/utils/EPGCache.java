/*
 * Keeps programme guide lists in memory, keyed by channel id, page and date, behind one instance
 * that getInstance creates on first use. add stores a list, getEPG returns it wrapped in an
 * Optional (empty on a miss), and clear drops everything. Entries expire five minutes after being
 * written and are evicted beyond 1000. Every removal, whether by expiry, eviction, replacement or
 * clear, is logged at verbose level.
 */
package com.zalvilin.app.utils;

import android.util.Log;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.zalvilin.app.services.stalker.models.ChannelEPG;

import java.time.LocalDate;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

public final class EPGCache {

    private static final long CACHE_MAX_SIZE = 1000;
    private final Cache<Key, List<ChannelEPG>> epgCache;
    private final static String TAG = EPGCache.class.getSimpleName();

    private static EPGCache INSTANCE;

    private EPGCache() {
        epgCache = CacheBuilder.newBuilder()
                .maximumSize(CACHE_MAX_SIZE)
                .removalListener(removal -> Log.v(TAG, String.format("Cache entry for key %s was removed", removal.getKey())))
                .expireAfterWrite(5, TimeUnit.MINUTES)
                .build();
    }

    /**
     * The log runs before the put and calls size() on the list, so a null list throws and nothing
     * is stored.
     */
    public void add(final String channelId, final Integer page, final LocalDate date, final List<ChannelEPG> epgPerChannel) {
        Log.v(TAG, String.format("Added %d epgs for channel %s for date %s at page %d",
                epgPerChannel.size(),
                channelId,
                date,
                page));
        epgCache.put(new Key(channelId, page, date), epgPerChannel);
    }

    /**
     * getIfPresent yields null for a missing or expired key, which ofNullable turns into an empty
     * Optional.
     */
    public Optional<List<ChannelEPG>> getEPG(final String channelId, final Integer page, final LocalDate date) {
        return Optional.ofNullable(epgCache.getIfPresent(new Key(channelId, page, date)));
    }

    public void clear() {
        Log.i(TAG, "Invalidated EPG cache.");
        epgCache.invalidateAll();
    }

    /**
     * Lazily creates the instance without synchronization and returns the same one on later calls.
     */
    public static EPGCache getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new EPGCache();
        }

        return INSTANCE;
    }

    /**
     * Unlike ChannelCache, the page is an Integer here. Record equality compares it with
     * Objects.equals, so a null page forms a valid key of its own.
     */
    public record Key(String channelId, Integer page, LocalDate date) {
    }
}
