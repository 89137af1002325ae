/*
 * Keeps the app's settings and session state in the default SharedPreferences behind a single
 * shared instance: tokens, login and access flags, remote configuration and theme values, playback
 * options, consent choices and lists of video SKUs. Most setters go through put, which picks the
 * typed SharedPreferences call from the value's runtime class, removes the key when given null,
 * and stores any other object as Gson JSON. Getters either go through get, which yields null for
 * an absent key, or read the store directly with a fallback default. Compound setters such as
 * setConfig, setConfTheme, setConfColors, saveUserSession and saveUser write a JSON blob and also
 * copy selected fields to their own keys, so single values can be read without parsing the blob.
 * Logged-in state spans several keys at once: isUserLogged needs a login, a user token and the
 * authenticated flag together.
 */
package com.fentatix.commons.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.fentatix.commons.R;
import com.fentatix.commons.analytics.AnalyticsManager;
import com.fentatix.commons.model.AppSession;
import com.fentatix.commons.model.Config;
import com.fentatix.commons.model.VideoProps;
import com.fentatix.commons.model.conf.Colors;
import com.fentatix.commons.model.conf.ConfTheme;
import com.fentatix.commons.model.conf.Consent;
import com.fentatix.commons.model.user.User;
import com.fentatix.commons.utils.Constants;
import com.fentatix.commons.utils.HCNXLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.jetbrains.annotations.NotNull;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Not created with new: callers obtain it through getInstance, so every caller reads and writes
 * the same default preferences file and sees each other's changes at once.
 */
public class ProjectPreferences {

    private static final String TAG = ProjectPreferences.class.getSimpleName();
    private static final String PREF_CONFIG = "Configuration";
    private static final java.lang.String PREF_SITE_ID = "siteID";
    private static final java.lang.String PREF_ROOT_SITE_ID = "rootSiteID";
    private static final java.lang.String PREF_IS_MULTI_CHANNEL = "multiChannel";
    private static final java.lang.String PREF_CONF_NAME = "ConfigName";
    public static final String KEY_APP_TOKEN = "appToken";
    private static final String KEY_USER_TOKEN = "userToken";
    private static final String KEY_USER_SESSION = "UserSession";
    private static final String PREF_SELECTED_BITRATE_AUTO = "PREF_BITRATE";
    private static final java.lang.String PREF_ONLY_WIFI = "onlyWifi";
    private static final java.lang.String PREF_ALLOW_NOTIF = "allowNotif";
    private static final java.lang.String PREF_ALLOW_NOTIF_EMAIL = "allowNotifEmail";
    private static final java.lang.String PREF_HOME_UPDATED = "HomeUpdaed";
    private static final String KEY_COUNTRY_CODE = "country";
    private static final java.lang.String KEY_APP_SESSION = "AppSession";
    private static final java.lang.String KEY_IS_AUTHENTICATED = "KEY_IS_AUTHENTICATED";

    private static final java.lang.String PREF_MONTHLY_OFFER = "offerMonthlySKU";
    private static final java.lang.String PREF_YEARLY_OFFER = "offerYearlySKU";
    private static final java.lang.String PREF_MONTHLY_ID = "offerMonthlyId";
    private static final java.lang.String PREF_YEARLY_ID = "offerYearlyId";
    private static final java.lang.String VIDEO_VIEWS = "VideosViews";
    private static final java.lang.String KEY_PIP = "pip";
    private static final java.lang.String VIDEO_FAVORITES_SKUS = "VideosFavsSkus";
    /**
     * Prefixes for per-access keys: the access id is appended, so id 12 gives the keys Access-12
     * and userAccess-12, each holding the integer 12.
     */
    private static final java.lang.String KEY_ACCESS = "Access-";
    private static final java.lang.String KEY_USER_ACCESS = "userAccess-";
    private static final java.lang.String KEY_ACCESS_TYPE = "accessType";
    private static final java.lang.String KEY_LOGIN = "KeyLogin";
    /**
     * Default handed to the typed getters inside get; get checks contains first, so this value is
     * not returned for an absent key.
     */
    private static final Integer BAD_VALUE = -1;
    private static final java.lang.String KEY_VISIT_TOKEN = "visitToken";
    private static final java.lang.String PREF_CONSENT = "consent";
    private static final java.lang.String KEY_COOKIES = "cookies";
    private static final java.lang.String KEY_VOLUME = "pumpTheVolume";
    private static final java.lang.String PREF_FIRST_LAUNCH = "IsFirstLaunch";
    private static final java.lang.String PREF_GOOGLE_TOKEN = "PREF_GOOGLE_TOKEN";
    private static final java.lang.String PREF_FACEBOOK_TOKEN = "PREF_FACEBOOK_TOKEN";
    private static final java.lang.String KEY_CONSENT_MAIL = "consentMail";
    private static final java.lang.String KEY_CONSENT_CONFIG_KEY = "consentConfigKey";
    private static final java.lang.String KEY_CONSENT_CONFIG = "consentConfig";
    private static final java.lang.String PREF_ALREADY_SEEN_SKUS = "PREF_ALREADY_SEEN_SKUS";

    private static final java.lang.String PREF_CURRENT_CARRIER = "PREF_CURRENT_CARRIER";
    private static final java.lang.String PREF_CURRENT_IP = "PREF_CURRENT_IP";

