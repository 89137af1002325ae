/*
 * Relays every Observer callback to each observer in a list it holds by reference, so observers
 * the owner adds or removes later are seen by the next call. Each method runs the same backward
 * loop over the list. The queued subclass reaches these loops through super calls made on its
 * handler's thread.
 */
package com.brarevio.v3;

import java.util.List;

class AdGroupNotifier implements SpotXAdGroup.Observer {
    private final List<SpotXAdGroup.Observer> observers;

    AdGroupNotifier(List<SpotXAdGroup.Observer> observers) {
        this.observers = observers;
    }

    @Override
    public void onAdLoaded(SpotXAd ad) {
        // The size is read once, and the walk runs from the last index down to 0. For 3 observers
        // it calls indexes 2, 1, 0. An empty list runs no calls. An observer appended during a
        // callback is not called this round. An exception from an observer ends the loop, so the
        // observers at lower indexes are not called.
        for (int i = observers.size(); --i >= 0;) {
            observers.get(i).onAdLoaded(ad);
        }
    }

    @Override
    public void onAdPosition(SpotXAd ad, int pos) {
        for (int i = observers.size(); --i >= 0;) {
            observers.get(i).onAdPosition(ad, pos);
        }
    }

    @Override
    public void onAdError(SpotXAd ad, Error e) {
        for (int i = observers.size(); --i >= 0;) {
            observers.get(i).onAdError(ad, e);
        }
    }

    @Override
    public void onGroupStart() {
        for (int i = observers.size(); --i >= 0;) {
            observers.get(i).onGroupStart();
        }
    }

    @Override
    public void onAdStart(SpotXAd ad) {
        for (int i = observers.size(); --i >= 0;) {
            observers.get(i).onAdStart(ad);
        }
    }

    @Override
    public void onGroupEnd() {
        for (int i = observers.size(); --i >= 0;) {
            observers.get(i).onGroupEnd();
        }
    }

    @Override
    public void onAdComplete(SpotXAd ad) {
        for (int i = observers.size(); --i >= 0;) {
            observers.get(i).onAdComplete(ad);
        }
    }

    @Override
    public void onAdClick(SpotXAd ad) {
        for (int i = observers.size(); --i >= 0;) {
            observers.get(i).onAdClick(ad);
        }
    }

    @Override
    public void onAdSkip(SpotXAd ad) {
        for (int i = observers.size(); --i >= 0;) {
            observers.get(i).onAdSkip(ad);
        }
    }
}
