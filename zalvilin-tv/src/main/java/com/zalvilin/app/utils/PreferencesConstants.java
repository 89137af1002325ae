/*
 * Gathers the string keys under which settings, update timestamps, profile choice, account data
 * and remote config flags are stored, along with the name of the plain preference file.
 * SharedPreferencesUtils keeps most keys in that file. The token and PIN code keys are written
 * only to a separate encrypted file instead. LOCAL_LOGD stands apart from the others as a boolean
 * flag, not a key.
 */
package com.zalvilin.app.utils;

public class PreferencesConstants {
    public static final String UI_LOCALE = "ui.locale";

    public static final String TRACE_LOGS_ENABLED = "logs.trace.enabled";
    /**
     * A compile-time constant rather than a stored preference, so it cannot be changed at runtime
     * through the preference file.
     */
    public static final boolean LOCAL_LOGD = true;
    public static final String SHARED_PREF_NAME = "com.zalvilin.shared.preferences";

    public static final String PARENTAL_CONTROL_ENABLED = "parental.control.enabled";
    /**
     * This parental control code lives in the plain file, while PIN_CODE_TAG below is kept in the
     * encrypted file.
     */
    public static final String PARENTAL_CONTROL_PIN_CODE = "parental.control.pin.code";

    public static final String ICONS_3D_ENABLED = "icons.3d.enabled";

    public static final String SUBS_PREFERRED_LANG_TAG = "subs.preferred.lang.tag";

    public static final String AUDIO_PREFERRED_LANG_TAG = "audio.preferred.lang.tag";

    /**
     * Timestamp keys read back as -1 when unset. The interval and keep keys fall back to 24 hours,
     * 7 days and 12 hours in SharedPreferencesUtils.
     */
    public static final String EPG_UPDATE_TIMESTAMP = "epg.update.timestamp";
    public static final String EPG_UPDATE_INTERVAL_HOURS = "epg.update.interval.hours";
    public static final String EPG_KEEP_TIME_DAYS = "epg.keep.time.days";
    public static final String EPG_CACHE_ENABLED = "epg.cache.enabled";

    public static final String VOD_UPDATE_TIMESTAMP = "vod.update.timestamp";
    public static final String VOD_UPDATE_INTERVAL_HOURS = "vod.update.interval.hours";

    public static final String ACTIVE_PROFILE_ID = "active.profile.id";

    /**
     * The account and device names are stored in the plain file, and the token and PIN in the
     * encrypted one. clearAccountDetails removes all four.
     */
    public static final String ACCOUNT_NAME_TAG = "verification.account.name.tag";
    public static final String DEVICE_NAME_TAG = "verification.device.name.tag";
    public static final String TOKEN_TAG = "verification.token.tag";
    public static final String PIN_CODE_TAG = "verification.pin.code.tag";

    /**
     * When unset, the two remote config flags read as false and the title reads as an empty
     * Optional.
     */
    public static final String REMOTE_CONFIG_PROFILE_EDITING_ENABLED = "remote.config.profile.editing.enabled";
    public static final String REMOTE_CONFIG_TITLE = "remote.config.title";
    public static final String REMOTE_CONFIG_DEVICE_LOGOUT_ENABLED = "remote.config.device.logout.enabled";

    public static final String DO_NOT_SHOW_INSTALL_PERMISSION_REQUEST = "permission.install.donotshow";
    public static final String TOS_ACCEPTED = "tos.accepted";
}
