/*
 * Collects launch choices on one instance through chained with-methods. launch then turns them
 * into an options bundle and starts the intent from the held activity. A request code switches the
 * start to startActivityForResult. The animation picks which AnimationBundleBuilder bundle is
 * built, and the shared view matters only for SCALE_UP_FROM_VIEW. Choices stay set after launch,
 * so a second launch from the same instance reuses them.
 */
package com.welmeren.presentation.base.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welmeren.presentation.base.navigation.animation.ActivityAnimation;
import com.welmeren.presentation.base.navigation.animation.AnimationBundleBuilder;

/**
 * Starts a screen from an activity, for a result when given a request code, with an opening
 * animation built by AnimationBundleBuilder.
 */
public class IntentDispatcher {

    private final Activity activity;
    /**
     * Boxed so that null can mean no request code; any int set, including 0, makes launch ask for
     * a result.
     */
    private Integer requestCode;
    private ActivityAnimation animation;
    private View sharedView;

    public IntentDispatcher(Activity activity) {
        this.activity = activity;
    }

    public IntentDispatcher withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public IntentDispatcher withAnimation(ActivityAnimation animation) {
        this.animation = animation;
        return this;
    }

    public IntentDispatcher withSharedView(View sharedView) {
        this.sharedView = sharedView;
        return this;
    }

    public void launch(Intent intent) {
        Bundle options = buildOptions();
        if (requestCode != null) {
            activity.startActivityForResult(intent, requestCode, options);
        } else {
            activity.startActivity(intent, options);
        }
    }

    private Bundle buildOptions() {
        // With no animation the bundle is null, which both start calls accept as no options.
        if (animation == null) {
            return null;
        }
        AnimationBundleBuilder builder = new AnimationBundleBuilder(activity);
        switch (animation) {
            case SCALE_UP_FROM_VIEW:
                // Without a view to grow from, the screen slides up instead.
                return sharedView != null ? builder.makeScaleUpBundle(sharedView) : builder.makeSlideUpBundle();
            case SLIDE_UP_FROM_BOTTOM:
            default:
                return builder.makeSlideUpBundle();
        }
    }
}
