// Stand-in for the ad SDK's v4 API (absent from the repo): written from its callers, on top of the SDK's own v3 internals.
package com.brarevio.v4;

import com.brarevio.v4.datamodel.SpotXAd;
import com.brarevio.v4.datamodel.SpotXAdGroup;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An ad player: its observers supply the request (requestForPlayer), hear when ads are loaded
 * (onLoadedAds, where start() starts them) and then follow the group's playback. Observers are called
 * on the main thread.
 */
public abstract class SpotXAdPlayer {

    /** The ad events a player reports. */
    public enum AdEvent {
        ADLOADED, ADSTARTED, ADPLAYING, ADPAUSED, ADSTOPPED, ADSKIPPED, ADUSERCLOSE, ADCLICKTHRU,
        ADERROR, ADVIDEOSTART, ADVIDEOFIRSTQUARTILE, ADVIDEOMIDPOINT, ADVIDEOTHIRDQUARTILE,
        ADVIDEOCOMPLETE, ADVOLUMECHANGE, ADTIMECHANGE
    }

    public interface Observer {
        SpotXAdRequest requestForPlayer(SpotXAdPlayer player);

        void onLoadedAds(SpotXAdPlayer player, SpotXAdGroup adGroup, Exception error);

        void onGroupStart(SpotXAdGroup adGroup);

        void onStart(SpotXAd ad);

        void onPlay(SpotXAd ad);

        void onPause(SpotXAd ad);

        void onTimeUpdate(SpotXAd ad, double playheadMillis);

        void onClick(SpotXAd ad);

        void onComplete(SpotXAd ad);

        void onSkip(SpotXAd ad);

        void onUserClose(SpotXAd ad);

        void onError(SpotXAd ad, Exception error);

        void onGroupComplete(SpotXAdGroup adGroup);
    }

    protected final List<Observer> observers = new CopyOnWriteArrayList<>();

    public void registerObserver(Observer observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterObserver(Observer observer) {
        observers.remove(observer);
    }

    /** Starts playing the loaded ads; false when there are none. */
    public abstract boolean start();
}