    private static final java.lang.String PREF_COOKIES_STRICTLY = "cookiesStrictly";
    private static final java.lang.String PREF_COOKIES_AUDIENCE = "cookiesAudience";
    private static final java.lang.String PREF_COOKIES_MARKET = "cookiesMarket";

    private static final java.lang.String KEY_UNIQUE_ID = "keyUniqueID";
    private static final java.lang.String KEY_FEATURED = "featured";
    private static final String KEY_DOMAIN = "keyDomain";


    private static final String VIDEO_VIEWS_SKUS = "VideosViewsSkus";
    private static final java.lang.String KEY_BILL_SESSION = "BillSess";
    private static final java.lang.String KEY_HAVE_ACCESS = "access";
    private static final java.lang.String KEY_NEW_DOWNLOAD = "HeyNewDownload";

    private static final java.lang.String PREF_PERCENT_COMPLETED_MARKER = "PREF_PERCENT_COMPLETED_MARKER";

    private static final java.lang.String CONF_BG = "prehome_bg-video_default";
    private static final java.lang.String CONF_BG_SM = "prehome_bg-video_xs";
    private static final java.lang.String CONF_ICON = "AppIcon";

    private static final java.lang.String CONF_FILE = "channelSiteFile";
    private static final java.lang.String CONF_BODY_BG_COLOR = "BodyBgColor";
    private static final java.lang.String CONF_NAV_COLOR = "NavBgColor";
    private static final java.lang.String CONF_TITLE_COLOR = "TitleColor";
    private static final java.lang.String CONF_BG_COLOR = "BgColor";
    private static final java.lang.String CONF_CARD_COLOR = "CardColor";
    private static final java.lang.String CONF_TXT_COLOR = "TxtColor";
    private static final java.lang.String CONF_COLOR_ACCENT = "ColorAccent";
    private static final java.lang.String CONF_BUTTON_COLOR = "BtnColor";

    private static final java.lang.String CONF_HOME_BACKGROUND = "HomeBg";
    private static final java.lang.String CONF_BG_P = "AppBgPortrait";
    private static final java.lang.String CONF_BG_L = "AppBgLand";
    private static final java.lang.String CONF_THEME = "AppTheme";
    private static final java.lang.String CONF_COLORS = "confColors";
    private static final java.lang.String CONF_TRANSLATION_URL = "TranslateUrl";
    private static final java.lang.String KEY_MARKET_TOP = "home_market-top_sm.jpg";
    /**
     * Prefix for per-channel logo keys: the channel id is appended, so channel 7 is stored under
     * logo_7.
     */
    private static final java.lang.String CONF_CHANNELS_LOGOS = "logo_";
    private static final java.lang.String KEY_MARKET_MIDDLE = "home_market-bottom_sm.jpg";
    private static final java.lang.String KEY_MARKET_BOTTOM = "home_market-bottom_sm.jpg";



    /**
     * Fallback SKUs that getMonthlyOffer and getYearlyOffer return when no non-empty offer is
     * stored.
     */
    private static final java.lang.String DEF_OFFER_MONTH = "tvp_fr_android_1month_autorenew_799_promo_1week";
    private static final java.lang.String DEF_OFFER_YEAR = "tvp_fr_amazon_1year_autorenew_7999";




    private static final java.lang.String KEY_USER_IDENTITYID = "identityId";

    private static final String KEY_PRE_LOGIN = "pre-login_firetv";
    private static final String KEY_MARKET_TOP_TV = "home_market-top_firetv";
    private static final String KEY_MARKET_MIDDLE_TV = "home_carousel-market-1_firetv";
    private static final String KEY_MARKET_BOTTOM_TV = "home_market-bottom_firetv";

    /**
     * Created lazily by getInstance and kept for the life of the process; the Context passed on
     * the first call is the one kept.
     */
    private static ProjectPreferences mInstance;

    private int UPDATE_PERIOD = 14400; // default 4 hours in seconds

    /**
     * Kept only for resource lookups, as in getColorAccent, which resolves the fallback accent
     * color through it.
     */
    private Context mContext;
    /**
     * The application's default shared preferences, so keys here share one namespace with any
     * other code using that file.
     */
    private final SharedPreferences mPreferences;

    private ProjectPreferences(Context context){
        mContext = context;
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }


    /**
     * Lazy singleton: the first call builds the instance from c, and later calls return it and
     * ignore their argument.
     */
    public static ProjectPreferences getInstance(Context c){
        return mInstance == null ? mInstance = new ProjectPreferences(c) : mInstance;
    }

    /**
     * Gives callers a raw editor on the same store; nothing is saved until the caller itself calls
     * apply or commit on it.
     */
    public SharedPreferences.Editor getEditor(){
        return mPreferences.edit();
    }

    /**
     * Central writer. Passing null deletes the key, so a setter called with null clears its value
     * instead of storing a null. Integer, Float, Long, String, Boolean and Set values use the
     * matching typed call; any other object is serialised with Gson under its runtime class, so a
     * List of VideoProps becomes a JSON array string.
     */
    private <T> void put(String key, T value){
        SharedPreferences.Editor editor = mPreferences.edit();
        if(value == null)
            editor.remove(key);
        else if(value instanceof Integer)
            editor.putInt(key, (Integer) value);
        else if(value instanceof Float)
            editor.putFloat(key, (Float) value);
        else if(value instanceof Long)
            editor.putLong(key, (Long) value);
        else if(value instanceof String)
            editor.putString(key, (String) value);
        else if(value instanceof Boolean)
            editor.putBoolean(key, (Boolean) value);
        else if(value instanceof Set)
            editor.putStringSet(key, (Set<String>) value);
        else
            editor.putString(key, new Gson().toJson(value, value.getClass()));

        // apply updates the in-memory map at once and writes to disk in the background, so a get
        // right after put sees the new value.
        editor.apply();
    }

