/*
 * Static helpers, callable from Java through @JvmStatic on a companion object, that validate email
 * addresses, keep a persisted per-install ID, render second or millisecond counts as readable
 * durations, convert HTML to Spanned text, copy a SQLite database file to external storage and
 * detect TV devices. The only state they touch is the ID kept in ProjectPreferences, which
 * getUserID reads first and writes only when it is absent. The copy helper writes to one fixed
 * file path, so each call replaces the previous copy.
 */
package com.fentatix.commons.utils

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.database.sqlite.SQLiteDatabase
import android.os.Environment
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import androidx.core.text.HtmlCompat
import com.fentatix.commons.preferences.ProjectPreferences
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

class Utils {
    companion object {
        private const val TAG = "Utils"

        @JvmStatic
        fun checkEmailValidity(email: String): Boolean {
            // Characters up to and including space are stripped from both ends before the whole
            // string must match the platform email pattern; an empty or blank input gives false.
            return Patterns.EMAIL_ADDRESS.matcher(email.trim { it <= ' ' }).matches()
        }

        @JvmStatic
        fun getUserID(context: Context?): String {
            var uniqueID = ProjectPreferences.getInstance(context).getUniqueID()
            // The first call creates a random UUID and saves it, and later calls return the saved
            // value, so the ID stays the same for as long as the preferences keep it.
            if (uniqueID == null) {
                uniqueID = UUID.randomUUID().toString()
                ProjectPreferences.getInstance(context).setUniqueID(uniqueID!!)
            }
            return uniqueID!!
        }


        /**
         * Returns a formatted duration: hours and minutes if there are hours,
         * otherwise minutes, otherwise seconds
         */
        @JvmStatic
        fun formatTimeMinute(secs: Long): String =
            when  {
                // Seconds are dropped once minutes or hours are shown: 3725 gives "1h 2m" and 150
                // gives "2m ", while 45 gives "45s" and 0 gives "0s".
                secs/3600 > 0 -> java.lang.String.format(
                     "%dh %dm",
                     secs / 3600L,
                     (secs % 3600L) / 60L)
                (secs % 3600L) / 60L > 0 -> java.lang.String.format(
                     "%dm ",
                     (secs % 3600L) / 60L)
                else ->  java.lang.String.format(
                        "%ds",
                        secs % 60L)
            }


        /**
         * Returns a string for natural time output
         */
        @JvmStatic
        fun formatTimeNatural(secs: Long): String {
            // Unlike formatTimeMinute, leftover seconds are shown next to minutes: 125 gives "2m
            // 5s", 120 gives "2m" and 3725 gives "1h 2m", because seconds are dropped once hours
            // appear.
            return if (secs / 3600L > 0) {
                java.lang.String.format(
                    "%dh %dm",
                    secs / 3600L,
                    (secs % 3600L) / 60L)
            } else if ((secs % 3600L) / 60L > 0) {
                // The seconds part is added only when it is nonzero, so whole minutes print
                // without "0s".
                if (secs % 60L > 0) {
                    java.lang.String.format(
                        "%dm %ds",
                        (secs % 3600L) / 60L,
                        secs % 60L)
                } else {
                    java.lang.String.format(
                        "%dm",
                        (secs % 3600L) / 60L)
                }
            } else {
                java.lang.String.format(
                    "%ds",
                    secs % 60L)
            }
        }

        @JvmStatic
        fun formatTimeNatural(secs: Int): String {
            // Matches the Long overload case by case, except that 0 falls through every branch to
            // an empty string instead of "0s".
            return when {
                secs / 3600 > 0 -> java.lang.String.format(
                    "%dh %dm",
                    secs / 3600,
                    secs % 3600 / 60)
                secs % 3600 / 60 > 0 -> if (secs % 60 > 0) {
                    java.lang.String.format(
                        "%dm %ds",
                        secs % 3600 / 60,
                        secs % 60)
                } else {
                    java.lang.String.format(
                        "%dm",
                        secs % 3600 / 60)
                }
                secs % 60 > 0 -> java.lang.String.format(
                    "%ds",
                    secs % 60)
                else -> ""
            }
        }

        /**
         * Returns a String timecode, HH:MM:SS when there are hours, MM:SS otherwise
         */
        @JvmStatic
        fun formatTimeDigital(millisec: Long): String {
            // Zero or negative input gives "00:00". Otherwise milliseconds are truncated to whole
            // seconds, so 3,725,400 gives "01:02:05" and 125,000 gives "02:05".
            if(millisec > 0) {
                val totalSecs = millisec / 1000
                val hours = totalSecs / 3600
                val minutes = totalSecs % 3600 / 60
                val seconds = totalSecs % 60
                return if (hours > 0) {
                    String.format("%02d:%02d:%02d", hours, minutes, seconds)
                } else String.format("%02d:%02d", minutes, seconds)
            }
            return "00:00"
        }


        /**
         * Returns a spanned Text from an HTML string
         */
        @JvmStatic
        fun getHtml(str: String): Spanned {
            // In legacy mode block-level elements are separated by blank lines.
            return if (TextUtils.isEmpty(str)) {
                // Empty text gives an empty Spanned Text
                SpannableString("")
            } else HtmlCompat.fromHtml(str, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }


        /**
         * Copies the database file to external storage
         */
        @JvmStatic
        @Throws(IOException::class)
        fun copyDbToSd(db: SQLiteDatabase) {
            // The "Fentatix" folder sits at the root of external storage and is created together
            // with any missing parents.
            var dirpath =
                Environment.getExternalStorageDirectory().absolutePath + "/Fentatix"
            val dir = File(dirpath)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            dirpath += "/Watchit.sqlite"
            var destination: FileOutputStream? = null
            var source: FileInputStream? = null
            // FileOutputStream truncates an existing file, so the copy replaces any earlier one at
            // this path.
            val fileDest = File(dirpath)
            HCNXLog.w("DbAdapter", "copy to $dirpath")
            // The inner finally closes the destination even if a read or write fails. The catch
            // only logs an IOException and does not rethrow it, so copy errors do not reach the
            // caller.
            try {
                source = FileInputStream(db.path)
                try {
                    destination = FileOutputStream(fileDest)
                    val buffer =
                        ByteArray(1024)
                    var nbLecture: Int
                    // read returns -1 at end of stream, which ends the loop; each pass writes only
                    // the bytes actually read into the 1024-byte buffer.
                    while (source.read(buffer).also { nbLecture = it } > 0) {
                        destination.write(buffer, 0, nbLecture)
                    }
                } finally {
                    destination?.close()
                }
            } catch (e: IOException) {
                Log.w("DbAdapter", "Erreur d'écriture: " + e.message)
            } finally {
                source?.close()
            }
        }

        @JvmStatic
        fun isTv(context: Context):Boolean{
            val uiModeManager =
                context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            // The device counts as a TV only when the current UI mode type is television, and the
            // result is logged either way.
            return if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
                HCNXLog.d(TAG, "Running on a TV Device")
                true
            } else {
                HCNXLog.d(TAG, "Running on a non-TV Device")
                false
            }
        }


    }
}
