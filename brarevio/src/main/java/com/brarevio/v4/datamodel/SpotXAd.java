// Stand-in for the ad SDK's v4 API (absent from the repo): written from its callers, on top of the SDK's own v3 internals.
package com.brarevio.v4.datamodel;

/**
 * One ad of a loaded group: its id, title and duration in seconds.
 */
public class SpotXAd {

    public final String adId;
    public final String title;
    public final double duration;
    private final com.brarevio.v3.SpotXAd source;

    public SpotXAd(com.brarevio.v3.SpotXAd source, String title) {
        this.source = source;
        this.adId = source.adId;
        this.title = title;
        this.duration = source.duration;
    }

    /** The SDK's ad this one stands for. */
    public com.brarevio.v3.SpotXAd getSource() {
        return source;
    }
}