    /**
     * Central reader. The requested class must match what put stored: reading a key written as a
     * Boolean with String.class makes SharedPreferences throw ClassCastException. Classes outside
     * the typed branches are parsed from the stored JSON string with Gson.
     */
    private <T> T get(String key, Class<?> type){

        if(key == null) throw new IllegalArgumentException("Key cant be null");

        Object o = null;
        // An absent key returns null here, before any typed read, so callers can tell "never
        // stored" apart from a stored default such as false or 0.
        if(!mPreferences.contains(key)) return null;
        // The branch is chosen by isAssignableFrom in this order: Integer.class returns the int
        // branch, Float.class skips it because Integer is not a Float, and Config.class matches no
        // typed branch and goes to Gson. List.class also falls through to Gson, since a List is
        // not assignable from Set.
        if(type.isAssignableFrom(Integer.class))
            o = mPreferences.getInt(key, BAD_VALUE);
        else
        if(type.isAssignableFrom(Float.class))
            o = mPreferences.getFloat(key, BAD_VALUE);
        else
        if(type.isAssignableFrom(Long.class))
            o = mPreferences.getLong(key, BAD_VALUE);
        else
        if(type.isAssignableFrom(String.class))
            o = mPreferences.getString(key, null);
        else
        if(type.isAssignableFrom(Boolean.class))
            o = !mPreferences.contains(key) ? false : mPreferences.getBoolean(key, false);
        else
        if(type.isAssignableFrom(Set.class))
            o = mPreferences.getStringSet(key, null);
        else
            o = new Gson().fromJson(mPreferences.getString(key, null), (Class<T>)type);

        // Reached when a present key still yields null, such as a JSON string that Gson parses to
        // null; the miss is logged and null is returned.
        if (o == null) {
            HCNXLog.e(TAG, "MEF, 2 " + key + " Class: " + type.getClass() + "Cast: " + type.cast(o) + "  Class.isAssignableFrom:  " + type.isAssignableFrom(Boolean.class));
            return null;
        } else {
            return (T) o;
        }
    }

    /**
     * Removes the key only when present; otherwise just logs, so removing twice has no effect
     * beyond the log line.
     */
    public void remove(String key){
        if(mPreferences.contains(key)) mPreferences.edit().remove(key).apply();
        else HCNXLog.e(TAG, "Havent in prefs "+ key);
    }

    public void setCookies(HashSet<String> cookies) {
        put(KEY_COOKIES, cookies);
    }
    /**
     * Returns null when no cookie set was stored; otherwise the set held by SharedPreferences.
     */
    public HashSet<String> getCookies(){
        return mPreferences.getStringSet(KEY_COOKIES, null) != null ?
                (HashSet<String>)mPreferences.getStringSet(KEY_COOKIES, null)
                : null ;
    }
    public String getUniqueID() {
        return mPreferences.getString(KEY_UNIQUE_ID, null);
    }

    public void setUniqueID(String uniqueID) {
        put(KEY_UNIQUE_ID, uniqueID);
    }
    public String getLogin() {
        return mPreferences.getString(KEY_LOGIN, null);
    }

    public void setLogin(String value) {
        put(KEY_LOGIN, value);
    }

    /**
     * Stores the whole session as JSON and its token again as a plain string, so getUserToken can
     * read it without parsing; the mail becomes the login only when non-empty. This alone does not
     * make isUserLogged true, since that also needs setIsAuthenticated(true).
     */
    public void saveUserSession(User.Session session){
        put(KEY_USER_SESSION, session);
        put(KEY_USER_TOKEN, session.getToken());
        if(!TextUtils.isEmpty(session.getMail())) setLogin(session.getMail());
    }

    /**
     * Parses the JSON written by saveUserSession; null when no session was saved or after
     * dropUser.
     */
    @Nullable
    public User.Session getUserSession() {
        return get(KEY_USER_SESSION, User.Session.class);
    }

    /**
     * Stores the session JSON, the app token as a plain string, and the country only when the
     * session carries a non-empty one, so an empty country keeps the previous code.
     */
    public void saveAppSession(AppSession appSession){
        put(KEY_APP_SESSION, appSession);
        put(KEY_APP_TOKEN, appSession.getAppToken());
        if(!TextUtils.isEmpty(appSession.getCountry()))setCountry(appSession.getCountry());
    }

    public void setUserToken(String token) {
        put(KEY_USER_TOKEN, token);
    }
    /**
     * Besides storing the code, pushes it to the analytics manager so both stay in step; a null
     * code removes the stored one.
     */
    public void setCountry(String code){
        put(KEY_COUNTRY_CODE, code);
        AnalyticsManager.INSTANCE.updateCountryCode(code);
    }
    /**
     * Falls back to "fr" when the stored code is absent or empty.
     */
    public String getCountryCode(){
        String countryCode =  get(KEY_COUNTRY_CODE, String.class);
        return TextUtils.isEmpty(countryCode) ? "fr" : countryCode;
    }
    public User.Session getAppSession() {
        return get(KEY_APP_SESSION, AppSession.class);
    }

