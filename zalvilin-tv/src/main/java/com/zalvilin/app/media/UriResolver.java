/*
 * Rewrites stream URIs before ExoPlayer opens them, and also offers a direct resolve call for
 * other code. Both paths first check a static LRU cache keyed by the original URI. They then leave
 * alone any URI that ends in a known media extension or already contains a token. Any other URI
 * goes through the function given to the constructor.
 */
package com.zalvilin.app.media;

import android.net.Uri;
import android.util.Log;
import android.util.LruCache;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.ResolvingDataSource;

import java.util.Objects;
import java.util.function.Function;

public class UriResolver implements ResolvingDataSource.Resolver {
    private static final String TAG = UriResolver.class.getName();
    /**
     * Shared by all instances and keyed by the unresolved URI string; LruCache counts each entry
     * as one by default, so it holds up to 50 entries.
     */
    private static final LruCache<String, String> RESOLVED_URIS_CACHE = new LruCache<>(50);

    /**
     * String.matches needs the whole string to match, so the leading and trailing .* make any URI
     * that contains "token=" anywhere count as resolved.
     */
    private static final String RESOLVED_FORMAT = ".*token=.*";
    private final Function<String, String> uriResolverFunction;

    public UriResolver(Function<String, String> uriResolverFunction) {
        this.uriResolverFunction = uriResolverFunction;
    }

    @Override
    public DataSpec resolveDataSpec(DataSpec dataSpec) {
        Log.d(TAG, String.format("Resolving uri %s", dataSpec.uri.toString()));
        // A cache hit is checked before the extension and token tests, so a cached entry replaces
        // the URI even when it ends in a media extension.
        String cache = RESOLVED_URIS_CACHE.get(dataSpec.uri.toString());
        if(Objects.nonNull(cache)) {
            Log.d(TAG, String.format("Using cached uri %s", dataSpec.uri.toString()));
            return dataSpec.buildUpon().setUri(cache).build();
        } else if (!needsResolving(dataSpec.uri.toString())) {
            Log.d(TAG, String.format("URI does not need resolving: %s", dataSpec.uri.toString()));
        } else if (!isResolved(dataSpec.uri.toString())) {
            var fixedDataSpec = dataSpec.buildUpon()
                    .setUri(uriResolverFunction.apply(dataSpec.uri.toString()))
                    .build();
            Log.d(TAG, String.format("Resolved uri %s", fixedDataSpec.uri));
            return fixedDataSpec;
        } else {
            Log.d(TAG, String.format("URI already resolved %s", dataSpec.uri.toString()));
        }
        return dataSpec;
    }

    public String resolve(String uri, boolean isLinkedStream) {
        Log.d(TAG, String.format("Resolving uri %s", uri));
        String cache = RESOLVED_URIS_CACHE.get(uri);
        // The cache is used here only for linked streams; otherwise the same extension and token
        // checks decide.
        if(isLinkedStream && Objects.nonNull(cache)) {
            Log.d(TAG, String.format("Using cached uri %s", uri));
            return  cache;
        } else if (!needsResolving(uri)) {
            Log.d(TAG, String.format("URI does not need resolving: %s", uri));
            return uri;
        } else if (!isResolved(uri)) {
            var resolvedUri = uriResolverFunction.apply(uri);
            Log.d(TAG, String.format("Resolved uri %s", resolvedUri));
            return resolvedUri;
        } else {
            Log.d(TAG, String.format("URI already resolved %s", uri));
        }
        return uri;
    }

    private boolean needsResolving(String uri) {
        for (ResolvedFormats format : ResolvedFormats.values()) {
            if (uri.toLowerCase().endsWith(format.name().toLowerCase())) {
                return false;
            }
        }
        return true;
    }

    private boolean isResolved(String uri) {
        return uri.matches(RESOLVED_FORMAT);
    }

    @Override
    public Uri resolveReportedUri(Uri uri) {
        return uri;
    }

    private enum ResolvedFormats {
        M3U8,
        M3U,
        TS,
        M4S,
        MP4,
        AAC,
        VTT,
        WEBVTT
    }
}
