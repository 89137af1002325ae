/*
 * Works out which action keys the show details panel should offer and publishes them through the
 * actions LiveData. updateActions() combines the entitlements of showPayload, whether the user is
 * a guest, two feature flags and the user's subscriptions. showPayload has to be set before that
 * call for the entitlement checks to see the show; the other fields hold screen state that callers
 * set and observe.
 */
package com.welmeren.presentation.details.show;

import androidx.lifecycle.MutableLiveData;

import com.welmeren.common.data.models.api.ApiSubscription;
import com.welmeren.common.data.models.base.ShowPayload;
import com.welmeren.common.di.AppComponent;
import com.welmeren.common.presentation.base.BaseViewModel;
import com.welmeren.common.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The show details panel: which actions (play, login, subscribe...) the user has on the show,
 * from the show's entitlements, the session and the user's subscriptions.
 */
public class ShowViewModel extends BaseViewModel {

    /**
     * These strings are the values published in actions.
     */
    public static final String PLAY_ACTION = "PLAY_ACTION";
    public static final String LOGIN_ACTION = "LOGIN_ACTION";
    public static final String ALTERNATIVE_LOGIN_ACTION = "ALTERNATIVE_LOGIN_ACTION";
    public static final String SIGNUP_FOR_FREE_ACTION = "SIGNUP_FOR_FREE_ACTION";
    public static final String SUBSCRIBE_ACTION = "SUBSCRIBE_ACTION";
    public static final String NOT_ALLOWED_TO_WATCH_ACTION = "NOT_ALLOWED_TO_WATCH_ACTION";

    public final MutableLiveData<List<String>> actions = new MutableLiveData<>();
    public final MutableLiveData<Boolean> registerVisible = new MutableLiveData<>(false);
    public ShowPayload showPayload;
    private final MutableLiveData<Boolean> liveStatus = new MutableLiveData<>();
    private String showId;

    public ShowViewModel(AppComponent appComponent) {
        super(appComponent);
    }

    public MutableLiveData<Boolean> getLiveStatus() {
        return liveStatus;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public String getShowId() {
        return showId;
    }

    /**
     * Free content: guests get login and signup unless the flag allows watching without signup,
     * everyone else gets play. Paid content: guests get login (or not-allowed when login is
     * unsupported) plus subscribe; signed-in users get play if an active subscription matches an
     * entitlement, otherwise subscribe. E.g. a signed-in user whose one active subscription's
     * entitlement is in the show's list gets [PLAY_ACTION].
     */
    public void updateActions() {
        List<String> available = new ArrayList<>();
        // With no payload the entitlements are null, and that null is what hasFreeEntitlement and
        // isSubscribedTo receive.
        List<String> entitlements = showPayload == null ? null : showPayload.getEntitlements();
        boolean guest = isGuest();
        if (Utils.hasFreeEntitlement(entitlements)) {
            if (guest && !featureFlags.allowWatchingWithoutSignup()) {
                available.add(LOGIN_ACTION);
                available.add(SIGNUP_FOR_FREE_ACTION);
            } else {
                available.add(PLAY_ACTION);
            }
        } else if (guest) {
            available.add(featureFlags.supportsLogin() ? LOGIN_ACTION : NOT_ALLOWED_TO_WATCH_ACTION);
            available.add(SUBSCRIBE_ACTION);
        } else if (isSubscribedTo(entitlements)) {
            available.add(PLAY_ACTION);
        } else {
            available.add(SUBSCRIBE_ACTION);
        }
        // A fresh list is published on every call, and LiveData's setValue has to run on the main
        // thread.
        actions.setValue(available);
    }

    private boolean isSubscribedTo(List<String> entitlements) {
        for (ApiSubscription subscription : appComponent.contentRepository().getSubscriptions()) {
            // Inactive subscriptions are skipped, and the first active one whose entitlement the
            // show lists ends the search with true.
            if (subscription.active && entitlements.contains(subscription.entitlement)) {
                return true;
            }
        }
        return false;
    }
}
