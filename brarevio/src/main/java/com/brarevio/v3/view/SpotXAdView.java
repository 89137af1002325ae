/*
 * Base class for a FrameLayout that plays one ad of a group; subclasses supply playback through
 * start, resume, pause, close and release. setContentView wraps the subclass content with a close
 * button at the top right and a volume button at the bottom right. While attached, the view
 * follows scroll changes and application activity callbacks. It pauses when less than half its
 * area is on screen or when any activity pauses, and resumes when it is back in view or its own
 * activity resumes. After attachTouchListener, a touch release opens the creative's click-through
 * URL and reports a click if something was launched.
 */
package com.brarevio.v3.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.brarevio.internal.vast.Creative;
import com.brarevio.v3.SpotX;
import com.brarevio.v3.SpotXAd;
import com.brarevio.v3.SpotXAdGroup;

public abstract class SpotXAdView extends FrameLayout implements
        Application.ActivityLifecycleCallbacks, ViewTreeObserver.OnScrollChangedListener {

    public static final String TAG = SpotXAdView.class.getSimpleName();
    /**
     * Holds the ordinal written by setState: 0 for HIDDEN, 1 for VISIBLE.
     */
    public int state = 0;
    /**
     * Starts out as the group's active flag, copied in the constructor.
     */
    public boolean muted = false;
    protected SpotXAd ad;
    protected SpotXAdGroup adGroup;
    protected Button volumeButton;
    /**
     * Set from the context on attach and cleared on detach; the lifecycle callbacks compare
     * against it to react only to this view's own activity.
     */
    private Activity activity;
    private View closeButton;
    private final SpotXAd.Friend friend = SpotXAd.friendAccess(this);

    protected View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            close();
        }
    };

    protected View.OnClickListener muteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setMuted(!muted);
        }
    };

    private final View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {

                case MotionEvent.ACTION_UP:
                    Creative creative = friend.getVastAd(ad).getCreative();
                    // A null creative skips the click, and a click is reported only when openUrl
                    // actually launched something.
                    if (creative != null) {
                        String clickUrl = creative.clickThroughUrl;
                        if (openUrl(clickUrl)) {
                            adGroup.notifier.onAdClick(ad);
                        }
                    }
                    break;

                default:
                    break;
            }

            // Returning true for ACTION_DOWN is what lets the view receive the later ACTION_UP.
            return true;
        }
    };

    public SpotXAdView(Context context, SpotXAd ad, SpotXAdGroup adGroup) {
        super(context);
        this.ad = ad;
        this.adGroup = adGroup;
        this.muted = this.adGroup.active;
    }

    /**
     * Any exception from startActivity, such as no activity matching the intent, is swallowed and
     * returned as false.
     */
    private boolean launchIntent(Intent intent) {
        boolean launched = false;
        try {
            getContext().startActivity(intent);
            launched = true;
        } catch (Exception ignored) {
        }
        return launched;
    }

    /**
     * Only http and https URLs go further; anything else returns false without pausing. A
     * preference chooses between the in-app browser and an ACTION_VIEW intent. The ad is paused
     * before the launch, even if the launch then fails, and a failed launch falls back to the
     * in-app browser. For example, an ACTION_VIEW with no handler ends up in InAppBrowserActivity.
     */
    private boolean openUrl(String urlString) {
        boolean launched = URLUtil.isNetworkUrl(urlString);

        if (launched) {
            Intent intent;
            if (SpotX.getBooleanPreference("use_in_app_browser")) {
                intent = createBrowserIntent(urlString);
            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(urlString));
            }

            pause();
            launched = launchIntent(intent);

            if (!launched) {
                launched = launchIntent(createBrowserIntent(urlString));
            }
        }

        return launched;
    }

    private Intent createBrowserIntent(String urlString) {
        Intent intent = new Intent(getContext(), InAppBrowserActivity.class);
        intent.putExtra("in_app_browser_url", urlString);
        return intent;
    }

    /**
     * volumeButton is created by setContentView, so that must run before this, or before setMuted.
     * The tag keeps the muted flag next to the icon.
     */
    protected void updateVolumeIcon(boolean muted) {
        String volumeIcon = muted ? "🔈" : "🔊";
        volumeButton.setText(volumeIcon);
        volumeButton.setTag(muted);
    }

    /** What the ad view shows: nothing yet, or its content. */
    public enum State { HIDDEN, VISIBLE }

    protected void setState(State state) {
        this.state = state.ordinal();
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        updateVolumeIcon(muted);
    }

    /**
     * Needs View.VISIBLE and a non-empty global visible rectangle. It then intersects that
     * rectangle with the view's full on-screen frame and compares the area with half the view's
     * area. For example, a 400x300 view needs 60000 visible pixels, so 400x150 on screen just
     * counts as visible.
     */
    public boolean isVisibleOnScreen() {
        boolean visible = false;
        int[] location;

        if (this.getVisibility() == View.VISIBLE) {
            Rect globalVisibleRect = new Rect();

            if (getGlobalVisibleRect(globalVisibleRect)) {
                location = new int[]{0, 0};
                this.getLocationOnScreen(location);

                Rect frameRect = new Rect(location[0], location[1], location[0] + getWidth(),
                        location[1] + getHeight());

                double totalViewArea = getWidth() * getHeight();
                double visibilityCoefficient = 0.5;
                double minVisibleArea = totalViewArea * visibilityCoefficient;

                Rect visibleRect = new Rect();

                if (visibleRect.setIntersect(globalVisibleRect, frameRect)) {
                    double visibleArea = visibleRect.width() * visibleRect.height();
                    visible = visibleArea >= minVisibleArea;
                }
            }
        }
        return visible;
    }

    public abstract void start();

    /**
     * Posting to the main looper lets this be called from any thread; closeButton comes from
     * setContentView.
     */
    protected void setCloseVisible(final boolean visible) {
        new Handler(getContext().getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }

    public abstract void resume();

    protected void setVolumeVisible(final boolean visible) {
        new Handler(getContext().getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                volumeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }

    public abstract void pause();

    public abstract void close();

    public abstract void release();

    public void attachTouchListener() {
        this.setOnTouchListener(touchListener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    /**
     * Reacts only to its own activity; other activities being destroyed leave the registration in
     * place.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        if (this.activity == activity) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Unlike resume, this does not check which activity paused, so any activity pausing pauses
        // the ad.
        pause();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (this.activity == activity) {
            resume();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.getViewTreeObserver().addOnScrollChangedListener(this);

        // The context must be an Activity. This registration is undone in onDetachedFromWindow or
        // onActivityDestroyed, whichever comes first.
        this.activity = (Activity) this.getContext();
        this.activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (this.activity != null) {
            this.activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            this.activity = null;
        }

        this.getViewTreeObserver().removeOnScrollChangedListener(this);
        // Every detach releases the ad, including removal by the inline container's hideAdView or
        // removeAllViews.
        this.release();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!this.isVisibleOnScreen()) {
            this.pause();
        }
    }

    @Override
    public void onScrollChanged() {
        if (this.isVisibleOnScreen()) {
            this.resume();
        } else {
            this.pause();
        }
    }

    /**
     * The content fills a RelativeLayout. The 80x80 pixel close button starts INVISIBLE until
     * setCloseVisible is called, and the 200x200 pixel volume button starts with empty text until
     * updateVolumeIcon sets it.
     */
    protected void setContentView(View contentView) {
        RelativeLayout layout = new RelativeLayout(contentView.getContext());
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(frameParams);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentView.setLayoutParams(layoutParams);
        layout.addView(contentView);

        Button button;

        button = new Button(contentView.getContext());
        button.setPadding(0, 0, 0, 0);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setText("❎");
        button.setVisibility(View.INVISIBLE);

        layoutParams = new RelativeLayout.LayoutParams(80, 80);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        button.setLayoutParams(layoutParams);
        layout.addView(button);

        button.setOnClickListener(closeClickListener);
        this.closeButton = button;

        button = new Button(contentView.getContext());
        button.setPadding(0, 0, 0, 0);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setText("");
        button.setTextSize(25);
        button.setVisibility(View.VISIBLE);

        layoutParams = new RelativeLayout.LayoutParams(200, 200);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        button.setLayoutParams(layoutParams);
        layout.addView(button);

        button.setOnClickListener(muteClickListener);
        this.volumeButton = button;

        // Replaces any content set earlier, so calling this again discards the old buttons along
        // with the old content.
        this.removeAllViews();
        this.addView(layout);
    }
}
