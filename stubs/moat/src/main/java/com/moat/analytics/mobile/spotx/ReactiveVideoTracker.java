// Stand-in for the Moat viewability SDK flavour the ad SDK (com.brarevio) calls: it measures
// nothing and sends nothing; trackers only keep the events they are handed.
package com.moat.analytics.mobile.spotx;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReactiveVideoTracker {
    public final List<MoatAdEvent> events = new ArrayList<>();
    public boolean tracking;

    /** Starts tracking an ad of the given duration shown in the view. */
    public boolean trackVideoAd(Map<String, String> adIds, int durationMs, View view) {
        tracking = true;
        return true;
    }

    /** Records an event of the tracked ad. */
    public void dispatchEvent(MoatAdEvent event) {
        events.add(event);
    }

    /** Stops tracking. */
    public void stopTracking() {
        tracking = false;
    }
}
