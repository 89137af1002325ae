/*
 * Controller for an interstitial whose view can be finished: when the group ends it runs the base
 * handling and then calls finish on its view.
 */
package com.brarevio.v3.view;

import com.brarevio.v3.SpotXAd;
import com.brarevio.v3.SpotXAdGroup;

public class InterstitialPresentationController extends PresentationController {
    InterstitialPresentationController(SpotXAdGroup adGroup, View view) {
        super(adGroup, view);
    }

    @Override
    protected void showAd(SpotXAd ad, SpotXAdView adView) {
    }

    @Override
    public void onGroupEnd() {
        super.onGroupEnd();
        getView(InterstitialPresentationController.View.class).finish();
    }

    interface View extends PresentationController.View {
        void finish();
    }
}
