/*
 * Defines the hooks that AnalyticsManager fans events out to. Each method takes the data that one
 * back end might report. AnalyticsManager passes screens, events, deep links, logins,
 * registrations, searches and purchases to these hooks. It hands the user over either as an
 * AnalyticsUser or as a plain id string.
 */
package com.welmeren.common.analytics;

import android.app.Activity;
import android.app.Application;

import com.billing.InAppPurchaseModel;
import com.welmeren.common.data.datasources.SharedPrefDataSource;
import com.welmeren.common.presentation.models.InAppProductUiModel;
import com.welmeren.common.presentation.player.model.PlaybackItem;

import java.util.List;

/**
 * One analytics back end. The manager calls every hook on every client; a client overrides those
 * it sends, the rest do nothing.
 */
public abstract class AnalyticsClient {

    /**
     * Kept for subclasses; it is not final, so a subclass can replace it.
     */
    protected Application application;

    public AnalyticsClient(Application application) {
        this.application = application;
    }

    /**
     * AnalyticsUser reads the id from SharedPrefDataSource each time getUserId() is called, so a
     * client that keeps it later sees the current user, not the one at the time of the event.
     */
    public void trackScreen(AnalyticsManager.AnalyticsUser user, String screenName) {
    }

    public void trackEvent(AnalyticsManager.AnalyticsUser user, String category, String action) {
    }

    /**
     * Unlike trackScreen, this gets the id already read by the manager at call time, so it does
     * not change later.
     */
    public void trackRegistration(String userId, String userEmail) {
    }

    public void onSessionStart() {
    }

    public void onUserChanged(AnalyticsManager.AnalyticsUser user) {
    }

    /**
     * The data source is passed along with the key, so a client can read the new value itself.
     */
    public void onSettingChanged(SharedPrefDataSource sharedPrefDataSource, String key) {
    }

    public void trackLogin(AnalyticsManager.AnalyticsUser user) {
    }

    public void trackDownload(String userId, String contentName) {
    }

    public void trackSearch(String userId, String searchString) {
    }

    public void trackProductViewed(String userId, InAppProductUiModel product) {
    }

    public void trackPurchase(AnalyticsManager.AnalyticsUser user, InAppPurchaseModel purchase, String productPrice) {
    }

    public void onPlaybackProgress(String contentId, int progressInSeconds, String userId, String anonymousId,
                                   boolean isSubscribed, String failedPurchase) {
    }

    public void trackTimedEvent(String category, String label, String action, long duration) {
    }

    /**
     * It takes the same data source, so a client can read settings while reporting playback.
     */
    public void trackMediaPlay(SharedPrefDataSource sharedPrefDataSource, PlaybackItem playbackItem, String contentId,
                               String aspectRatio, String duration) {
    }

    public void trackMediaPlayWithMinutes(PlaybackItem playbackItem, String videoContentType, String minutesConsumed) {
    }

    /**
     * Gets the whole Activity, so a client can read the launch intent's data itself.
     */
    public void handleDeepLink(Activity activity) {
    }

    public void trackContentView(String userId, List<String> contentIds) {
    }

    public void onErrorEvent(String userId, String error) {
    }
}
