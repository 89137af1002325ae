package com.zalvilin.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.zalvilin.common.R;
import com.zalvilin.common.TVPlayerApp;
import com.zalvilin.common.data.datasources.remote.models.Playable;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import retrofit2.HttpException;

public class Utils {

    /**
     * Joda formatters are immutable and thread-safe, so one shared instance serves every caller. Z
     * expects an offset like +0000, as in "2017-02-17T12:58:00+0000".
     */
    private final static DateTimeFormatter isoDateFormatter =
            DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");
    public static String storeName = "google";
    public static String platformName = "android";

    /**
     * Hosts of the startup config (and the channel logos) and of the IP check. The system properties
     * "zalvilin.assets.host" and "zalvilin.api.host" point them elsewhere (tests use a local
     * stand-in server).
     */
    public static String assetsHost() {
        return System.getProperty("zalvilin.assets.host", "https://assets.streaming.example");
    }

    public static String apiHost() {
        return System.getProperty("zalvilin.api.host", "https://api.streaming.example");
    }

    /**
     * Readers of this bundle must use the key "PLAYABLE".
     */
    public static Parcelable toPlayableBundle(Playable playable) {
        Bundle b = new Bundle();
        b.putParcelable("PLAYABLE", playable);
        return b;
    }

    /**
     * Yields "<app name>_<platform> (<version code>) - <base URL>".
     */
    public static String getAppUserAgent(Context ctx) {
        return ctx.getString(R.string.tvp_app_name)
                + "_"
                + TVPlayerApp.getInstance(ctx).getPlatformName()
                + " ("
                + TVPlayerApp.getInstance(ctx).getVersionCode()
                + ") - "
                + TVPlayerApp.getInstance(ctx).getBaseUrl();
    }

    /**
     * Returns how many milliseconds remain until two seconds after the given time
     * @param time the DateTime to start counting from
     * @return the remaining milliseconds, or 0 if that moment has already passed
     */
    public static long millisSince(DateTime time) {
        DateTime currentTime = DateTime.now();
        // For example, a time 500 ms ago gives 500 - 2000 = -1500, returned as 1500. A time 3 s
        // ago gives 1000, returned as 0.
        long millis = currentTime.getMillis() - time.getMillis() - 2000;

        return millis < 0 ? Math.abs(millis) : 0;
    }

