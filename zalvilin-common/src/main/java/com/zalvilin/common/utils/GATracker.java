package com.zalvilin.common.utils;

import android.content.Context;

import com.zalvilin.common.data.datasources.local.SharedPrefDataSource;
import com.zalvilin.common.data.datasources.remote.models.AccountData;
import com.zalvilin.common.data.datasources.remote.models.Playable;
import com.zalvilin.common.data.datasources.remote.models.Startup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dagger.Lazy;
import timber.log.Timber;

/**
 * Screen/playback tracker. No Google Analytics SDK is available here, so the hits are kept in a
 * list (with the account's user id) and logged instead of being sent.
 */
public class GATracker {

    private static GATracker instance;

    private final Context context;
    private final Lazy<Startup> startup;
    private final SharedPrefDataSource sharedPrefDataSource;
    private final List<String> hits = new ArrayList<>();
    private String userId;

    private GATracker(Context context, Lazy<Startup> startup, SharedPrefDataSource sharedPrefDataSource) {
        this.context = context.getApplicationContext();
        this.startup = startup;
        this.sharedPrefDataSource = sharedPrefDataSource;
    }

    public static synchronized GATracker getInstance(Context context, Lazy<Startup> startup, SharedPrefDataSource sharedPrefDataSource) {
        if (instance == null) {
            instance = new GATracker(context, startup, sharedPrefDataSource);
        }
        return instance;
    }

    /** A null account (logged out or failed) clears the user id. */
    public void setAccountData(AccountData accountData) {
        userId = accountData != null && accountData.getUserInfo() != null ? accountData.getUserInfo().getCode() : null;
    }

    public String getUserId() {
        return userId;
    }

    public void trackPlayable(Playable playable, String screenName) {
        String hit = screenName + "/" + (playable == null ? "" : playable.getId());
        hits.add(hit);
        Timber.d("GA hit %s user %s", hit, userId);
    }

    public List<String> getHits() {
        return Collections.unmodifiableList(hits);
    }
}
