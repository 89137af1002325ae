/*
 * Reads and writes app settings, update timestamps, the active profile, language choices, parental
 * control and account data through static helpers. Each helper opens the plain preference file
 * named in PreferencesConstants on every call. The verification token and PIN code go instead to
 * an encrypted preference file, opened afresh by getEncryptedSharedPreferences on every access.
 * Getters return a fixed default when a key is absent, such as -1 for an unset timestamp or
 * profile id. Most setters call apply, which updates memory at once and saves to disk in the
 * background. A few call commit, which saves before returning.
 */
package com.zalvilin.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.zalvilin.app.db.entity.ProfileEntity;

import java.util.Optional;

public final class SharedPreferencesUtils {

    /**
     * Returned for a timestamp or profile id that was never stored or was removed, so callers test
     * for -1 rather than for null.
     */
    public static final long DEFAULT_NON_SET_VALUE = -1;
    /**
     * Fallbacks for when the user has stored no value of their own: 24 hours between EPG updates,
     * 7 days of EPG kept and 12 hours between VOD updates.
     */
    public static final long DEFAULT_EPG_UPDATE_INTERVAL_HOURS = 24;
    public static final long DEFAULT_EPG_KEEP_DAYS = 7;
    public static final long DEFAULT_VOD_UPDATE_INTERVAL_HOURS = 12;

    private static final String TAG = SharedPreferencesUtils.class.getSimpleName();

    /**
     * Private, so the class is used only through its static methods.
     */
    private SharedPreferencesUtils() {

    }

    /**
     * The unit is whatever the caller passed to setEPGLastUpdate. The result is -1 until that
     * method has run.
     */
    public static long getEPGUpdateTimestamp(final Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PreferencesConstants.SHARED_PREF_NAME, Context.MODE_PRIVATE);