    public void setAppToken(String t) {
        put(KEY_APP_TOKEN,t);
    }

    public String getAppToken() {
        return mPreferences.getString(KEY_APP_TOKEN, null);
    }

    public String getUserToken() {
        return mPreferences.getString(KEY_USER_TOKEN, null);
    }

    public void dropUserToken() {
        remove(KEY_USER_TOKEN);
    }
    public String getIdentityId() {
        return mPreferences.getString(KEY_USER_IDENTITYID, null);
    }

    public void setVisitToken(String t){
        put(KEY_VISIT_TOKEN, t);
    }
    public String getVisitToken() {
        return mPreferences.getString(KEY_VISIT_TOKEN, null);
    }

    /**
     * True only when a login, a user token and the authenticated flag are all present; any one
     * missing yields false.
     */
    public boolean isUserLogged(){
        if(getLogin() == null || getUserToken() == null) return false;
        return isAuthenticated();
    }

    /**
     * Login is required only in multi-channel mode; single-channel setups never need it.
     */
    public boolean needLogin() {
        return isMultiChannel() && !isUserLogged();
    }

    /**
     * Each removal is committed synchronously, so the user is gone from disk on return. Login,
     * identity id, user session, user token, the access flag and the app token are removed; the
     * authenticated flag and the per-id access keys stay, and isUserLogged turns false because
     * login and token are gone.
     */
    public void dropUser() {
        mPreferences.edit().remove(KEY_LOGIN).commit();
        mPreferences.edit().remove(KEY_USER_IDENTITYID).commit();
        mPreferences.edit().remove(KEY_USER_SESSION).commit();
        mPreferences.edit().remove(KEY_USER_TOKEN).commit();
        mPreferences.edit().remove(KEY_HAVE_ACCESS).commit();
        mPreferences.edit().remove(KEY_APP_TOKEN).commit();
        HCNXLog.i(TAG, "dropUser!!!");
    }

    /**
     * Wipes every key of the default preferences file synchronously, including configuration and
     * theme values, not only user data.
     */
    public void clear(){
        mPreferences.edit().clear().commit();
    }

    /**
     * The identity id is always written, so a user without one removes any stored id through put's
     * null rule; login and country are only written when non-empty. customerAccess must be
     * non-null, since it is iterated.
     */
    public void saveUser(User usr) {
        HCNXLog.w(TAG, "saveUser " + new Gson().toJson(usr));
        putUserAccesses(usr.getCustomerAccess());

        if(!TextUtils.isEmpty(usr.getLogin())) put(KEY_LOGIN, usr.getLogin());
        if(!TextUtils.isEmpty(usr.getCountry())) setCountry(usr.getCountry());
        put(KEY_USER_IDENTITYID, usr.getIdentityId());
    }

    /**
     * For each id, writes userAccess-<id> = id and sets the access flag to true. An empty list
     * writes nothing and leaves the flag as it was, so it never switches access off.
     */
    private void putUserAccesses(List<Integer> customerAccess) {
        for (Integer id : customerAccess) {
            put(KEY_USER_ACCESS + id, id);
            HCNXLog.w(TAG, "putUserAccesses Key: " + KEY_USER_ACCESS + id);
            setAccess(true);
        }
    }

    /**
     * Same pattern as putUserAccesses with the Access- prefix: id 5 gives Access-5 = 5 and sets
     * the access flag to true.
     */
    public void putAccesses(List<Integer> accessList) {
        for (Integer id : accessList) {
            put(KEY_ACCESS + id, id);
            HCNXLog.w(TAG, "putAccesses Key: " + KEY_ACCESS + id);
            setAccess(true);
        }
    }
    private void setAccess(boolean b) {
        HCNXLog.w(TAG, "setAccess " + b);
        put(KEY_HAVE_ACCESS, b);
    }

    /**
     * false when the flag was never stored; put stores it as a Boolean, so get reads it through
     * the Boolean branch.
     */
    public boolean haveAccess() {
        Boolean access = get(KEY_HAVE_ACCESS, Boolean.class);
        if (access == null) {
            return false;
        } else {
            return access;
        }
    }

    /**
     * Returns null until putVolume has been called, so callers must supply their own default.
     */
    public Float getVolume() {
        return get(KEY_VOLUME, Float.class);
    }

    public void putVolume(float volume) {
        put(KEY_VOLUME, volume);
    }
    public void setBitrateAuto(boolean enabled){
        put(PREF_SELECTED_BITRATE_AUTO, enabled);
    }
    /**
     * Automatic bitrate is on until setBitrateAuto(false) is stored.
     */
    public boolean isBitrateAuto(){
        return mPreferences.getBoolean(PREF_SELECTED_BITRATE_AUTO, true);
    }

    public void putIsInPictureInPictureMode(boolean wasInPictureInPictureMode) {
        put(KEY_PIP, wasInPictureInPictureMode);
    }

    /**
     * true until hasLaunched stores false; clear resets it to true again.
     */
    public boolean isFirstLaunch() {
        return mPreferences.getBoolean(PREF_FIRST_LAUNCH, true);
    }

    public void hasLaunched() {
        put(PREF_FIRST_LAUNCH, false);
    }

    public String getFacebookToken() {
        return mPreferences.getString(PREF_FACEBOOK_TOKEN, null);
    }

