// Stand-in for the ad SDK's v4 API (absent from the repo): written from its callers, on top of the SDK's own v3 internals.
package com.brarevio.v4.datamodel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The ads one request loaded, in play order.
 */
public class SpotXAdGroup {

    public final List<SpotXAd> ads;
    private final com.brarevio.v3.SpotXAdGroup source;

    public SpotXAdGroup(com.brarevio.v3.SpotXAdGroup source, List<SpotXAd> ads) {
        this.source = source;
        this.ads = Collections.unmodifiableList(new ArrayList<>(ads));
    }

    /** The SDK's group this one stands for. */
    public com.brarevio.v3.SpotXAdGroup getSource() {
        return source;
    }

    /** The ad standing for the SDK's ad, or null. */
    public SpotXAd find(com.brarevio.v3.SpotXAd ad) {
        for (SpotXAd candidate : ads) {
            if (candidate.getSource() == ad) {
                return candidate;
            }
        }
        return null;
    }
}
