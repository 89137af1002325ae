/*
 * Stateless static helpers for the screens: a network check, the store page, entitlement tests and
 * text formatting for show details. Most formatters turn a null input into an empty string instead
 * of throwing. formatTimeRange and formatUpcomingTime do not, and they need non-null times. Date
 * and time patterns are Joda-Time patterns, rendered in each DateTime's own zone and the default
 * locale.
 */
package com.welmeren.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.welmeren.common.R;
import com.welmeren.common.presentation.models.ShowUiModel;

import org.joda.time.DateTime;

import java.util.Collection;
import java.util.List;

/**
 * Small helpers shared by the screens.
 */
public final class Utils {

    private Utils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Opens the app's store page, in the store app when there is one, else in the browser.
     */
    public static void openPlayStore(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            // market: URIs open the store app. When no app handles them, the web address below is
            // tried, and that call throws ActivityNotFoundException in turn if nothing can open
            // it.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void rateApp(Activity activity) {
        openPlayStore(activity);
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNullOrEmpty(Collection<?> value) {
        return value == null || value.isEmpty();
    }

    /**
     * Free content: no entitlement needed, or the "free" one.
     */
    public static boolean hasFreeEntitlement(List<String> entitlements) {
        // A null or empty list counts as free. For example, [] and ["free", "premium"] both give
        // true, while ["premium"] gives false.
        return entitlements == null || entitlements.isEmpty() || entitlements.contains("free");
    }

    public static boolean hasEntitlements(List<String> entitlements) {
        // True exactly when hasFreeEntitlement would not accept the list as free just for being
        // null or empty.
        return entitlements != null && !entitlements.isEmpty();
    }

    public static String formatSynopsis(String synopsis) {
        return synopsis == null ? "" : synopsis.trim();
    }

    public static String formatDescription(String description) {
        return description == null ? "" : description.trim();
    }

    public static String formatLabel(String label, ResourceProvider resourceProvider) {
        return label == null ? "" : label;
    }

    /**
     * "Season 2 Episode 5" (words from the season and episode strings); empty when unknown.
     */
    public static String formatSeasonEpisode(ShowUiModel show, ResourceProvider resourceProvider) {
        // A number of zero or below means unknown. For example, season 0 episode 3 returns "".
        if (show.seasonNumber <= 0 || show.episodeNumber <= 0) {
            return "";
        }
        return resourceProvider.getString(R.string.season_episode, show.seasonNumber, show.episodeNumber);
    }

    /**
     * "1h 5m" or "45m" for a duration in seconds.
     */
    public static String formatDuration(int seconds, ResourceProvider resourceProvider) {
        int minutes = seconds / 60;
        // Integer division drops leftover seconds. For example, 3900 s is 65 min, which gives "1h
        // 5m", 2700 s gives "45m", and 59 s gives "0m".
        return minutes >= 60 ? (minutes / 60) + "h " + (minutes % 60) + "m" : minutes + "m";
    }

    public static String formatTimeRange(DateTime start, DateTime end) {
        return start.toString("HH:mm") + " - " + end.toString("HH:mm");
    }

    public static String formatAiredTime(DateTime start, ResourceProvider resourceProvider) {
        return formatAiredTime(start, resourceProvider.getString(R.string.aired_time_format));
    }

    public static String formatAiredTime(DateTime start, String format) {
        // The format receives two arguments, the day text in pattern EEE d MMM and then the time
        // in HH:mm.
        return start == null ? "" : String.format(format, start.toString("EEE d MMM"), start.toString("HH:mm"));
    }

    public static String formatDate(DateTime start, String format) {
        // format must hold one slot, which receives the day, month and year text.
        return start == null ? "" : String.format(format, start.toString("d MMM yyyy"));
    }

    public static String formatUpcomingTime(DateTime start, ResourceProvider resourceProvider) {
        // Throws NullPointerException on a null start, unlike the formatters above.
        return start.toString("EEE d MMM, HH:mm");
    }

    /**
     * The settings' country row: the format string filled with the country's name and code.
     */
    public static String formatCountryCode(Context context, String format, ResourceProvider resourceProvider,
                                           String countryCode, String countryName) {
        // Only countryName and countryCode are used. For example, "France" and "FR" fill the
        // single slot with "France (FR)".
        return String.format(format, countryName + " (" + countryCode + ")");
    }
}
