/*
 * Builds the activity-options Bundles passed when starting activities, one method per transition.
 * It covers custom enter/exit animation pairs loaded through the stored context, clip reveals from
 * a view, and shared-element scene transitions, all of them thin wrappers over
 * ActivityOptionsCompat with fixed or given resources.
 */
package com.welmeren.presentation.base.navigation.animation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import com.zalvilin.R;

public class AnimationBundleBuilder {

    private final Context context;

    public AnimationBundleBuilder(Context context) {
        this.context = context;
    }

    /**
     * enterResId is the enter animation resource and exitResId the exit animation resource, in the
     * order ActivityOptionsCompat.makeCustomAnimation takes them.
     */
    public Bundle makeCustomBundle(int enterResId, int exitResId) {
        return ActivityOptionsCompat.makeCustomAnimation(context, enterResId, exitResId).toBundle();
    }

    /**
     * Delegates to makeClipRevealBundle with the view's current width and height, so the reveal
     * covers the whole view from its top-left corner; before the view is laid out both sizes are
     * 0.
     */
    public Bundle makeScaleUpBundle(View view) {
        return makeClipRevealBundle(view, view.getWidth(), view.getHeight());
    }

    public Bundle makeSceneTransitionBundle(Activity activity, View view, String sharedElementName) {
        return ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, sharedElementName).toBundle();
    }

    /**
     * The starting clip rectangle sits at 0,0 relative to view and has the given width and height.
     */
    public Bundle makeClipRevealBundle(View view, int width, int height) {
        return ActivityOptionsCompat.makeClipRevealAnimation(view, 0, 0, width, height).toBundle();
    }

    public Bundle makeSlideUpBundle() {
        return ActivityOptionsCompat.makeCustomAnimation(context, R.anim.slide_up_bottom, R.anim.zoom_out).toBundle();
    }

    public Bundle makeEnterRightBundle() {
        return makeCustomBundle(R.anim.enter_from_right, R.anim.exit_to_left);
    }


    public Bundle makeSlideInRightBundle() {
        return makeCustomBundle(R.anim.slide_in_right, R.anim.zoom_out);
    }

    public Bundle makeEnterLeftBundle() {
        return makeCustomBundle(R.anim.enter_from_left, R.anim.exit_to_left);
    }

    public Bundle makeFadeBundle() {
        return makeCustomBundle(R.anim.fade_in, R.anim.fade_out);
    }
}
