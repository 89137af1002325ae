package com.welmeren.common.analytics;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.billing.InAppPurchaseModel;
import com.welmeren.common.R;

import com.welmeren.common.data.datasources.SharedPrefDataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Hands each screen, event and deep link to every registered analytics client, with the current
 * user. Keeps a log of what it sent.
 */
public class AnalyticsManager {

    private final SharedPrefDataSource prefs;
    private final List<AnalyticsClient> clients = new ArrayList<>();
    private final List<String> sent = new ArrayList<>();

    /**
     * The setting that gives the AppsFlyer key where the build carries none (AF_DEV_KEY).
     */
    public static final String APPSFLYER_KEY_PROPERTY = "welmeren.appsflyer.key";
    /**
     * Settings that point AppsFlyer's SDK at another host: the host name and the prefix its
     * services' names are put after (AppsFlyerLib.setHost).
     */
    public static final String APPSFLYER_HOST_PROPERTY = "welmeren.appsflyer.host";
    public static final String APPSFLYER_HOST_PREFIX_PROPERTY = "welmeren.appsflyer.host.prefix";

    /**
     * AppsFlyer reports only for builds that carry its key (AF_DEV_KEY, or the setting
     * {@value #APPSFLYER_KEY_PROPERTY}).
     */
    public AnalyticsManager(Application application, SharedPrefDataSource prefs) {
        this.prefs = prefs;
        if (!TextUtils.isEmpty(getAppsFlyerKey(application))) {
            if (System.getProperty(APPSFLYER_HOST_PROPERTY) != null) {
                AppsFlyerLib.getInstance().setHost(System.getProperty(APPSFLYER_HOST_PREFIX_PROPERTY, ""), System.getProperty(APPSFLYER_HOST_PROPERTY));
            }
            clients.add(new AppsFlyerAnalyticsClient(application, prefs.getUserId()));
        }
    }

    public static String getAppsFlyerKey(Application application) {
        return System.getProperty(APPSFLYER_KEY_PROPERTY, application.getString(R.string.AF_DEV_KEY));
    }

    /**
     * The user analytics are sent for: the signed-in user id, or null for a guest.
     */
    public class AnalyticsUser {
        public String getUserId() {
            return prefs.getUserId();
        }
    }

    public void addClient(AnalyticsClient client) {
        clients.add(client);
    }

    public void trackScreen(String screenName) {
        sent.add("screen:" + screenName);
        for (AnalyticsClient client : clients) {
            client.trackScreen(new AnalyticsUser(), screenName);
        }
    }

    public void trackEvent(String category, String action) {
        sent.add("event:" + category + ":" + action);
        for (AnalyticsClient client : clients) {
            client.trackEvent(new AnalyticsUser(), category, action);
        }
    }

    public void trackDeepLink(Activity activity) {
        sent.add("deeplink:" + (activity.getIntent().getData() == null ? "" : activity.getIntent().getData()));
        for (AnalyticsClient client : clients) {
            client.handleDeepLink(activity);
        }
    }

    public void trackLogin() {
        sent.add("login");
        for (AnalyticsClient client : clients) {
            client.trackLogin(new AnalyticsUser());
        }
    }

    public void trackRegistration(String email) {
        sent.add("registration");
        for (AnalyticsClient client : clients) {
            client.trackRegistration(prefs.getUserId(), email);
        }
    }

    public void trackSearch(String query) {
        sent.add("search:" + query);
        for (AnalyticsClient client : clients) {
            client.trackSearch(prefs.getUserId(), query);
        }
    }

    public void trackPurchase(InAppPurchaseModel purchase, String price) {
        sent.add("purchase:" + purchase.getSku());
        for (AnalyticsClient client : clients) {
            client.trackPurchase(new AnalyticsUser(), purchase, price);
        }
    }

    public List<String> getSentEvents() {
        return Collections.unmodifiableList(sent);
    }
}
