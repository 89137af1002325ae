/*
 * Keeps session data in the private preferences file "youbora_infinity": a context id string and a
 * last-active timestamp in epoch milliseconds. Writes use apply(), so the in-memory value changes
 * at once and the disk write happens in the background.
 */
package com.npaw.youbora.lib6.persistence.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

public class InfinitySharedPreferencesManager implements InfinityStorageContract {

    private final String prefsName = "youbora_infinity";
    private final String sessionIdKey = "session_id";
    private final String contextIdKey = "context_id";
    private final String lastActiveIdKey = "last_active_id";
    private final String nullKey = null;
    private final Long defaultTimestamp = -1L;

    private SharedPreferences preferences;

    public InfinitySharedPreferencesManager(Context context) {
        preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    @Override
    public void setContextId(String contextId) {
        saveString(contextIdKey, contextId);
    }

    @Override
    public void updateLastActive() {
        saveLong(lastActiveIdKey, System.currentTimeMillis());
    }

    @Override
    public Long getLastActiveId() {
        return readLong(lastActiveIdKey);
    }

    private void saveString(String key, String value) {
        preferences
                .edit()
                .putString(key, value)
                .apply();
    }

    private void saveLong(String key, Long value) {
        preferences
                .edit()
                .putLong(key, value)
                .apply();
    }

    private Long readLong(String key) {
        // Returns -1 when no timestamp has been saved yet.
        return preferences.getLong(key, defaultTimestamp);
    }



}
