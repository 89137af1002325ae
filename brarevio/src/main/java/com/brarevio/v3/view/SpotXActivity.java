/*
 * Implements the presentation controller's View with one FrameLayout made in onCreate. showAdView
 * replaces whatever the layout holds with the given ad view, sized to fill it, and hideAdView
 * empties it.
 */
package com.brarevio.v3.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Full-screen host for interstitial ads: it shows the current ad view and finishes when the group
 * ends.
 */
public class SpotXActivity extends Activity implements InterstitialPresentationController.View {

    private FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // container is set only here, so showAdView and hideAdView must come after onCreate.
        container = new FrameLayout(this);
        setContentView(container);
    }

    @Override
    public void showAdView(SpotXAdView adView) {
        // Clearing first keeps at most one ad view on screen.
        container.removeAllViews();
        container.addView(adView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void hideAdView() {
        container.removeAllViews();
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the Context.
        return this;
    }
}
