/*
 * Static forwarders to android.util.Log: each method passes its tag and message through unchanged
 * at its level.
 */
package com.brarevio.internal.util;

import android.util.Log;

/**
 * The SDK's log, on logcat under each caller's tag.
 */
public final class SPXLog {

    /**
     * Private, so the class is never instantiated.
     */
    private SPXLog() { }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * Also logs the throwable's stack trace.
     */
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
}
