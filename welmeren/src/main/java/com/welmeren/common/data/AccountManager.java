/*
 * Treats the stored user token as the session. Starting a session saves the auth response's
 * fields, and both the login state and the Authorization header come from that token.
 */
package com.welmeren.common.data;

import com.welmeren.common.data.datasources.SharedPrefDataSource;
import com.welmeren.common.data.models.api.ApiAuthResponse;

/**
 * The signed-in user's session.
 */
public class AccountManager {

    private final SharedPrefDataSource prefs;

    public AccountManager(SharedPrefDataSource prefs) {
        this.prefs = prefs;
    }

    public boolean isLoggedIn() {
        // Only the token counts; a session saved with a null token reads as logged out.
        return prefs.getUserToken() != null;
    }

    public void startSession(ApiAuthResponse session) {
        prefs.saveSession(session.userId, session.email, session.displayName, session.token);
    }

    public void clearSession() {
        prefs.clearSession();
    }

    /**
     * Feeds the Authorization headers of ContentDataSource; for example, token abc gives "Bearer
     * abc" and no token gives null.
     */
    public String getBearerToken() {
        return prefs.getUserToken() == null ? null : "Bearer " + prefs.getUserToken();
    }
}