    public void setFacebookToken(String jsonToken) {
        put(PREF_FACEBOOK_TOKEN, jsonToken);
    }

    public String getGoogleToken() {
        return mPreferences.getString(PREF_GOOGLE_TOKEN, null);
    }

    public void setGoogleToken(String jsonToken) {
        put(PREF_GOOGLE_TOKEN, jsonToken);
    }

    /**
     * Copies the default site id, name, config file name and the first domain to their own keys,
     * then stores the whole Config as JSON. A null site id or name removes the stored value; an
     * empty or null domain list keeps the previous domain.
     */
    public void setConfig(Config config){
        setSiteId(config.defaultSiteId);
        setName(config.name);
        setConfFile(config.configName);
        if(config.domains != null && !config.domains.isEmpty())
            setDomain(config.domains.get(0));
        put(PREF_CONFIG, config);
    }
    private void setDomain(String domain) {
        put(KEY_DOMAIN, domain);
    }
    @Nullable
    public String getDomain() {
        return get(KEY_DOMAIN, String.class);
    }
    private void setConfFile(String confFile) {
        put(CONF_FILE, confFile);
    }
    @Nullable
    public String getConfFile(){
        return get(CONF_FILE, String.class);
    }
    @Nullable
    public Config getConfig(){
        return get(PREF_CONFIG, Config.class);
    }

    public void setSiteId(Integer siteID) {
        put(PREF_SITE_ID, siteID);
    }

    /**
     * Uses the stored id when present, otherwise a fixed default id. The contains check comes
     * first, so the unboxing cast never meets the null that get returns for an absent key.
     */
    public int getSiteId() {
        return mPreferences.contains(PREF_SITE_ID) ? (int)get(PREF_SITE_ID, Integer.class)
                : Integer.parseInt("4054");
    }
    public void setRootSiteId(Integer rootSiteId) {
        put(PREF_ROOT_SITE_ID, rootSiteId);
    }

    public int getRootSiteId() {
        return mPreferences.contains(PREF_ROOT_SITE_ID) ? (int)get(PREF_ROOT_SITE_ID, Integer.class)
                : Integer.parseInt("4054");
    }

    public void setName(String name) {
        put(PREF_CONF_NAME, name);
    }
    /**
     * Falls back to a fixed default name when none is stored; get runs twice when one is present.
     */
    @NotNull
    public String getConfName() {
        return get(PREF_CONF_NAME, String.class) == null ? "Armystories" :
                get(PREF_CONF_NAME, String.class);
    }
    /**
     * The JSON theme is stored first, then its fields are copied out: background goes to both the
     * default and the portrait key, landscape is skipped only when null, so an empty string is
     * stored, and the others are skipped when empty.
     */
    public void setConfTheme(ConfTheme theme) {
        HCNXLog.i(TAG, "set ConfTheme ");
        put(CONF_THEME, theme);
        if(!TextUtils.isEmpty(theme.logo)) setIcon(theme.logo);
        if(!TextUtils.isEmpty(theme.background)) setBackground(theme.background);
        if(!TextUtils.isEmpty(theme.background)) setBackgroundP(theme.background);
        if(theme.backgroundLandscape != null) setBackgroundL(theme.backgroundLandscape);
        if(!TextUtils.isEmpty(theme.backgroundSm)) setBackgroundSM(theme.backgroundSm);
    }
    private ConfTheme getConfTheme() {
        return get(CONF_THEME, ConfTheme.class);
    }

    private void setBackgroundP(String imgUrl){
        put(CONF_BG_P, imgUrl);
    }

    public String getBackgroundP(){
        return get(CONF_BG_P, String.class);
    }

    private void setBackgroundSM(String imgUrl){
        put(CONF_BG_SM, imgUrl);
    }
    public String getBackgroundSM(){
        return get(CONF_BG_SM, String.class);
    }
    public String getBackgroundL(){
        return get(CONF_BG_L, String.class);
    }

    private void setBackgroundL(String imgUrl){
        put(CONF_BG_L, imgUrl);
    }


    public void setIcon(String icon) {
        put(CONF_ICON, icon);
    }

    /**
     * Uses the stored icon, else the value under the logo_prehome key, which may also be null.
     */
    public String getConfIcon(){
        return get(CONF_ICON, String.class) == null ?
                get("logo_prehome", String.class) : get(CONF_ICON, String.class);
    }

    public String getBackground(){
        return get(CONF_BG, String.class);
    }
    public void setBackground(String uri){
        put(CONF_BG, uri);
    }

    /**
     * Stores the whole Colors object as JSON and copies bodyBg, navBg and txtPrimary to the
     * single-color keys; txtPrimary is written to both the background and the text color keys.
     */
    public void setConfColors(Colors colors) {
        put(CONF_COLORS, colors);
        setBodyBgColor(colors.bodyBg);
        setBackgroundColor(colors.txtPrimary);
        setNavigationColor(colors.navBg);
        setTextColor(colors.txtPrimary);
    }
    @Nullable
    public Colors getColors(){
        return get(CONF_COLORS, Colors.class);
    }

    /**
     * True as soon as setConfColors has run once, whatever the values inside the stored Colors.
     */
    public boolean haveColors() {
        return mPreferences.contains(CONF_COLORS) ? true : false;
    }

    private void setBodyBgColor(String color) {
        put(CONF_BODY_BG_COLOR, color);
    }

