/*
 * Builds the pieces used for ExoPlayer playback. The API data source feeds a DRM callback, which
 * in turn feeds a DASH manifest parser. A track selection factory feeds the track selectors, and
 * the MappingTrackSelector feeds the event logger. The module also supplies a user agent derived
 * from the app name, two bandwidth meters, two HTTP data source factories, a default load control
 * and a Handler on the main thread.
 */
package com.zalvilin.common.dagger.modules;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.zalvilin.common.R;
import com.zalvilin.common.data.datasources.remote.TVPlayerAPIDataSource;
import com.zalvilin.common.utils.exoplayer.ExoPlayerEventLogger;
import com.zalvilin.common.utils.exoplayer.TVPDashManifestParser;
import com.zalvilin.common.utils.exoplayer.WVMediaDrmCallback;
import com.zalvilin.common.utils.dravoza.ExoplayerBandwidthMeter;

public class ExoPlayerModule {

    WVMediaDrmCallback createDrmCallback(TVPlayerAPIDataSource tvpApiDataSource) {
        return new WVMediaDrmCallback(tvpApiDataSource);
    }

    TVPDashManifestParser createManifestParser(WVMediaDrmCallback drmCallback) {
        return new TVPDashManifestParser(drmCallback);
    }

    String createUserAgent(Context context) {
        // Util.getUserAgent combines the app-name string resource with the app version and
        // platform details, so changing that resource changes the resulting agent string.
        return Util.getUserAgent(context, context.getString(R.string.tvp_app_name));
    }

    DefaultBandwidthMeter createDefaultBandwidthMeter() {
        return new DefaultBandwidthMeter();
    }

    ExoplayerBandwidthMeter createExoplayerBandwidthMeter() {
        return new ExoplayerBandwidthMeter();
    }

    MappingTrackSelector createTrackSelector(ExoTrackSelection.Factory videoTrackSelectionFactory) {
        // Both this method and createDefaultTrackSelector build a DefaultTrackSelector from the
        // same factory type. This one exposes it as a MappingTrackSelector, which is the type
        // createEventLogger accepts.
        return new DefaultTrackSelector(videoTrackSelectionFactory);
    }

    ExoPlayerEventLogger createEventLogger(MappingTrackSelector mappingTrackSelector) {
        return new ExoPlayerEventLogger(mappingTrackSelector);
    }

    HttpDataSource.Factory createHttpDataSourceFactory(String userAgent, DefaultBandwidthMeter bandwidthMeter) {
        // Sets an 8000 ms connect timeout and a 10000 ms read timeout, and disallows redirects
        // between HTTP and HTTPS. The bandwidth meter is passed as the transfer listener, so it
        // observes transfers made through these data sources.
        return new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter, 8000, 10000, false);
    }

    HttpDataSource.Factory createHttpDataSourceFactory(String userAgent) {
        // Uses the same timeouts and redirect rule as the overload above but has no transfer
        // listener, so no bandwidth meter observes transfers through it.
        return new DefaultHttpDataSourceFactory(userAgent, 8000, 10000, false);
    }

    ExoTrackSelection.Factory createAdaptiveTrackSelectionFactory(ExoplayerBandwidthMeter bandwidthMeter) {
        return new AdaptiveTrackSelection.Factory();
    }

    TrackSelector createDefaultTrackSelector(ExoTrackSelection.Factory videoTrackSelectionFactory) {
        return new DefaultTrackSelector(videoTrackSelectionFactory);
    }

    LoadControl createLoadControl() {
        return new DefaultLoadControl();
    }

    Handler provideHandler() {
        // Bound to the main Looper, so anything posted through this Handler runs on the main
        // thread, whichever thread created the Handler.
        return new Handler(Looper.getMainLooper());
    }
}
