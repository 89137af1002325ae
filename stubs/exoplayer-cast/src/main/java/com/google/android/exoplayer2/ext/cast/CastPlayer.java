// Stand-in for ExoPlayer's cast extension (extension-cast is not served here). It only tells its
// listener when a cast session becomes available (from the Google Cast stand-in); it plays nothing.
package com.google.android.exoplayer2.ext.cast;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;

public class CastPlayer {

    public interface SessionAvailabilityListener {
        void onCastSessionAvailable();

        void onCastSessionUnavailable();
    }

    private final CastContext castContext;
    private SessionAvailabilityListener listener;

    public CastPlayer(CastContext castContext) {
        this.castContext = castContext;
        castContext.addAvailabilityListener(() -> {
            if (listener != null) {
                listener.onCastSessionAvailable();
            }
        });
    }

    public void setSessionAvailabilityListener(SessionAvailabilityListener listener) {
        this.listener = listener;
        if (listener != null && castContext.getCastState() == CastState.CONNECTED) {
            listener.onCastSessionAvailable();
        }
    }
}
