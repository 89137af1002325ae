// Stand-in for the Moat viewability SDK flavour the ad SDK (com.brarevio) calls: it measures
// nothing and sends nothing; trackers only keep the events they are handed.
package com.moat.analytics.mobile.spotx;

import android.app.Application;

public class MoatAnalytics {
    private static final MoatAnalytics INSTANCE = new MoatAnalytics();
    private Application application;

    /** The shared instance. */
    public static MoatAnalytics getInstance() {
        return INSTANCE;
    }

    /** Starts (here: remembers the application only). */
    public void start(MoatOptions options, Application application) {
        this.application = application;
    }
}