    /**
     * #000000 when no body color has been stored; a stored value is returned as is.
     */
    @NotNull
    public String getBodyBgColor() {
        return mPreferences.contains(CONF_BODY_BG_COLOR) ?
                get(CONF_BODY_BG_COLOR, String.class)
                : "#000000";
    }

    private void setNavigationColor(String color) {
        put(CONF_NAV_COLOR, color);
    }
    @NotNull
    public String getNavigationColor() {
        if (mPreferences.contains(CONF_NAV_COLOR)) {
            return get(CONF_NAV_COLOR, String.class);
        } else {
            HCNXLog.e(TAG, "MEF, no Navigation Color!!!");
            return "#000000";
        }
    }

    /**
     * Uses the primary field of the stored Colors when non-empty, else the primary color resource.
     * A non-empty primary must be a form Color.parseColor accepts, such as #RRGGBB, or it throws
     * IllegalArgumentException. getColors parses the stored JSON on each of its up to three calls.
     */
    public int getColorAccent() {
        int def = ContextCompat.getColor(mContext, R.color.primary);
        if (getColors() == null) {
            return def;
        } else {
            return !TextUtils.isEmpty(getColors().primary) ?
                    Color.parseColor(getColors().primary)
                    : def;
        }
    }

    private void setBackgroundColor(String color) {
        put(CONF_BG_COLOR, color);
    }

    /**
     * Falls back to #a8a8a8 when the stored color is absent or empty; getCardColor uses the same
     * rule and default.
     */
    @NotNull
    public String getBackgroundColor() {
        String color = get(CONF_BG_COLOR, String.class);
        return !TextUtils.isEmpty(color) ? color : "#a8a8a8";
    }

    private void setCardColor(String color) {
        put(CONF_CARD_COLOR, color);
    }
    @NotNull
    public String getCardColor() {
        String color =(get(CONF_CARD_COLOR, String.class));
        return !TextUtils.isEmpty(color) ? color : "#a8a8a8";
    }

    private void setTitleColor(String color) {
        put(CONF_TITLE_COLOR, color);
    }

    public String getTitleColor() {
        return get(CONF_TITLE_COLOR, String.class);
    }

    private void setTextColor(String color){
        put(CONF_TXT_COLOR, color);
    }

    /**
     * Falls back to #FFFFFF when the stored text color is absent or empty.
     */
    @NotNull
    public String getTextColor() {
        String color = get(CONF_TXT_COLOR, String.class);
        return !TextUtils.isEmpty(color) ? color : "#FFFFFF";
    }

    @NotNull
    public String getUserLangcode() {
        return "FR";
    }

    public void setTranslationUrl(String url) {
        put(CONF_TRANSLATION_URL, url);
    }
    public String getConfTranslationUrl(){
        return get(CONF_TRANSLATION_URL, String.class);
    }
    public void setConfTranslationUrl(String value){
        put(CONF_TRANSLATION_URL, value);
    }

    /**
     * Looks the key up as a string, so it is true only when a non-null string is stored; a key
     * holding another type makes SharedPreferences throw ClassCastException.
     */
    public boolean contains(String key) {
        return mPreferences.getString(key, null) != null;
    }

    public String getString(final String key) {
        return mPreferences.getString(key, null);
    }

    public void newDownload(boolean is) {
        put(KEY_NEW_DOWNLOAD, is);
    }

    public boolean haveNewDownloads() {
        return mPreferences.getBoolean(KEY_NEW_DOWNLOAD, false);
    }


    public boolean optionsActivated() {
        return false;
    }

    public boolean isProspect() {
        return !haveAccess();
    }

    /**
     * Appends without checking for duplicates, so adding the same SKU twice keeps two entries;
     * unfavorite then removes only one of them.
     */
    public void addFavorite(String videoSku){
        final List<String> favorites = getFavorites();
        favorites.add(videoSku);
        putFavorites(favorites);
    }

    private void putFavorites(List<String> favorites) {
        put(VIDEO_FAVORITES_SKUS, favorites);
    }

    /**
     * The list is stored as a JSON array and parsed back with List.class, giving a list of
     * strings; never null, as a missing key gives a new empty list.
     */
    @NonNull
    public List<String> getFavorites() {
        List<String> favorites = get(VIDEO_FAVORITES_SKUS, List.class);
        return favorites == null ? new ArrayList<>() : favorites;
    }

    public boolean isFavorite(String contentId) {
        return getFavorites().contains(contentId);
    }

    /**
     * List.remove(Object) drops only the first matching SKU; the list is saved back even when
     * nothing was removed.
     */
    public void unfavorite(String contentId) {
        List<String> favorites = getFavorites();
        if(favorites != null && !favorites.isEmpty()) favorites.remove(contentId);
        putFavorites(favorites);
    }


    public void putVideosResumed(List<VideoProps> videos) {
        put(VIDEO_VIEWS, videos);
    }
    /**
     * Rebuilds the list without any entry whose SKU equals sku, matching case-sensitively, unlike
     * isResumed; when no list is stored, nothing is written.
     */
    public void deleteFromResumed(String sku) {
        Log.i("[QEO] deleting shared: ", sku);
        final List<VideoProps> viewed = getVideosResumed();
        if(viewed == null) return;
        final List<VideoProps> views = new ArrayList<>();
        for(VideoProps v : viewed){
            if(!Objects.equals(v.getSku(), sku)) views.add(v);
        }
        putVideosResumed( views);
    }
      /**
       * The TypeToken keeps the element type, so Gson builds VideoProps objects and not maps;
       * returns null when nothing is stored.
       */
      public ArrayList<VideoProps> getVideosResumed() {
        final Type type = new TypeToken<ArrayList<VideoProps>>(){}.getType();
        return (new Gson())
                .fromJson(mPreferences.getString(VIDEO_VIEWS, null), type);
    }

