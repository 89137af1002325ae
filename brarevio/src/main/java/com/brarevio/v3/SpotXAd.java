/*
 * Wraps a VAST ad, copying its id, price and duration into public final fields and keeping the
 * VAST object private. The constructor is private. Creating and unwrapping instances goes through
 * one shared Friend object, which the friendAccess overloads return. Each overload takes a
 * reference of one collaborator type and never reads it.
 */
package com.brarevio.v3;

import com.brarevio.internal.ads.AdLoader;
import com.brarevio.internal.ads.SpotMarketRequest;
import com.brarevio.internal.beacons.BeaconDumper;
import com.brarevio.internal.controllers.AdController;
import com.brarevio.internal.util.Assert;
import com.brarevio.internal.vast.Ad;
import com.brarevio.internal.videoview.VideoAdViewController;
import com.brarevio.v3.view.PresentationController;
import com.brarevio.v3.view.SpotXAdView;

/**
 * Immutable representation of a VAST Ad. Do not
 * create these instances directly, but rather via SpotXAdBuilder.
 * @see SpotXAdGroup
 * @see SpotXAdBuilder
 */
public class SpotXAd {
    public final String adId;

    public final double price;

    public final double duration;

    private final com.brarevio.internal.vast.Ad vastAd;

    /**
     * Constructor, accessible only to trusted collaborators.
     */
    private SpotXAd(com.brarevio.internal.vast.Ad vastAd) {
        // This is checked before the field reads below, which dereference vastAd.
        Assert.check(vastAd != null, "Ad must not be null");

        // The public fields hold the values read at construction time.
        adId = vastAd.id;
        price = vastAd.price;
        duration = vastAd.duration;
        this.vastAd = vastAd;
    }

    /**
     * One Friend object, created here, is shared by every friendAccess caller. Its private
     * constructor stops other code from making another.
     */
    private static final Friend friend = new Friend();

    public static class Friend {
        private Friend() { }

        public com.brarevio.internal.vast.Ad getVastAd(SpotXAd ad) {
            // This returns the wrapped VAST object itself, not a copy.
            return ad.vastAd;
        }

        public SpotXAd wrap(com.brarevio.internal.vast.Ad vastAd) {
            // Outside SpotXAd itself, this is the only path to the private constructor.
            return new SpotXAd(vastAd);
        }
    }

    /**
     * The argument is ignored. Its type only decides which overload a call binds to, and every
     * overload returns the same friend.
     */
    public static final Friend friendAccess(AdLoader ref) { return friend; }
    public static final Friend friendAccess(SpotMarketRequest ref) { return friend; }
    public static final Friend friendAccess(BeaconDumper ref) { return friend; }
    public static final Friend friendAccess(AdController ref) { return friend; }
    public static final Friend friendAccess(VideoAdViewController ref) { return friend; }
    public static final Friend friendAccess(PresentationController ref) { return friend; }
    public static final Friend friendAccess(SpotXAdView ref) { return friend; }
    public static final Friend friendAccess(com.brarevio.v4.SpotXInlineAdPlayer ref) { return friend; }
}
