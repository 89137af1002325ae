/*
 * Static logging helpers that Java can call as plain static methods. Each one passes its tag and
 * message to the matching android.util.Log level, and sends the text "null" when the message is
 * null.
 */
package com.fentatix.commons.utils

import android.util.Log

/**
 * The project's log front: every line goes to Logcat under the given tag.
 */
class HCNXLog {
    companion object {
        @JvmStatic
        fun i(tag: String?, msg: String?) {
            Log.i(tag, msg ?: "null")
        }

        @JvmStatic
        fun w(tag: String?, msg: String?) {
            Log.w(tag, msg ?: "null")
        }

        @JvmStatic
        fun e(tag: String?, msg: String?) {
            Log.e(tag, msg ?: "null")
        }

        @JvmStatic
        fun e(tag: String?, msg: String?, tr: Throwable?) {
            Log.e(tag, msg ?: "null", tr)
        }

        @JvmStatic
        fun d(tag: String?, msg: String?) {
            Log.d(tag, msg ?: "null")
        }
    }
}
