/*
 * Presents an ad group inside a FrameLayout that the caller supplies. The public constructor wraps
 * the container in a View that the base controller drives. Each ad view shown fills the whole
 * container and replaces whatever was there; hiding removes only that ad view.
 */
package com.brarevio.v3.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.brarevio.internal.util.Assert;
import com.brarevio.v3.SpotXAd;
import com.brarevio.v3.SpotXAdGroup;

public class InlinePresentationController extends PresentationController {

    public InlinePresentationController(SpotXAdGroup adGroup, FrameLayout container) {
        this(adGroup, new View(container));
    }

    protected InlinePresentationController(SpotXAdGroup adGroup, View view) {
        super(adGroup, view);
    }

    /**
     * Nothing extra is needed here, because the base controller calls View.showAdView right after
     * this to put the ad view into the container.
     */
    @Override
    protected void showAd(SpotXAd ad, SpotXAdView adView) {
    }

    private static class View implements PresentationController.View {
        private final FrameLayout container;
        /**
         * The ad view shown last, or null after hideAdView, so hiding removes just that child and
         * a second hide does nothing.
         */
        private SpotXAdView adView;

        public View(FrameLayout container) {
            Assert.check(container != null, "container must not be null");
            this.container = container;
        }

        @Override
        public void showAdView(SpotXAdView adView) {
            this.adView = adView;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            this.adView.setLayoutParams(params);
            container.removeAllViews();
            container.addView(this.adView);
        }

        @Override
        public void hideAdView() {
            if (adView != null) {
                container.removeView(adView);
                adView = null;
            }
        }

        @Override
        public Context getContext() {
            return container.getContext();
        }
    }
}
