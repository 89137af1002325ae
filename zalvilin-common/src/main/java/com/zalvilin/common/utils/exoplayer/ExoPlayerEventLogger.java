package com.zalvilin.common.utils.exoplayer;

import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

/**
 * Logs the player's events (state, tracks chosen by the given selector, load errors) to logcat
 * under the "TVPExoPlayer" tag.
 */
public class ExoPlayerEventLogger extends EventLogger {

    public ExoPlayerEventLogger(MappingTrackSelector trackSelector) {
        super(trackSelector, "TVPExoPlayer");
    }
}
