package com.brarevio.internal.utility;

import android.util.Log;

/**
 * Log of the SDK's v4 utilities; d(...) writes a debug line under the caller's tag.
 */
public final class SPXLog {

    private SPXLog() { }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