    /**
     * Matches SKUs ignoring case and returns the first hit, skipping null entries and entries
     * without a SKU; null for an empty SKU or when nothing matches. videoSku must be non-null.
     */
    public VideoProps isResumed(String videoSku) {
        VideoProps prop = null;
        final List<VideoProps> videosResumed = getVideosResumed();
        if(videosResumed == null || videosResumed.isEmpty() || videoSku.isEmpty()) return prop;

        for(VideoProps props : videosResumed) if(props != null && props.getSku() != null && props.getSku().equalsIgnoreCase(videoSku)) return props;
        return prop;
    }

    public void setFeatured(String videoSku) {
        put(KEY_FEATURED, videoSku);
    }
    public String getFeatured (){
        return get(KEY_FEATURED, String.class);
    }

    /**
     * Reads the logo stored under logo_ plus the channel id; null when setChannelLogo was never
     * called for that id.
     */
    public String getChannelLogo(String channelId){
        return get(CONF_CHANNELS_LOGOS+channelId, String.class);
    }
    public void setChannelLogo(String id, String imgUri){
        put(CONF_CHANNELS_LOGOS+id, imgUri);
    }
    public String billingSessId(){
        return get(KEY_BILL_SESSION, String.class);
    }

    public void setKeyBillSession(String s){
        put(KEY_BILL_SESSION, s);
    }

    public void setConsentCGUs(Consent item){
        put(KEY_CONSENT_CONFIG_KEY, item);
    }

    @Nullable
    public Consent getConsentCGUs(){
        return get(KEY_CONSENT_CONFIG_KEY, Consent.class);
    }

    public void setConsentMail(Consent consent) {
        put(KEY_CONSENT_MAIL, consent);
    }
    @Nullable
    public Consent getConsentMail() {
        return get(KEY_CONSENT_MAIL, Consent.class);
    }


    public String getPreLoginBackground(){
        return get(KEY_PRE_LOGIN, String.class);
    }

    public String getMarketTopTV(){
        return get(KEY_MARKET_TOP_TV, String.class);
    }
    public String getMarketBigTV(){
        return get(KEY_MARKET_MIDDLE_TV, String.class);
    }
    public String getMarketBottomTV(){
        return get(KEY_MARKET_BOTTOM_TV, String.class);
    }
    public String getMarketTop(){
        return get(KEY_MARKET_TOP, String.class);
    }
    public String getMarketMid(){
        return get(KEY_MARKET_TOP, String.class);
    }
    public String getMarketBig(){
        return get(KEY_MARKET_MIDDLE, String.class);
    }
    public String getMarketBottom(){
        return get(KEY_MARKET_BOTTOM, String.class);
    }

    public void setMonthlyId(int key){
        put(PREF_MONTHLY_ID, key);
    }

    /**
     * Stored id when present, otherwise a fixed default id; getYearlyId uses the same default.
     */
    public int getMonthlyId(){
        return mPreferences.contains(PREF_MONTHLY_ID) ? (int) get(PREF_MONTHLY_ID, Integer.class) : 201564;
    }

    public void setYearlyId(int key){
        put(PREF_YEARLY_ID, key);
    }

    public int getYearlyId(){
        return  !mPreferences.contains(PREF_YEARLY_ID) ? 201564 :(int) get(PREF_YEARLY_ID, Integer.class);
    }

    public void setMonthlyOffer(String val){
        put(PREF_MONTHLY_OFFER, val);
    }

    /**
     * Falls back to the default monthly SKU when the stored one is absent or empty; otherwise get
     * reads the key again and returns it.
     */
    public String getMonthlyOffer(){
        final String offerMonthlySKU = get(PREF_MONTHLY_OFFER, String.class);
        return TextUtils.isEmpty(offerMonthlySKU) ? DEF_OFFER_MONTH : get(PREF_MONTHLY_OFFER, String.class);
    }

    public void setYearlyOffer(String val){
        put(PREF_YEARLY_OFFER, val);
    }

    public String getYearlyOffer(){
        final String offerYearlySKU = get(PREF_YEARLY_OFFER, String.class);
        return TextUtils.isEmpty(offerYearlySKU) ? DEF_OFFER_YEAR : offerYearlySKU;
    }

    public void setMulti(boolean auto){
        put(PREF_IS_MULTI_CHANNEL, auto);
    }

    public boolean isMultiChannel(){
        return mPreferences.getBoolean(PREF_IS_MULTI_CHANNEL, false);
    }

    public void setOnlyWifi(boolean auto){
        put(PREF_ONLY_WIFI, auto);
    }

    public boolean isOnlyWifi(){
        return mPreferences.getBoolean(PREF_ONLY_WIFI, false);
    }

    public void setAllowNotif(boolean auto){
        put(PREF_ALLOW_NOTIF, auto);
    }

    public boolean isAllowNotif(){
        return mPreferences.getBoolean(PREF_ALLOW_NOTIF, false);
    }

