// Stand-in for the Moat viewability SDK flavour the ad SDK (com.brarevio) calls: it measures
// nothing and sends nothing; trackers only keep the events they are handed.
package com.moat.analytics.mobile.spotx;

import android.media.MediaPlayer;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NativeVideoTracker {
    public final String partnerCode;
    public final List<MoatAdEvent> events = new ArrayList<>();

    NativeVideoTracker(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public boolean trackVideoAd(Map<String, String> adIds, MediaPlayer player, View view) {
        return true;
    }

    public void dispatchEvent(MoatAdEvent event) {
        events.add(event);
    }
}