    /**
     * Locks the orientation to landscape or vertical depending of the current position of the device
     *
     * @param activity The activity to be locked
     */
    @SuppressWarnings("SuspiciousNameCombination")
    public static void lockOrientationToRotation(Activity activity) {
        Configuration config;
        WindowManager windowManager = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
        config = activity.getResources().getConfiguration();
        int rotation = windowManager.getDefaultDisplay().getRotation();
        int orientation = 0;

        // getRotation only yields the four Surface values, so the default branch is only a
        // fallback.
        switch (rotation) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                // Keep the current orientation, reversed when the device is upside down
                if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    orientation = (rotation == Surface.ROTATION_0) ?
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                } else {
                    orientation = (rotation == Surface.ROTATION_0) ?
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                }
                break;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                // Keep the current orientation, picking the side that matches the rotation direction
                if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    orientation = (rotation == Surface.ROTATION_90) ?
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                } else {
                    orientation = (rotation == Surface.ROTATION_270) ?
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                }
                break;
            default:
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
        }

        // A fixed orientation stops the activity rotating until unlockOrientation is called.
        activity.setRequestedOrientation(orientation);
    }

    /**
     * Unlocks the orientation locked by the {@code lockOrientationToRotation} method
     *
     * @param activity The activity to be unlocked
     */
    public static void unlockOrientation(Activity activity) {
        // UNSPECIFIED lets the system choose the orientation again.
        int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        activity.setRequestedOrientation(orientation);
    }

    /**
     * Start an activity implicitly with a specified URL if it cannot be resolved by Android.
     *
     * @param context          The context in charge of launching this activity
     * @param defaultIntent    The intent for this activity
     * @param fallbackUrl      The URL in case the activity cannot be found by Android
     */
    public static void startIntentOrFallbackUrl(Context context, Intent defaultIntent, String fallbackUrl) {
        final PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities accepting CATEGORY_DEFAULT, which are the ones
        // startActivity can pick for an implicit intent. This makes the check match what the
        // launch will resolve.
        List<ResolveInfo> result = packageManager.queryIntentActivities(defaultIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (result.size() > 0) {
            context.startActivity(defaultIntent);
        } else {
            // Open the fallback URL instead
            final Intent browse = new Intent(Intent.ACTION_VIEW);
            browse.setData(Uri.parse(fallbackUrl));
            context.startActivity(browse);
        }
    }

    /**
     * Returns the point at the horizontal center of the top edge of a view, in absolute screen coordinates
     * @param view The view to measure
     */
    public static Point getViewCenterOnScreen(View view) {
        int centerX, centerY;

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int startX = location[0];
        int startY = location[1];
        int width = view.getWidth();
        // Integer division rounds down. For example, x 100 with width 101 gives 150.
        centerX = startX + (width / 2);
        centerY = startY;

        return new Point(centerX, centerY);
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getBoolean(R.bool.is_tablet);
    }

    public static boolean is10Inch(Context context) {
        return context.getResources().getBoolean(R.bool.is_10inch);
    }

    public static boolean isTelevisionMode(Context context) {
        UiModeManager uiModeManager = (UiModeManager)context.getSystemService(Context.UI_MODE_SERVICE);

        return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static CharSequence getNetworkErrorMessage(Context context) {
        return isNetworkConnected(context) ? context.getString(R.string.error_unknown)
                : context.getString(R.string.error_no_network_connection);
    }

    /**
     * A null context, or no active network, counts as offline.
     */
    private static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

            return activeNetwork != null && activeNetwork.isConnected();
        }

        return false;
    }

    public static boolean isWifiOrEthernet(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                // Mobile data and every other network type return false.
                return networkInfo.getType() == ConnectivityManager.TYPE_WIFI ||
                        networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET;
            }
        }

        return false;
    }

    /**
     * Returns only the time part of a date in this format: 13:00
     *
     * @param dateTimeString string representing the date time, for example: "2017-02-17T12:58:00+0000"
     * @return the time of day, or an empty string if the input is null
     */
    public static String formatTimeOfDay(String dateTimeString) {
        // Null gives "", but a string not matching the ISO pattern makes parseDateTime throw
        // IllegalArgumentException. The same holds for the two formatters below.
        return dateTimeString != null ?
                parseDateTime(dateTimeString).toString("HH:mm") : "";
    }

    public static String formatShortDateTime(String dateTimeString) {
        return dateTimeString != null ?
                parseDateTime(dateTimeString).toString("d MMM | HH:mm") : "";
    }

    public static String formatLongDateTime(String dateTimeString) {
        return dateTimeString != null ?
                parseDateTime(dateTimeString).toString("dd-MMM-yy hh:mm aa") : "";
    }

    /**
     * The parsed time is converted to the device's default zone, so the offset written in the
     * string is not kept.
     */
    public static DateTime parseDateTime(String dateTimeString) {
        return DateTime.parse(dateTimeString, isoDateFormatter);
    }

    public static String formatIsoDateTime(DateTime dateTime) {
        return isoDateFormatter.print(dateTime);
    }

    /**
     * A null element returns null, not an empty list.
     */
    public static <T> List<T> parseJsonList(Gson gson, JsonElement json, Type listType) {
        return json == null ? null : gson.fromJson(json, listType);
    }

    /**
     * Both parts are trimmed, so " user " and "pass " give "user:pass". If either part is null, an
     * empty credential is encoded rather than throwing. NO_WRAP keeps the value on one line, as a
     * header needs.
     */
    public static String basicAuthHeader(String username, String password) {
        String auth = "";
        if (username != null && password != null) {
            auth = username.trim() + ":" + password.trim();
        }

        return "Basic " + Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP);
    }

    public static CharSequence getDensityBucket(Context ctx) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();

        // No bucket below hdpi is returned: low, medium and tv densities all map to hdpi. Any
        // value not listed, including values between listed ones and everything above 480, gives
        // xxxhdpi.
        switch (dm.densityDpi) {
            case DisplayMetrics.DENSITY_LOW: // 120
            case DisplayMetrics.DENSITY_MEDIUM: // 160
            case DisplayMetrics.DENSITY_TV: // 213
            case DisplayMetrics.DENSITY_HIGH: // 240
                return "hdpi";
            case DisplayMetrics.DENSITY_260:
            case DisplayMetrics.DENSITY_280:
            case DisplayMetrics.DENSITY_XHIGH: // 320
                return "xhdpi";
            case DisplayMetrics.DENSITY_340:
            case DisplayMetrics.DENSITY_360:
            case DisplayMetrics.DENSITY_400:
            case DisplayMetrics.DENSITY_420:
            case DisplayMetrics.DENSITY_XXHIGH: // 480
                return "xxhdpi";
            default:
                return "xxxhdpi";
        }
    }

    /**
     * Returns the fraction that {@code part} is of {@code total}. The result is not clamped.
     */
    public static float fractionOf(float part, float total) {
        // For example, fractionOf(5, 20) is 0.25. A total of 0 gives Infinity or NaN, because float
        // division does not throw.
        return inverseLerp(part, 0, total);
    }

    /**
     * Returns where a value lies between two range limits, 0 at the lower and 1 at the greater one.
     *
     * @param value The value to locate in the range
     * @param a Lower range limit
     * @param b Greater range limit
     */
    public static float inverseLerp(float value, float a, float b) {
        // Values outside the range give results below 0 or above 1, so value 15 with a 0 and b 10
        // gives 1.5. Equal limits give Infinity or NaN.
        return (value - a) / (b - a);
    }

    public static String formatDurationBetween(long start, long end) {
        return formatDuration(end - start);
    }

    /**
     * Seconds appear only below one minute, and sub-second remainders are dropped. For example,
     * 3,900,000 ms gives "1 hour 5 mins", 3,600,000 gives "1 hour", 45,000 gives "45 seconds", and
     * 500 gives "".
     */
    public static String formatDuration(long durationInMillis) {
        long second = (durationInMillis / 1000);
        int hours = (int) (second / 3600);
        int remainder = (int) (second - hours * 3600);
        int minutes = (remainder / 60);
        int seconds = (remainder % 60);

        StringBuilder timeString = new StringBuilder();
        if(hours != 0 && hours == 1){
            timeString.append(hours).append(" hour");
        }

        if(hours != 0 && hours > 1){
            timeString.append(hours).append(" hours");
        }

        if(hours != 0 && minutes != 0){
            timeString.append(" ");
        }

        if(minutes != 0){
            timeString.append(minutes).append(" mins");
        }

        if(hours < 1 && minutes < 1 && seconds != 0){
            timeString.append(seconds).append(" seconds");
        }

        return timeString.toString();
    }

    public static String formatHoursMinutes(long durationInMillis) {
        long second = durationInMillis / 1000;
        int hours = (int) (second / 3600);
        int remainder = (int) (second - hours * 3600);
        int minutes = remainder / 60;
        String hoursString = "0" + hours + ":";
        String minutesString = (minutes < 10 ? "0" + minutes : minutes) + "";

        return hoursString + minutesString;
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Since Android 8.0, getRunningServices reports only the calling app's own services, so
        // only this app's services can be found. Integer.MAX_VALUE removes the count limit.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void stopServiceIfRunning(Context context, Class<?> serviceClass, Intent i) {
        if (isServiceRunning(context, serviceClass)) {
            // Only the class is checked; the intent passed in decides what is stopped.
            context.stopService(i);
        }
    }

    /**
     * Moves one element and shifts the ones between by one place. For [A, B, C, D], moving 0 to 2
     * gives [B, C, A, D], and moving 2 to 0 gives [C, A, B, D]. A null list or negative or equal
     * positions do nothing. A position at or past the size makes subList throw
     * IndexOutOfBoundsException.
     */
    public static void moveListItem(List list, int oldPosition, int newPosition) {
        if (list == null || oldPosition < 0 || newPosition < 0 || oldPosition == newPosition) {
            return;
        }

        if (oldPosition <= newPosition) {
            Collections.rotate(list.subList(oldPosition, newPosition + 1), -1);
        } else {
            Collections.rotate(list.subList(newPosition, oldPosition + 1), 1);
        }
    }

    /**
     * Stops at 0 instead of going negative; any other index steps back by one.
     */
    public static int previousIndex(int index) {
        return index == 0 ? index : index - 1;
    }

    /**
     * Moves two ahead, or one ahead from the last index. With size 5, index 2 gives 4 and index 4
     * gives 5.
     */
    public static int nextIndexSkipping(int index, int size) {
        return (index == size - 1) ? index + 1 : index + 2;
    }

    public static Spannable buildHighlightedResourceText(final Context context, int text,
                                                         int extra, final int extraTextColor) {
        return buildHighlightedText(context.getString(text),
                context.getString(extra),
                ContextCompat.getColor(context, extraTextColor));

    }

    public static Spannable buildHighlightedText(String text, String extra, final int extraTextColor) {
        // The coloured bold span starts at the joining space. For example, "Hi" and "you" give "Hi
        // you" with the span over " you", characters 2 to 6.
        String preExtra = text + " ";
        Spannable spannableJoin = new SpannableString(preExtra + extra);
        spannableJoin.setSpan(new ForegroundColorSpan(extraTextColor),
                preExtra.length() - 1, preExtra.length() + extra.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableJoin.setSpan(new StyleSpan(Typeface.BOLD),
                preExtra.length() - 1, preExtra.length() + extra.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableJoin;
    }

    /**
     * Utility function to verify if a network error has a HTTP error status code
     * @param statusCode The HTTP response status code
     * @param e The throwable to inspect
     * @return whether 'e' is an {@link HttpException}, or an {@link ExoPlaybackException} caused by an
     * invalid response code, whose HTTP status is 'statusCode'
     */
    public static boolean isHttpErrorWithCode(int statusCode, Throwable e) {

        if (e instanceof HttpException) {
            HttpException exception = (HttpException) e;
            return exception.code() == statusCode;
        }

        if (e instanceof ExoPlaybackException) {
            // Only the direct cause is checked, so an HTTP error wrapped any deeper returns false.
            if (e.getCause() != null && e.getCause() instanceof HttpDataSource.InvalidResponseCodeException) {
                HttpDataSource.InvalidResponseCodeException invalidCodeException =
                        (HttpDataSource.InvalidResponseCodeException) e.getCause();
                return invalidCodeException.responseCode == statusCode;
            }
            return false;
        }

        return false;
    }

    public static boolean isAmazonDevice() {
        return Build.MANUFACTURER.equals("Amazon");
    }

    public static WebViewClient createTermsWebViewClient() {
        // Always returning true stops the WebView navigating by itself. Only the terms and privacy
        // pages load, in the same view, and other links do nothing.
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.equals("https://tvapp.example/embed/terms") ||
                        url.equals("https://tvapp.example/embed/privacy")) {
                    view.loadUrl(url);
                }
                return true;
            }
        };
    }

    public static boolean isNumericString(String text) {
        // A null string returns false.
        return text != null && TextUtils.isDigitsOnly(text);
    }
}