    public void setAllowNotifEmail(boolean auto){
        put(PREF_ALLOW_NOTIF_EMAIL, auto);
    }

    public boolean isAllowNotifEmail(){
        return mPreferences.getBoolean(PREF_ALLOW_NOTIF_EMAIL, false);
    }

    public void setCookiesStrictly(boolean auto){
        put(PREF_COOKIES_STRICTLY, auto);
    }

    public boolean isCookiesStrictly(){
        return mPreferences.getBoolean(PREF_COOKIES_STRICTLY, false);
    }

    public void setCookiesAudience(boolean auto){
        put(PREF_COOKIES_AUDIENCE, auto);
    }

    public boolean isCookiesAudience(){
        return mPreferences.getBoolean(PREF_COOKIES_AUDIENCE, false);
    }

    public void setCookiesMarket(boolean auto){
        put(PREF_COOKIES_MARKET, auto);
    }

    public boolean isCookiesMarket(){
        return mPreferences.getBoolean(PREF_COOKIES_MARKET, false);
    }


    public void addConsents(List<Consent> consents){
        put(PREF_CONSENT, consents);
    }

    /**
     * Stored as a JSON array and read back as Consent[]. Arrays.asList gives a fixed-size list, so
     * callers calling add or remove on it get UnsupportedOperationException.
     */
    public List<Consent> getConsents(){
        Consent[] consents = get(PREF_CONSENT, Consent[].class);
        return Arrays.asList(consents == null ? new Consent[0] : consents);
    }

    /**
     * Callers must pass epoch seconds, since shouldUpdate compares this value with the current
     * time divided by 1000.
     */
    public void setHomeUpdated(long time){
        put(PREF_HOME_UPDATED, time);
    }

    public Long getLastHomeUpdated(){
        return get(PREF_HOME_UPDATED, Long.class);
    }

    /**
     * true when no update time is stored or at least UPDATE_PERIOD seconds have passed. Example:
     * stored 1000 and now 15400 gives 14400, which is not below the period, so true. A time stored
     * in milliseconds lies in the future, makes the difference negative and yields false.
     */
    public boolean shouldUpdate(){
        if (getLastHomeUpdated() == null) return true;
        long nsec = (long)getLastHomeUpdated();
        final long l = (System.currentTimeMillis()/1000) - nsec;
        return l >= UPDATE_PERIOD;
    }

    /**
     * Three states: not logged in gives anonymous; logged in without access gives
     * freeAccountAccess; logged in with access gives registered.
     */
    public String getYouboraUserType() {
        return isUserLogged() ? isProspect() ? "freeAccountAccess" : "registered" : "anonymous";
    }


    /**
     * Only read by isUserLogged; dropUser leaves this flag in place.
     */
    private boolean isAuthenticated() {
        return mPreferences.getBoolean(KEY_IS_AUTHENTICATED, false);
    }


    public void setIsAuthenticated(boolean isAuthenticated) {
        put(KEY_IS_AUTHENTICATED, isAuthenticated);
    }

    public boolean showFacebook() {
        return false;
    }

    public boolean showGoogle() {
        return false;
    }

    public void setPercentCompletedMarker(int progressPercentage) {
        put(PREF_PERCENT_COMPLETED_MARKER, progressPercentage);

    }

    /**
     * Defaults to Constants.DEFAULT_PERCENT_COMPLETED_MARKER until a percentage is stored.
     */
    public int getPercentCompletedMarker() {
        return mPreferences.getInt(PREF_PERCENT_COMPLETED_MARKER, Constants.DEFAULT_PERCENT_COMPLETED_MARKER);
    }


    /**
     * Stores an empty set instead of removing the key; getAlreadySeenSkus returns an empty set in
     * both cases.
     */
    public void clearAlreadySeenSku() {
        put(PREF_ALREADY_SEEN_SKUS, new HashSet<String>());
    }

    public void putAlreadySeenSku(String sku) {
        // copy: the set returned by SharedPreferences must not be modified in place
        Set<String> seenSkus = new HashSet<>(getAlreadySeenSkus());
        seenSkus.add(sku);
        put(PREF_ALREADY_SEEN_SKUS, seenSkus);
    }
    /**
     * A SKU not in the set leaves it unchanged, but the set is still written back.
     */
    public void removeAlreadySeenSku(String sku) {
        Set<String> seenSkus = new HashSet<>(getAlreadySeenSkus());
        seenSkus.remove(sku);
        put(PREF_ALREADY_SEEN_SKUS, seenSkus);
    }
    /**
     * The default is a new empty set, so callers never get null from here.
     */
    public Set<String> getAlreadySeenSkus() {
        return mPreferences.getStringSet(PREF_ALREADY_SEEN_SKUS, new HashSet<String>());
    }


    public void setCurrentCarrier(int carrier){
        put(PREF_CURRENT_CARRIER, carrier);
    }

    /**
     * 0 when no carrier has been stored.
     */
    public int getCurrentCarrier(){
        return mPreferences.getInt(PREF_CURRENT_CARRIER, 0);
    }

    public void setCurrentIp(String ip){
        put(PREF_CURRENT_IP, ip);
    }

    /**
     * An empty string, not null, when no IP has been stored.
     */
    public String getCurrentIp(){
        return mPreferences.getString(PREF_CURRENT_IP, "");
    }

}
