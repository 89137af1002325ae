package com.brarevio.internal.util;

import android.util.Log;

/**
 * The SDK's log, on logcat under each caller's tag. a(...) is info and c(...) a warning, the short
 * names some callers use.
 */
public final class SPXLog {

    private SPXLog() { }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void debug(String tag, String message, Throwable t) {
        Log.d(tag, message, t);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void a(String tag, String message) {
        info(tag, message);
    }

    public static void c(String tag, String message) {
        warn(tag, message);
    }
}
