/*
 * Load control whose loading decision is identical to DefaultLoadControl's, since its single
 * override passes every argument to the parent and returns its answer.
 */
package com.fentatix.channel.android.ui.player;

import com.google.android.exoplayer2.DefaultLoadControl;

public class WILoadControl extends DefaultLoadControl {

    private static final String TAG = "WILoadControl";

    @Override
    public boolean shouldContinueLoading(long bufferedDurationUs,
                                         long playbackPositionUs,
                                         float playbackSpeed) {
        return super.shouldContinueLoading(bufferedDurationUs, playbackPositionUs, playbackSpeed);
    }

}
