// Stand-in for the ad SDK's v4 API (absent from the repo): written from its callers, on top of the SDK's own v3 internals.
package com.brarevio.v4.datamodel;

/**
 * One ad of a loaded group: its id (b), title (d) and duration in seconds (e).
 */
public class SpotXAd {

    public final String b;
    public final String d;
    public final double e;
    private final com.brarevio.v3.SpotXAd source;

    public SpotXAd(com.brarevio.v3.SpotXAd source, String title) {
        this.source = source;
        this.b = source.adId;
        this.d = title;
        this.e = source.duration;
    }

    /** The SDK's ad this one stands for. */
    public com.brarevio.v3.SpotXAd getSource() {
        return source;
    }
}
