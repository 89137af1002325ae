/*
 * Keeps one EventDbHelper for the whole process. The first init call with a non-null context
 * creates it. Until then, getInstance logs a warning and returns null.
 */
package com.npaw.youbora.lib6.persistence;

import android.content.Context;

import com.npaw.youbora.lib6.YouboraLog;
import com.npaw.youbora.lib6.persistence.helper.EventDbHelper;

public class AppDatabaseSingleton {

    public static boolean initialized = false;

    private static EventDbHelper helper;

    public static synchronized EventDbHelper getInstance() {

        if (!initialized) {
            YouboraLog.warn("AppDatabaseSingleton.Init(context) has to be called first with a valid context in order to get Instance");
        }

        return helper;
    }

    /**
     * Does nothing once a helper exists, so the first non-null context wins; a null context is
     * logged and leaves the helper unset.
     */
    public static void init(Context context) {
        if (helper == null) {

            if (context == null) {
                YouboraLog.error("Context can't be null");
                return;
            }

            helper = new EventDbHelper(context);
            initialized = true;
        }
    }

}
