/*
 * Holds pages of channel lists in memory, keyed by genre id and page number, behind one shared
 * instance that getInstance creates on first use. add stores a page and getChannelList reads it
 * back, giving an empty Optional on a miss. Entries expire two minutes after they are written, and
 * some are evicted once more than 500 pages are held.
 */
package com.zalvilin.app.utils;

import android.util.Log;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.zalvilin.app.services.stalker.models.Channel;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

public final class ChannelCache {

    private final Cache<Key, List<Channel>> channelCache;
    private static final String TAG = ChannelCache.class.getName();

    private static ChannelCache INSTANCE;

    private ChannelCache() {
        channelCache = CacheBuilder.newBuilder()
                .maximumSize(500)
                .expireAfterWrite(2, TimeUnit.MINUTES)
                .build();
    }

    /**
     * Storing the same genre and page again replaces the earlier list and restarts its two-minute
     * expiry.
     */
    public void add(final String genreId, final int page, final List<Channel> channels) {
        final Key k = new Key(genreId, page);
        channelCache.put(k, channels);
        Log.d(TAG, String.format("Added %d channels at page %d for genre %s to cache.", channels.size(), page, genreId));
    }

    public Optional<List<Channel>> getChannelList(final String genreId, final int page) {
        // A null genre returns empty before a Key is built, so no lookup is made.
        if (genreId == null) {
            return Optional.empty();
        }
        final Key k = new Key(genreId, page);
        return Optional.ofNullable(channelCache.getIfPresent(k));
    }

    public void clear() {
        channelCache.invalidateAll();
        Log.d(TAG, "Invalidated channel cache.");
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards. The check
     * and assignment are not synchronized.
     */
    public static ChannelCache getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ChannelCache();
        }
        return INSTANCE;
    }

    /**
     * Record equality on genre id and page makes a Key built in getChannelList, such as ("5", 2),
     * match the Key built in add for the same values.
     */
    public record Key(String genreId, int page) {
    }
}
