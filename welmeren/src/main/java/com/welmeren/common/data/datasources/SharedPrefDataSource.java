/*
 * Keeps the signed-in session, user settings, search history, per-content resume positions and the
 * raw startup config as typed values in one private preferences file. Each getter reads its key
 * with a default, and each setter writes through apply(), so the next read sees the new value at
 * once while the disk write happens in the background. Keys are constants, and resume positions
 * share one prefix with the content id appended.
 */
package com.welmeren.common.data.datasources;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

/**
 * The signed-in user's session and the app's own settings, kept in one preferences file.
 */
public class SharedPrefDataSource {

    private static final String PREFS = "welmeren_prefs";
    private static final String USER_ID = "user_id";
    private static final String EMAIL = "email";
    private static final String DISPLAY_NAME = "display_name";
    private static final String USER_TOKEN = "user_token";
    private static final String WIFI_ONLY = "wifi_only";
    private static final String TIME_ZONE = "time_zone";
    private static final String VIDEOS_WATCHED = "videos_watched_count";
    private static final String PREVIOUS_SEARCHES = "previous_searches";
    private static final String STARTUP_CONFIG = "startup_config";
    /**
     * Prefix joined to a content id, so id "abc" is stored under "resume_position_abc" and each
     * item keeps its own position.
     */
    private static final String RESUME_POSITION = "resume_position_";

    private final SharedPreferences prefs;

    public SharedPrefDataSource(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getUserId() {
        return prefs.getString(USER_ID, null);
    }

    public String getEmail() {
        return prefs.getString(EMAIL, null);
    }

    public String getDisplayName() {
        return prefs.getString(DISPLAY_NAME, null);
    }

    public String getUserToken() {
        return prefs.getString(USER_TOKEN, null);
    }

    /**
     * Writes all four session values in one editor, so they reach the file together in one commit.
     */
    public void saveSession(String userId, String email, String displayName, String token) {
        prefs.edit().putString(USER_ID, userId).putString(EMAIL, email)
                .putString(DISPLAY_NAME, displayName).putString(USER_TOKEN, token).apply();
    }

    /**
     * Drops the session. The email stays, to fill in the login form next time.
     */
    public void clearSession() {
        prefs.edit().remove(USER_ID).remove(DISPLAY_NAME).remove(USER_TOKEN).apply();
    }

    public boolean isWifiOnly() {
        // Defaults to true: until the user changes it, downloads wait for an unmetered network
        // (see DownloadStore.add).
        return prefs.getBoolean(WIFI_ONLY, true);
    }

    public void setWifiOnly(boolean wifiOnly) {
        prefs.edit().putBoolean(WIFI_ONLY, wifiOnly).apply();
    }

    public String getTimeZone() {
        // When no zone was stored, the device's current zone id is returned, and nothing is
        // written.
        return prefs.getString(TIME_ZONE, TimeZone.getDefault().getID());
    }

    public void setTimeZone(String timeZone) {
        prefs.edit().putString(TIME_ZONE, timeZone).apply();
    }

    public int getVideosWatchedCount() {
        return prefs.getInt(VIDEOS_WATCHED, 0);
    }

    public void setVideosWatchedCount(int count) {
        prefs.edit().putInt(VIDEOS_WATCHED, count).apply();
    }

    /**
     * Searches are stored as one string joined with newlines, and each call returns a new
     * modifiable list; no value, or a stored empty string, gives an empty list. A search that
     * itself contains a newline comes back as two entries.
     */
    public List<String> getPreviousSearches() {
        String stored = prefs.getString(PREVIOUS_SEARCHES, "");
        List<String> searches = new ArrayList<>();
        if (!stored.isEmpty()) {
            searches.addAll(Arrays.asList(stored.split("\n")));
        }
        return searches;
    }

    public void setPreviousSearches(List<String> searches) {
        prefs.edit().putString(PREVIOUS_SEARCHES, String.join("\n", searches)).apply();
    }

    /**
     * Where the player left the content, in seconds, or the given default when it kept none.
     */
    public long getResumePosition(String contentId, long defaultSeconds) {
        return prefs.getLong(RESUME_POSITION + contentId, defaultSeconds);
    }

    public void setResumePosition(String contentId, long seconds) {
        prefs.edit().putLong(RESUME_POSITION + contentId, seconds).apply();
    }

    public String getStartupConfig() {
        return prefs.getString(STARTUP_CONFIG, null);
    }

    public void setStartupConfig(String json) {
        prefs.edit().putString(STARTUP_CONFIG, json).apply();
    }
}
