package com.brarevio.v3;

import android.database.Observable;

import com.brarevio.internal.core.SPXContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * registerObserver adds to mObservers, which the notifier reads directly. Observers registered
 * after construction therefore receive events, on the main thread through QueuedAdGroupNotifier.
 */
public class SpotXAdGroup extends Observable<SpotXAdGroup.Observer> implements Iterable<SpotXAd> {
    /** The collection of ads */
    public final List<SpotXAd> ads;

    /** Flag to determine if pod is currently playing */
    public boolean active;

    /** The total price for the ad group */
    public final double totalPrice;

    /** The total duration for the ad group */
    public final double totalDuration;

    /** the notifier instance for notifying all interested observers */
    public final Observer notifier;

    /** The context providing access to all the things */
    private final SPXContext context;

    public SPXContext getContext() {
        return context;
    }

    public interface Observer {
        /**
         * Fires when an ad has been loaded.
         * @param ad The ad information for the loaded ad
         */
        void onAdLoaded(SpotXAd ad);

        /**
         * Fires with positional information for an ad.
         * @param ad The ad information for the progressed ad
         * @param pos The position of the ad
         */
        void onAdPosition(SpotXAd ad, int pos);

        /**
         * Fires when an ad fails
         * @param ad The ad information for the failed ad
         * @param e Error thrown
         */
        void onAdError(SpotXAd ad, Error e);

        /**
         * Called when ad group starts
         */
        void onGroupStart();

        /**
         * Called when an ad within the group starts
         * @param ad The ad being shown as part of the pod
         */
        void onAdStart(SpotXAd ad);

        /**
         * Called when ad group has ended
         */
        void onGroupEnd();

        /**
         * Fires when a single ad has been completed in a pod.
         * @param ad The ad information for the completed ad
         */
        void onAdComplete(SpotXAd ad);

        /**
         * Fires when a single ad has been skipped in a pod.
         * @param ad The ad information for the skipped ad
         */
        void onAdSkip(SpotXAd ad);

        /**
         * Fires when the user clicked through an ad.
         * @param ad The ad information for the clicked ad
         */
        default void onAdClick(SpotXAd ad) { }
    }

    /**
     * Create an ad group from a collection of Ads.
     * @param collection The collection of Ads
     */
    public SpotXAdGroup(SPXContext context, Collection<SpotXAd> collection) {
        this.context = context;
        // Use a copy of the list
        ads = new ArrayList<>(new ArrayList<>(collection));

        // Nothing in this class changes active after this.
        active = false;

        // Sum up the price and duration of all ads
        double totalP = 0.0d;
        double totalD = 0.0d;

        // Sums every ad, so an empty collection gives totals of 0.0. Two ads priced 1.5 and 2.0
        // give a totalPrice of 3.5.
        for (SpotXAd ad : collection) {
            totalP += ad.price;
            totalD += ad.duration;
        }

        totalPrice = totalP;
        totalDuration = totalD;

        // make the notifier
        notifier = new QueuedAdGroupNotifier(mObservers);
    }

    @Override
    public Iterator<SpotXAd> iterator() {
        // Iterates the copied list in the collection's original order.
        return ads.iterator();
    }
}