        return sharedPref.getLong(PreferencesConstants.EPG_UPDATE_TIMESTAMP, DEFAULT_NON_SET_VALUE);
    }

    /**
     * This class only reads this key, so the result stays 24 until a long is stored under it
     * elsewhere. A value of another type would make getLong throw ClassCastException.
     */
    public static long getEPGUpdateIntervalHours(final Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PreferencesConstants.SHARED_PREF_NAME, Context.MODE_PRIVATE);

        return sharedPref.getLong(PreferencesConstants.EPG_UPDATE_INTERVAL_HOURS, DEFAULT_EPG_UPDATE_INTERVAL_HOURS);
    }

    /**
     * apply makes the new value visible to reads in this process at once, but the disk write
     * finishes later, so a crash before then can lose it.
     */
    public static void setEPGLastUpdate(final Context context, long epgUpdateTimestamp) {
        SharedPreferences sharedPref = context.getSharedPreferences(PreferencesConstants.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor sharedPreferencesEditor = sharedPref.edit();

        sharedPreferencesEditor.putLong(PreferencesConstants.EPG_UPDATE_TIMESTAMP, epgUpdateTimestamp);
        sharedPreferencesEditor.apply();

        Log.i(TAG, String.format("Set EPG update timestamp: %d", epgUpdateTimestamp));
    }

    public static long getEPGKeepTimeInDays(final Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PreferencesConstants.SHARED_PREF_NAME, Context.MODE_PRIVATE);

        return sharedPref.getLong(PreferencesConstants.EPG_KEEP_TIME_DAYS, DEFAULT_EPG_KEEP_DAYS);
    }

    /**
     * Defaults to false, so the EPG cache counts as off until the key is set.
     */
    public static boolean getEPGCacheEnabled(final Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PreferencesConstants.SHARED_PREF_NAME, Context.MODE_PRIVATE);

        return sharedPref.getBoolean(PreferencesConstants.EPG_CACHE_ENABLED, false);
    }

    /**
     * Gives -1 until setVODLastUpdate runs, and again after
     * clearVODUpdateTimestampSharedPreference.
     */
    public static long getVODUpdateTimestamp(final Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PreferencesConstants.SHARED_PREF_NAME, Context.MODE_PRIVATE);

        return sharedPref.getLong(PreferencesConstants.VOD_UPDATE_TIMESTAMP, DEFAULT_NON_SET_VALUE);
    }

    public static long getVODUpdateIntervalHours(final Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PreferencesConstants.SHARED_PREF_NAME, Context.MODE_PRIVATE);

        return sharedPref.getLong(PreferencesConstants.VOD_UPDATE_INTERVAL_HOURS, DEFAULT_VOD_UPDATE_INTERVAL_HOURS);
    }

    public static void setVODLastUpdate(final Context context, long vodUpdateTimestamp) {
        SharedPreferences sharedPref = context.getSharedPreferences(PreferencesConstants.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor sharedPreferencesEditor = sharedPref.edit();

        sharedPreferencesEditor.putLong(PreferencesConstants.VOD_UPDATE_TIMESTAMP, vodUpdateTimestamp);
        sharedPreferencesEditor.apply();

        Log.i(TAG, String.format("Set VOD update timestamp: %d", vodUpdateTimestamp));
    }

    /**
     * Gives -1 when no profile is active, including after setActiveProfile(null) or
     * clearActiveProfileSharedPreference.
     */
    public static long getActiveProfileId(final Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PreferencesConstants.SHARED_PREF_NAME, Context.MODE_PRIVATE);

        return sharedPref.getLong(PreferencesConstants.ACTIVE_PROFILE_ID, DEFAULT_NON_SET_VALUE);
    }

    public static void setActiveProfile(final Context context, final ProfileEntity profile) {
        SharedPreferences sharedPref = context.getSharedPreferences(PreferencesConstants.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPref.edit();

        // A null profile removes the key rather than storing a value, so getActiveProfileId falls
        // back to -1.
        if (profile != null) {
            editor.putLong(PreferencesConstants.ACTIVE_PROFILE_ID, profile.getId());
            Log.i(TAG, String.format("Profile with id %d set as active", profile.getId()));
        } else {
            editor.remove(PreferencesConstants.ACTIVE_PROFILE_ID);
            Log.i(TAG, "Removed active profile!");
        }

        editor.apply();
    }

    /**
     * Passing null is allowed: SharedPreferences treats putString with null as a removal, so the
     * getter returns null again.
     */
    public static void setPreferredSubtitlesLanguage(final Context context, final String languageTag) {
        SharedPreferences sharedPref = context.getSharedPreferences(PreferencesConstants.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPref.edit();

        editor.putString(PreferencesConstants.SUBS_PREFERRED_LANG_TAG, languageTag);
        editor.apply();
    }

    /**
     * Null when no preferred subtitle language has been stored.
     */
    public static String getPreferredSubtitlesLanguage(final Context context) {
        return context.getSharedPreferences(PreferencesConstants.SHARED_PREF_NAME, Context.MODE_PRIVATE)
                .getString(PreferencesConstants.SUBS_PREFERRED_LANG_TAG, null);
    }

    public static void setPreferredAudioLanguage(final Context context, final String languageTag) {
        SharedPreferences sharedPref = context.getSharedPreferences(PreferencesConstants.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPref.edit();

        editor.putString(PreferencesConstants.AUDIO_PREFERRED_LANG_TAG, languageTag);
        editor.apply();
    }

    /**
     * Null when no preferred audio language has been stored.
     */
    public static String getPreferredAudioLanguage(final Context context) {
        return context.getSharedPreferences(PreferencesConstants.SHARED_PREF_NAME, Context.MODE_PRIVATE)
                .getString(PreferencesConstants.AUDIO_PREFERRED_LANG_TAG, null);
    }

    /**
     * Same stored effect as setActiveProfile(null), but without a log line.
     */
    public static void clearActiveProfileSharedPreference(final Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PreferencesConstants.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPref.edit();

        editor.remove(PreferencesConstants.ACTIVE_PROFILE_ID);
        editor.apply();
    }

    public static void clearVODUpdateTimestampSharedPreference(final Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PreferencesConstants.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPref.edit();

        editor.remove(PreferencesConstants.VOD_UPDATE_TIMESTAMP);
        editor.apply();
    }

    /**
     * Returns an empty string, not null, when no token is stored. Each call rebuilds the master
     * key and reopens the encrypted file, so it costs more than the plain getters.
     */
    public static String getToken(final Context context) {
        final SharedPreferences sharedPref = getEncryptedSharedPreferences(context);
        return sharedPref.getString(PreferencesConstants.TOKEN_TAG, "");
    }

    public static void setVerificationToken(final Context context, String token) {
        final SharedPreferences sharedPref = getEncryptedSharedPreferences(context);
        final SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PreferencesConstants.TOKEN_TAG, token);
        editor.apply();
    }

    /**
     * The PIN read here is separate from the parental control code returned by
     * getParentalControlPinCode.
     */
    public static String getPINCode(final Context context) {
        final SharedPreferences sharedPref = getEncryptedSharedPreferences(context);
        return sharedPref.getString(PreferencesConstants.PIN_CODE_TAG, "");
    }

    public static void setPINCode(final Context context, String pinCode) {
        final SharedPreferences sharedPref = getEncryptedSharedPreferences(context);
        final SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PreferencesConstants.PIN_CODE_TAG, pinCode);
        editor.apply();
    }

    public static void setParentalControlEnabled(final Context context, boolean enabled) {
        SharedPreferences sharedPref = context.getSharedPreferences(PreferencesConstants.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPref.edit();

        editor.putBoolean(PreferencesConstants.PARENTAL_CONTROL_ENABLED, enabled);
        editor.apply();
    }

    /**
     * Defaults to true, so parental control counts as on until false is stored.
     */
    public static boolean getParentalControlEnabled(final Context context) {
        return context.getSharedPreferences(PreferencesConstants.SHARED_PREF_NAME, Context.MODE_PRIVATE)
                .getBoolean(PreferencesConstants.PARENTAL_CONTROL_ENABLED, true);
    }

    public static void set3dIconsEnabled(final Context context, final boolean enabled) {
        SharedPreferences sharedPref = context.getSharedPreferences(PreferencesConstants.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPref.edit();

        editor.putBoolean(PreferencesConstants.ICONS_3D_ENABLED, enabled);
        // commit saves synchronously and blocks the calling thread until the write ends. Its
        // boolean result is ignored.
        editor.commit();
    }

    /**
     * Defaults to true when the user has never chosen.
     */
    public static boolean get3DIconsEnabled(final Context context) {
        return context.getSharedPreferences(PreferencesConstants.SHARED_PREF_NAME, Context.MODE_PRIVATE)
                .getBoolean(PreferencesConstants.ICONS_3D_ENABLED, true);
    }

    /**
     * Stored in the plain file, unlike setPINCode, which writes to the encrypted file.
     */
    public static void setParentalControlPinCode(final Context context, String pinCode) {
        SharedPreferences sharedPref = context.getSharedPreferences(PreferencesConstants.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPref.edit();

        editor.putString(PreferencesConstants.PARENTAL_CONTROL_PIN_CODE, pinCode);
        editor.apply();
    }

    /**
     * Returns 1234 until a code has been stored.
     */
    public static String getParentalControlPinCode(final Context context) {
        return context.getSharedPreferences(PreferencesConstants.SHARED_PREF_NAME, Context.MODE_PRIVATE)
                .getString(PreferencesConstants.PARENTAL_CONTROL_PIN_CODE, "1234");
    }

    /**
     * Runs as two separate edits: the names are removed from the plain file first, then the token
     * and PIN from the encrypted file. If opening the encrypted file throws, the names are already
     * gone.
     */
    public static void clearAccountDetails(final Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PreferencesConstants.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPref.edit();

        editor.remove(PreferencesConstants.ACCOUNT_NAME_TAG);
        editor.remove(PreferencesConstants.DEVICE_NAME_TAG);
        editor.apply();

        final SharedPreferences encryptedSharedPref = getEncryptedSharedPreferences(context);
        final SharedPreferences.Editor encryptedEditor = encryptedSharedPref.edit();

        encryptedEditor.remove(PreferencesConstants.TOKEN_TAG);
        encryptedEditor.remove(PreferencesConstants.PIN_CODE_TAG);
        encryptedEditor.apply();
    }

    /**
     * Builds or reuses an AES-256-GCM master key in the Android keystore, then opens the encrypted
     * file. Key names are encrypted deterministically with AES-256-SIV, so the same name always
     * maps to the same stored entry, and values are encrypted with AES-256-GCM.
     */
    private static SharedPreferences getEncryptedSharedPreferences(final Context context) {
        try {
            final MasterKey mainKey = new MasterKey.Builder(context)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build();

            // A file name distinct from SHARED_PREF_NAME keeps the encrypted entries apart from
            // the plain ones.
            String filename = "tv_app_license_prefs";

            return EncryptedSharedPreferences.create(
                    context,
                    filename,
                    mainKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
        } catch (Exception e) {
            // Keystore and file errors are rethrown unchecked, so callers need no try block, but
            // an uncaught failure ends the calling thread.
            throw new RuntimeException(e);
        }
    }

    public static void setUILanguage(final Context context, final String locale) {
        SharedPreferences sharedPref = context.getSharedPreferences(PreferencesConstants.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPref.edit();

        editor.putString(PreferencesConstants.UI_LOCALE, locale);
        // Written with commit, so the new locale is on disk before the method returns.
        editor.commit();
    }

    public static String getUILanguage(final Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PreferencesConstants.SHARED_PREF_NAME, Context.MODE_PRIVATE);

        // Defaults to "system" when no UI language has been stored.
        return sharedPref.getString(PreferencesConstants.UI_LOCALE, "system");
    }

    public static void setTraceLogsEnabled(final Context context, boolean enabled) {
        SharedPreferences sharedPref = context.getSharedPreferences(PreferencesConstants.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPref.edit();

        editor.putBoolean(PreferencesConstants.TRACE_LOGS_ENABLED, enabled);
        // Written synchronously with commit. The getter below defaults to false.
        editor.commit();
    }

    public static boolean isTraceLogsEnabled(final Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PreferencesConstants.SHARED_PREF_NAME, Context.MODE_PRIVATE);

        return sharedPref.getBoolean(PreferencesConstants.TRACE_LOGS_ENABLED, false);
    }

    public static void setProfileEditingEnabled(final Context context, boolean enabled) {
        SharedPreferences sharedPref = context.getSharedPreferences(PreferencesConstants.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPref.edit();

        editor.putBoolean(PreferencesConstants.REMOTE_CONFIG_PROFILE_EDITING_ENABLED, enabled);
        // Synchronous write. isProfileEditingEnabled defaults to false.
        editor.commit();
    }

    public static boolean isProfileEditingEnabled(final Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PreferencesConstants.SHARED_PREF_NAME, Context.MODE_PRIVATE);

        return sharedPref.getBoolean(PreferencesConstants.REMOTE_CONFIG_PROFILE_EDITING_ENABLED, false);
    }

    public static void setRemoteConfigTitle(final Context context, final String title) {
        SharedPreferences sharedPref = context.getSharedPreferences(PreferencesConstants.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPref.edit();

        editor.putString(PreferencesConstants.REMOTE_CONFIG_TITLE, title);
        editor.apply();
    }

    /**
     * Empty when no title has been stored, or after a null title was set, since a null putString
     * removes the key.
     */
    public static Optional<String> getRemoteConfigTitle(final Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PreferencesConstants.SHARED_PREF_NAME, Context.MODE_PRIVATE);

        return Optional.ofNullable(sharedPref.getString(PreferencesConstants.REMOTE_CONFIG_TITLE, null));
    }

    public static void setDeviceLogoutEnabled(final Context context, boolean enabled) {
        SharedPreferences sharedPref = context.getSharedPreferences(PreferencesConstants.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPref.edit();

        editor.putBoolean(PreferencesConstants.REMOTE_CONFIG_DEVICE_LOGOUT_ENABLED, enabled);
        // Synchronous write. isDeviceLogoutEnabled defaults to false.
        editor.commit();
    }

    public static boolean isDeviceLogoutEnabled(final Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PreferencesConstants.SHARED_PREF_NAME, Context.MODE_PRIVATE);

        return sharedPref.getBoolean(PreferencesConstants.REMOTE_CONFIG_DEVICE_LOGOUT_ENABLED, false);
    }

    public static void setDeviceName(final Context context, final String deviceName) {
        SharedPreferences sharedPref = context.getSharedPreferences(PreferencesConstants.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPref.edit();

        editor.putString(PreferencesConstants.DEVICE_NAME_TAG, deviceName);
        editor.apply();
    }

    /**
     * Empty until a name is stored, and again after clearAccountDetails removes it.
     */
    public static Optional<String> getDeviceName(final Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PreferencesConstants.SHARED_PREF_NAME, Context.MODE_PRIVATE);

        return Optional.ofNullable(sharedPref.getString(PreferencesConstants.DEVICE_NAME_TAG, null));
    }

    public static boolean isDoNotShowInstallPackagesRequest(final Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PreferencesConstants.SHARED_PREF_NAME, Context.MODE_PRIVATE);

        // Defaults to false, so the install permission request is shown until the user opts out.
        return sharedPref.getBoolean(PreferencesConstants.DO_NOT_SHOW_INSTALL_PERMISSION_REQUEST, false);
    }

    public static void setDoNotShowInstallPackagesRequest(final Context context, final boolean enabled) {
        SharedPreferences sharedPref = context.getSharedPreferences(PreferencesConstants.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPref.edit();

        editor.putBoolean(PreferencesConstants.DO_NOT_SHOW_INSTALL_PERMISSION_REQUEST, enabled);
        editor.apply();
    }

    /**
     * Only ever stores true. Nothing in this class sets the flag back to false.
     */
    public static void setTOSAccepted(final Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PreferencesConstants.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPref.edit();

        editor.putBoolean(PreferencesConstants.TOS_ACCEPTED, true);
        editor.apply();
    }

    public static boolean isTOSAccepted(final Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PreferencesConstants.SHARED_PREF_NAME, Context.MODE_PRIVATE);

        // Defaults to false until setTOSAccepted has run.
        return sharedPref.getBoolean(PreferencesConstants.TOS_ACCEPTED, false);
    }
}
