/*
 * Plays the ads of a group one after another through a View. Unless the host activity is already
 * finishing, construction registers for group events and application activity callbacks and builds
 * a queue with one ad view per playable ad. Group events drive advance, which takes the next unit,
 * shows it and starts the following one ahead of time; when nothing is left it hides the view and
 * reports the end of the group. Destroying the ad activity unregisters the callbacks and closes
 * the current ad.
 */
package com.brarevio.v3.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.brarevio.internal.controllers.html.VPAIDAdView;
import com.brarevio.internal.util.Assert;
import com.brarevio.internal.vast.Ad;
import com.brarevio.internal.vast.MediaFile;
import com.brarevio.internal.videoview.VideoAdView;
import com.brarevio.v3.SpotXAd;
import com.brarevio.v3.SpotXAdGroup;

import java.util.ArrayDeque;
import java.util.Collection;

public abstract class PresentationController implements Application.ActivityLifecycleCallbacks, SpotXAdGroup.Observer {
    private final View view;
    private final SpotXAdGroup adGroup;
    private final SpotXAd.Friend friend = SpotXAd.friendAccess(this);
    /**
     * Stays null if the activity was finishing at construction; pollUnit, peekUnit and findUnit
     * all treat null like an empty queue.
     */
    private ArrayDeque<AdUnit> queue;
    /**
     * The unit on screen. It is null before the first advance and after the queue runs out, and
     * advance reads null as the start of the group.
     */
    private AdUnit currentUnit;

    PresentationController(SpotXAdGroup adGroup, View view) {
        Assert.check(view != null, "view must not be null");
        Assert.check(adGroup != null, "adGroup must not be null");

        this.view = view;
        this.adGroup = adGroup;

        // The view's context must be an Activity, or this cast throws.
        Activity activity = (Activity) view.getContext();
        if (!activity.isFinishing()) {
            adGroup.registerObserver(this);
            activity.getApplication().registerActivityLifecycleCallbacks(this);
            queue = buildQueue(adGroup);
        }
    }

    private AdUnit pollUnit(ArrayDeque<AdUnit> q) {
        if (q != null && q.size() > 0) {
            return q.removeFirst();
        } else {
            return null;
        }
    }

    private ArrayDeque<AdUnit> buildQueue(SpotXAdGroup adGroup) {
        ArrayDeque<AdUnit> queue = new ArrayDeque<>();

        // Ads for which createAdView returns null get no unit and are left out of playback.
        for (SpotXAd ad : adGroup.ads) {
            SpotXAdView adView = createAdView(ad);
            if (adView != null) {
                queue.add(new AdUnit(ad, adView));
            }
        }

        return queue;
    }

    /**
     * Order matters: the subclass hook runs first, then the view attaches the ad view, and only
     * then does playback resume.
     */
    private void presentUnit(AdUnit unit) {
        showAd(unit.ad, unit.adView);
        view.showAdView(unit.adView);
        unit.adView.resume();
    }

    private AdUnit peekUnit(ArrayDeque<AdUnit> q) {
        if (q != null && q.size() > 0) {
            return q.peekFirst();
        } else {
            return null;
        }
    }

    /**
     * Matches by identity, checking the current unit first and then the queued ones.
     */
    private AdUnit findUnit(SpotXAd ad) {
        if (currentUnit != null && currentUnit.ad == ad) {
            return currentUnit;
        }
        if (queue != null) {
            for (AdUnit unit : queue) {
                if (unit.ad == ad) {
                    return unit;
                }
            }
        }
        return null;
    }

    /**
     * Returns a view for the first media file, in the order the creative's map yields its values,
     * that is MP4 video or VPAID JavaScript. For example, files [VPAID script, MP4] yield a VPAID
     * view. Returns null when the activity is finishing, there is no VAST ad, or no file matches.
     */
    private SpotXAdView createAdView(SpotXAd ad) {
        Activity activity = (Activity) view.getContext();
        if (!activity.isFinishing()) {
            Ad vastAd = friend.getVastAd(ad);
            if (vastAd == null) {
                return null;
            }
            Collection<MediaFile> mediaFiles = vastAd.getCreative().mediaFiles.values();
            for (MediaFile mf : mediaFiles) {
                if (mf.mimeType.equals("video/mp4")) {
                    return new VideoAdView(activity, ad, adGroup);
                } else if (mf.apiFramework.equals("VPAID") &&
                        mf.mimeType.equals("application/javascript")) {
                    return new VPAIDAdView(activity, ad, adGroup);
                }
            }
        }

        return null;
    }

    /**
     * With queue [A, B], the first call reports the group start, starts A, presents it and starts
     * B ahead of time. The second call presents B, which is already started. The third finds
     * nothing, so it hides the view and reports the group end.
     */
    private void advance() {
        AdUnit nextUnit = pollUnit(queue);

        if (currentUnit == null) {
            adGroup.notifier.onGroupStart();
            if (nextUnit != null) {
                nextUnit.adView.start();
            }
        }

        if (nextUnit != null) {
            currentUnit = nextUnit;

            presentUnit(currentUnit);

            nextUnit = peekUnit(queue);
            if (nextUnit != null) {
                nextUnit.adView.start();
            }
        } else {
            currentUnit = null;
            view.hideAdView();

            adGroup.notifier.onGroupEnd();
        }
    }

    protected abstract void showAd(SpotXAd ad, SpotXAdView adView);

    /**
     * The cast is unchecked, so asking for a type the view does not implement fails with a
     * ClassCastException at the caller's assignment.
     */
    protected <T extends View> T getView(Class<T> clazz) {
        //noinspection unchecked
        return (T) view;
    }

    /**
     * Pauses the current ad view; resumeAd plays it on from there.
     */
    public void pauseAd() {
        if (currentUnit != null && currentUnit.adView != null) {
            currentUnit.adView.pause();
        }
    }

    /**
     * With no current unit, this advances instead, so the first call after construction begins the
     * group.
     */
    public void resumeAd() {
        if (currentUnit != null && currentUnit.adView != null) {
            currentUnit.adView.resume();
        } else {
            advance();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only this activity type triggers teardown. The remaining queued units are dropped
        // without being closed, and only the current ad view gets close.
        if (activity instanceof SpotXActivity) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            if (currentUnit != null) {
                queue.clear();
                currentUnit.adView.close();
            }
        }
    }

    @Override
    public void onGroupStart() {
    }

    @Override
    public void onAdPosition(SpotXAd ad, int position) {
    }

    @Override
    public void onAdStart(SpotXAd ad) {
        // An ad-start event moves to the next unit, as skip and error do below; onAdComplete does
        // not advance.
        advance();
    }

    @Override
    public void onAdComplete(SpotXAd ad) {
    }

    @Override
    public void onAdLoaded(SpotXAd ad) {
        // Acts on the unit holding the ad passed in, if there is one.
        AdUnit unit = findUnit(ad);
        if (unit != null) {
            unit.adView.attachTouchListener();
        }
    }

    @Override
    public void onAdSkip(SpotXAd ad) {
        advance();
    }

    @Override
    public void onAdError(SpotXAd ad, Error error) {
        advance();
    }

    @Override
    public void onGroupEnd() {
    }

    interface View {
        void showAdView(SpotXAdView adView);
        void hideAdView();
        Context getContext();
    }

    /**
     * Pairs an ad with the view built for it, so that events which arrive carrying only the ad can
     * be matched to its view.
     */
    private class AdUnit {
        public final SpotXAd ad;
        public final SpotXAdView adView;
        public AdUnit(SpotXAd ad, SpotXAdView adView) {
            this.ad = ad;
            this.adView = adView;
        }
    }
}
