/*
 * Sends analytics events to the AppsFlyer SDK. The constructor stores the customer user id and
 * starts the SDK at once, so each instance begins tracking as soon as it is created. Every active
 * track method builds a new HashMap of event values and passes it with an event name to
 * trackAppsFlyerEvent, which uses the inherited application field. The session, user, setting,
 * product-view, playback-progress, timed-event and error hooks are empty, so those events are not
 * sent here. Conversion and attribution callbacks only write to the log.
 */
package com.welmeren.common.analytics;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.billing.InAppPurchaseModel;
import com.welmeren.common.R;
import com.welmeren.common.data.datasources.SharedPrefDataSource;
import com.welmeren.common.presentation.models.InAppProductUiModel;
import com.welmeren.common.presentation.player.model.PlaybackItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsFlyerAnalyticsClient extends AnalyticsClient {
    /**
     * Optional id, passed to the SDK only when non-empty; null and the empty string both skip it.
     */
    private String customerUserId;
    public AppsFlyerAnalyticsClient(Application application, String customerUserId) {
        super(application);
        this.customerUserId = customerUserId;
        // customerUserId is assigned before this call because initAppsFlyer reads it.
        initAppsFlyer(AnalyticsManager.getAppsFlyerKey(application));
    }

    private void initAppsFlyer(String apiKey) {

        // Each callback only logs its key/value pairs or its error text under the tag LOG_TAG. No
        // conversion data is stored or acted on.
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                for (String attribute : conversionData.keySet())
                    Log.d("LOG_TAG", "attribute: " + attribute + " = " + conversionData.get(attribute));
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                Log.d("LOG_TAG", "error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                for (String attrName : attributionData.keySet()) {
                    Log.d("LOG_TAG", "attribute: " + attrName + " = " + attributionData.get(attrName));
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.d("LOG_TAG", "error onAttributionFailure : " + errorMessage);
            }
        };

        AppsFlyerLib.getInstance().init(apiKey, conversionListener, application);
        // A null or empty customerUserId leaves the SDK customer id unset by this method. A set id
        // is applied between init and the launch and start-tracking calls.
        if (!TextUtils.isEmpty(customerUserId)) {
            AppsFlyerLib.getInstance().setCustomerUserId(customerUserId);
        }
        AppsFlyerLib.getInstance().trackAppLaunch(application, apiKey);
        AppsFlyerLib.getInstance().startTracking(application);
    }

    /**
     * Common exit for every non-empty track method, always sending with the application context.
     */
    private void trackAppsFlyerEvent(String eventName, Map<String, Object> eventValues) {
        AppsFlyerLib.getInstance().trackEvent(application, eventName, eventValues);
    }

    @Override
    public void trackRegistration(String userId, String userEmail) {
        // userId and userEmail are not sent; the event carries an empty value map.
        trackAppsFlyerEvent("af_complete_registration", new HashMap<>());
    }

    @Override
    public void onSessionStart() {

    }

    @Override
    public void onUserChanged(AnalyticsManager.AnalyticsUser user) {

    }

    @Override
    public void onSettingChanged(SharedPrefDataSource sharedPrefDataSource, String key) {

    }

    @Override
    public void trackLogin(AnalyticsManager.AnalyticsUser user) {
        Map<String, Object> eventValues = new HashMap<>();
        eventValues.put("af_customer_user_id", user.getUserId());

        trackAppsFlyerEvent("af_login", eventValues);
    }

    @Override
    public void trackDownload(String userId, String contentName) {
        Map<String, Object> eventValues = new HashMap<>();
        eventValues.put("af_customer_user_id", userId);
        eventValues.put("af_content", contentName);

        trackAppsFlyerEvent("af_download", eventValues);
    }

    @Override
    public void trackSearch(String userId, String searchString) {
        Map<String, Object> eventValues = new HashMap<>();
        eventValues.put("af_customer_user_id", userId);
        eventValues.put("af_search_string", searchString);

        trackAppsFlyerEvent("af_search", eventValues);
    }

    @Override
    public void trackProductViewed(String userId, InAppProductUiModel product) {
    }

    @Override
    public void trackPurchase(AnalyticsManager.AnalyticsUser user, InAppPurchaseModel purchase, String productPrice) {
        Map<String, Object> eventValues = new HashMap<>();
        eventValues.put("af_customer_user_id", user.getUserId());
        // The SKU serves as both key and value, and the same map is sent twice: first as
        // af_purchase, then as an event named after the SKU. Example: SKU monthly with price 4.99
        // yields {af_customer_user_id=id, monthly=monthly, af_revenue=4.99} under both event
        // names. The price stays the string it arrived as.
        eventValues.put(purchase.getSku(), purchase.getSku());
        eventValues.put("af_revenue", productPrice);

        trackAppsFlyerEvent("af_purchase", eventValues);
        trackAppsFlyerEvent(purchase.getSku(), eventValues);
    }

    @Override
    public void onPlaybackProgress(String contentId, int progressInSeconds, String userId, String anonymousId, boolean isSubscribed, String failedPurchase) {

    }

    @Override
    public void trackTimedEvent(String category, String label, String action, long duration) {

    }

    @Override
    public void trackMediaPlay(SharedPrefDataSource sharedPrefDataSource, PlaybackItem
            playbackItem, String contentId, String aspectRatio, String duration) {
        // The user id comes from shared preferences rather than a parameter, and aspectRatio and
        // duration are not sent.
        Map<String, Object> eventValues = new HashMap<>();
        eventValues.put("af_customer_user_id",
                sharedPrefDataSource.getUserId());
        eventValues.put("af_content_id", playbackItem.getId());
        eventValues.put("af_content_type", contentId);
        trackAppsFlyerEvent("media_play", eventValues);
    }

    @Override
    public void trackMediaPlayWithMinutes(PlaybackItem playbackItem, String
            videoContentType, String minutesConsumed) {
        Map<String, Object> eventValues = new HashMap<>();
        eventValues.put("af_content_id", playbackItem.getId());
        eventValues.put("af_content_type", videoContentType);
        eventValues.put("minutes_consumed", minutesConsumed);
        // Uses the same media_play event name as trackMediaPlay, but sends no user id and adds
        // minutes_consumed.
        trackAppsFlyerEvent("media_play", eventValues);
    }


    @Override
    public void handleDeepLink(Activity activity) {
        // Hands the activity to the SDK's deep link handling; nothing is returned or logged here.
        AppsFlyerLib.getInstance().sendDeepLinkData(activity);
    }

    @Override
    public void trackContentView(String userId, List<String> contentIds) {
        Map<String, Object> eventValues = new HashMap<>();
        eventValues.put("af_customer_user_id", userId);
        // The whole list goes in as one value, so all ids share a single event.
        eventValues.put("af_content_id", contentIds);

        trackAppsFlyerEvent("af_content_view", eventValues);
    }

    @Override
    public void onErrorEvent(String userId, String error) {

    }

}
