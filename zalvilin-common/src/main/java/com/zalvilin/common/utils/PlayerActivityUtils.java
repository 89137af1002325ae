package com.zalvilin.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.util.Pair;

import com.zalvilin.common.data.datasources.remote.models.Playable;

/**
 * Builds the full-screen player's intent and tells live playables (channels) from shows.
 */
public final class PlayerActivityUtils {

    private PlayerActivityUtils() {
    }

    /**
     * The playable travels in a bundle under "PLAYABLE"; the position pair is (window, position);
     * the flag is the advert-session state the player reads as "ADVERT_SESSION_STATUS".
     */
    public static Intent createPlayerIntent(Context context, Playable playable, Class<? extends Activity> activityClass,
                                            int flags, Pair<Integer, Long> playbackPosition, boolean advertSessionStatus) {
        Intent intent = new Intent(context, activityClass);
        Bundle bundle = new Bundle();
        bundle.putParcelable("PLAYABLE", playable);
        intent.putExtra("PLAYABLE", bundle);
        if (playbackPosition != null) {
            if (playbackPosition.first != null) {
                intent.putExtra("RESUME_WINDOW", playbackPosition.first.intValue());
            }
            if (playbackPosition.second != null) {
                intent.putExtra("RESUME_POSITION", playbackPosition.second.longValue());
            }
        }
        intent.putExtra("ADVERT_SESSION_STATUS", advertSessionStatus);
        if (flags != 0) {
            intent.addFlags(flags);
        }
        return intent;
    }

    /** True for a live channel, false for a show (programme, catch-up video or recording). */
    public static boolean isNonShowPlayable(Playable playable) {
        return playable != null && !playable.isShow();
    }

    /** True for a live channel or for a programme opened from a channel (channelName given). */
    public static boolean isNonShowOrChannel(Playable playable, String channelName) {
        return isNonShowPlayable(playable) || (channelName != null && playable != null && !playable.isCatchup() && !playable.isRecording());
    }
}
