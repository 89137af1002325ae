// Stand-in for the Bugfender remote logging SDK. It sends nothing anywhere: it only remembers
// what was switched on and the device strings, and writes them to the local log.
package com.bugfender.sdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class Bugfender {
    private static final String TAG = "Bugfender";
    private static final Map<String, String> deviceStrings = new HashMap<>();
    private static boolean initialized;
    private static boolean crashReporting;
    private static boolean uiEventLogging;
    private static boolean logcatLogging;

    private Bugfender() {
    }

    public static synchronized void init(Context context, String appKey, boolean debug, boolean printToConsole) {
        initialized = true;
        Log.i(TAG, "init (local only), debug=" + debug);
    }

    public static synchronized void enableCrashReporting() {
        crashReporting = true;
    }

    public static synchronized void enableUIEventLogging(Application application) {
        uiEventLogging = true;
    }

    public static synchronized void enableLogcatLogging() {
        logcatLogging = true;
    }

    public static synchronized void setDeviceString(String key, String value) {
        deviceStrings.put(key, value);
        Log.i(TAG, "device " + key + "=" + value);
    }
}
