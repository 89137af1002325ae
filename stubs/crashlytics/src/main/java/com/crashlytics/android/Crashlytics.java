// Stand-in for Crashlytics: keeps the log lines, keys, user id and logged exceptions in memory
// (readable by tests) instead of sending crash reports.
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    public static final List<String> logs = new ArrayList<>();
    public static final Map<String, Object> keys = new HashMap<>();
    public static final List<Throwable> exceptions = new ArrayList<>();
    public static String userIdentifier;

    private final CrashlyticsCore core;

    Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    public CrashlyticsCore getCore() {
        return core;
    }

    public static void log(String message) {
        logs.add(message);
    }

    /**
     * The priority is ignored and nothing goes to logcat here, while the real Crashlytics also
     * writes this call to logcat.
     */
    public static void log(int priority, String tag, String message) {
        logs.add(tag + ": " + message);
    }

    public static void logException(Throwable throwable) {
        exceptions.add(throwable);
    }

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public static void setString(String key, String value) {
        keys.put(key, value);
    }

    public static void setInt(String key, int value) {
        keys.put(key, value);
    }

    public static void setBool(String key, boolean value) {
        keys.put(key, value);
    }

    public static class Builder {
        private CrashlyticsCore core;

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core != null ? core : new CrashlyticsCore.Builder().build());
        }
    }
}
