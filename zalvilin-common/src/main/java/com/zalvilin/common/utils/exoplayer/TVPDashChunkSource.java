/*
 * A DASH chunk source that extends ExoPlayer's default one to cope with manifests that break an
 * index lookup on refresh. The URI of each completed chunk is remembered; when a manifest update
 * throws IndexOutOfBoundsException, the exception is logged to Crashlytics with that URI and
 * stored instead of being thrown. The player's next maybeThrowError call rethrows it, so the
 * failure surfaces through ExoPlayer's normal error path. The nested factory builds these sources,
 * giving each its own data source.
 */
package com.zalvilin.common.utils.exoplayer;

import android.net.Uri;

import com.crashlytics.android.Crashlytics;
import com.google.android.exoplayer2.source.chunk.Chunk;
import com.google.android.exoplayer2.source.dash.DashChunkSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.LoaderErrorThrower;

import java.io.IOException;

public class TVPDashChunkSource extends DefaultDashChunkSource {

    /**
     * Set only after a chunk completes, so a manifest error before the first chunk is stored but
     * not logged.
     */
    private Uri lastChunkUri;
    /**
     * Never cleared once set, so every later maybeThrowError call throws the same exception.
     */
    private IndexOutOfBoundsException manifestError;

    public TVPDashChunkSource(LoaderErrorThrower manifestLoaderErrorThrower,
                              DashManifest manifest,
                              int periodIndex,
                              int adaptationSetIndex,
                              TrackSelection trackSelection,
                              DataSource dataSource,
                              long elapsedRealtimeOffsetMs,
                              int maxSegmentsPerLoad,
                              boolean enableEventMessageTrack,
                              boolean enableCea608Track) {
        super(manifestLoaderErrorThrower, manifest, periodIndex, adaptationSetIndex, trackSelection,
                dataSource, elapsedRealtimeOffsetMs, maxSegmentsPerLoad, enableEventMessageTrack,
                enableCea608Track);
    }

    @Override
    public void maybeThrowError() throws IOException {
        if (manifestError != null) {
            throw manifestError;
        } else {
            super.maybeThrowError();
        }
    }

    @Override
    public void onChunkLoadCompleted(Chunk chunk) {
        // Records the URI of the latest chunk for the manifest error log.
        lastChunkUri = chunk.dataSpec.uri;
        super.onChunkLoadCompleted(chunk);
    }

    @Override
    public void updateManifest(DashManifest newManifest, int periodIndex) {
        try {
            // Catching here keeps the exception away from the caller that delivered the new
            // manifest.
            super.updateManifest(newManifest, periodIndex);
        } catch (IndexOutOfBoundsException e) {
            if (lastChunkUri != null) {
                Crashlytics.log("Broken manifest and IndexOutOfBoundsException for: " + lastChunkUri);
                Crashlytics.logException(e);
            }
            // Kept so that it is rethrown from maybeThrowError()
            manifestError = e;
        }
    }

    public static final class Factory implements DashChunkSource.Factory {
        private final DataSource.Factory dataSourceFactory;
        /**
         * Holds the value given as maxSegmentsPerLoad and is passed on as that constructor
         * argument.
         */
        private final int loadErrorRetries;

        public Factory(DataSource.Factory dataSourceFactory) {
            // Defaults to one segment per load.
            this(dataSourceFactory, 1);
        }

        public Factory(DataSource.Factory dataSourceFactory, int maxSegmentsPerLoad) {
            this.dataSourceFactory = dataSourceFactory;
            this.loadErrorRetries = maxSegmentsPerLoad;
        }

        @Override
        public DashChunkSource createDashChunkSource(LoaderErrorThrower manifestLoaderErrorThrower,
                                                     DashManifest manifest, int periodIndex, int adaptationSetIndex,
                                                     TrackSelection trackSelection, long elapsedRealtimeOffsetMs,
                                                     boolean enableEventMessageTrack, boolean enableCea608Track) {
            // A fresh DataSource for each chunk source created, so sources do not share one.
            DataSource dataSource = dataSourceFactory.createDataSource();
            return new TVPDashChunkSource(manifestLoaderErrorThrower, manifest, periodIndex, adaptationSetIndex,
                    trackSelection, dataSource, elapsedRealtimeOffsetMs, loadErrorRetries,
                    enableEventMessageTrack, enableCea608Track);
        }
    }

}
