// Stand-in for the Moat viewability SDK flavour the ad SDK (com.brarevio) calls: it measures
// nothing and sends nothing; trackers only keep the events they are handed.
package com.moat.analytics.mobile.spotx;

import android.app.Activity;

public class MoatFactory {

    public static MoatFactory create(Activity activity) {
        return new MoatFactory();
    }

    public static MoatFactory create() {
        return new MoatFactory();
    }

    public NativeVideoTracker createNativeVideoTracker(String partnerCode) {
        return new NativeVideoTracker(partnerCode);
    }

    public ReactiveVideoTracker createCustomTracker(ReactiveVideoTrackerPlugin plugin) {
        return new ReactiveVideoTracker();
    }
}
