// Stand-in for the Moat viewability SDK flavour the ad SDK (com.brarevio) calls: it measures
// nothing and sends nothing; trackers only keep the events they are handed.
package com.moat.analytics.mobile.spotx;

public class MoatAdEvent {
    public final MoatAdEventType type;
    public final Integer adPlayhead;

    public MoatAdEvent(MoatAdEventType type) {
        this(type, null);
    }

    public MoatAdEvent(MoatAdEventType type, Integer adPlayhead) {
        this.type = type;
        this.adPlayhead = adPlayhead;
    }
}
