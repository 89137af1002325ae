// Stand-in for the playback analytics library (not served by the registry): written from its callers in this repo.
package com.npaw.youbora.lib6;

import android.util.Log;

/**
 * The library's log: errors, warnings and debug lines. Everything goes to logcat under the
 * "Youbora" tag.
 */
public class YouboraLog {

    private static final String TAG = "Youbora";

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
