/*
 * Turns server-delivered labels and the first configured domain into the app's display text and
 * web addresses, with bundled string resources as the fallback. Text reaches the store in two
 * ways: translate puts in each key of a JSON object, and checkCgus fetches the terms and privacy
 * pages through RequestHelper. Both write through add and a single editor. Almost every getter
 * reads the store again on each access: it asks contains for its key and then returns either the
 * stored text or the resource. The exceptions are four fields copied at construction and the lazy
 * URLs, which are cached on first use. The companion holds one shared instance, and every
 * construction replaces it.
 */
package com.fentatix.commons.utils

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils

import com.fentatix.commons.R
import com.fentatix.commons.model.Faq
import com.fentatix.commons.model.conf.StaticContent
import com.fentatix.commons.network.RequestCallback
import com.fentatix.commons.network.RequestHelper
import com.fentatix.commons.preferences.ProjectPreferences
import com.google.gson.JsonObject

import java.util.ArrayList

/**
 * Resolves UI strings and site URLs. A string stored in preferences under a server key wins over
 * the bundled resource. URLs are derived from the first configured domain and the country code.
 */
class StringHelper(val context: Context) {

    /**
     * Log tag passed to HCNXLog by every log call in this class, including the error logs from
     * callStaticPage, checkCgus and faqs.
     */
    private val TAG = "StringHelper"

    /**
     * Property initializers and init blocks run in declaration order, so this store is ready
     * before editor's initializer asks it for an editor. The eager string fields further down also
     * read from it during construction.
     */
    private val preferences = ProjectPreferences.getInstance(context)

    /**
     * Runs during construction, so every new StringHelper, including one built directly, replaces
     * the instance that getInstance returns. It runs before editor and the URL fields below are
     * assigned.
     */
    init {
        // The latest created helper becomes the shared instance
        instance = this
    }

    /**
     * One editor serves the helper's whole life, and add, addAndCommitAfter and commit all stage
     * into it. An apply from add therefore also writes any entries already staged by
     * addAndCommitAfter.
     */
    private var editor: SharedPreferences.Editor = preferences.editor

    /**
     * By this point TAG, preferences, instance and editor are all assigned. TO_REPLACE, the four
     * eager text fields and every lazy URL are still unset.
     */
    init {
        HCNXLog.i(TAG, "init")
    }

    /**
     * The placeholder that translate looks for in incoming values. Only values stored through
     * translate have it replaced. A value written directly with add or addAndCommitAfter keeps the
     * token as it is.
     */
    val TO_REPLACE = "%sitename%"
    /**
     * These four fields are read once, at construction. Later add or translate calls do not
     * refresh them. A missing key gives an empty string.
     */
    val cgu : String = preferences.getString("cgu") ?: ""
    /**
     * Reads privacy_header. This is a different key from privacyTxt, which callStaticPage fills
     * and the privacies getter returns. A later privacy fetch therefore leaves this field
     * unchanged.
     */
    val privacyHeader: String = preferences.getString("privacy_header") ?: ""
    /**
     * Holds the app_manage_account text as copied at construction. The manageAcc and appmanageAcc
     * getters further down read other keys, and they read them again on every access.
     */
    val manageAccount : String  = preferences.getString("app_manage_account") ?: ""
    /**
     * The elvis fallback makes its inferred type String, the same as the explicitly typed fields
     * above, so callers never receive null from it.
     */
    val appMail = preferences.getString("app_mail") ?: ""
    /**
     * Lazy so the value is built on first use, after construction. baseUrl is declared further
     * down and is not yet assigned while the earlier initializers run. Once built, the URL keeps
     * the country code of that first use.
     */
    val contactUrl by lazy { baseUrlCountry + "/contact" }

    val passwordManageUrl by lazy { baseUrlCountry + "/account/update-password"  }

    val passwordResetUrl by lazy { baseUrlCountry + "/login/reset-password"  }

    /**
     * Web address of the terms page. It has no connection to the terms text that checkCgus fetches
     * and stores under cgusTxt.
     */
    val termsUrl by lazy { baseUrlCountry + "/static/cgu" }

    /**
     * Built like the URLs above, so it keeps the country code seen the first time any of these
     * URLs was built, because baseUrlCountry is cached.
     */
    val cookiesPolicyURl by lazy { baseUrlCountry + "/static/cookie-policy" }

    val privaciesUrl by lazy { baseUrlCountry + "/static/confidentiality" }

    val baseUrl by lazy { "https://" + preferences.config.domains[0] }

    /**
     * Caches preferences.countryCode from its first access. helpLink and playStoreLink read the
     * country code again on every call, so they follow a later change of country while these URLs
     * do not.
     */
    val baseUrlCountry by lazy {  baseUrl+"/"+preferences.countryCode  }

    val accountUrl by lazy { baseUrlCountry + "/account" }

    val homeUrl by lazy { baseUrlCountry+ "/home" }

    /**
     * Fetches both static pages when the stored terms text is missing or empty. The privacy text
     * is only refetched together with it. Both requests are asynchronous, so cgus can still be
     * empty right after this returns.
     */
    fun checkCgus() {
        // cgus is read from the store again here, so text saved by an earlier fetch counts.
        // TextUtils.isEmpty is true for null as well as for an empty string, so both cases start
        // the fetch.
        if (cgus == null || TextUtils.isEmpty(cgus)) {
            // The two requests are started back to back without waiting. Each callback writes on
            // its own, so the terms page can be stored while the privacy request fails, or the
            // other way round.
            callStaticPage("cgu")
            callStaticPage("confidentiality")
        }
        else{
            // The whole stored terms text is added to this log message as it is.
            HCNXLog.e(TAG, "initialise, seems var are setted " + cgus)
        }
    }

    /**
     * Results are stored under "cgusTxt" or "privacyTxt". A failed request stores nothing, so the
     * next checkCgus call tries again. Any other page name is only logged.
     */
    private fun callStaticPage(who :String) {
        // The closure captures who, and the callback compares it again when the response arrives.
        // The storage key therefore depends on the page that was requested, not on anything in the
        // response.
        RequestHelper.getInstance(context).getStaticPage(who, object : RequestCallback<StaticContent> {
            override fun onNext(response: StaticContent?) {
                HCNXLog.i(TAG, "onNext get $who ")
                // Only the literal names "cgu" and "confidentiality" map to keys. These are
                // exactly the two names that checkCgus passes.
                if (who == "cgu"){
                    // Once this is stored, the next checkCgus call sees a non-empty cgus and skips
                    // both requests, including the privacy one.
                    add("cgusTxt", response!!.page!!.body.toString())
                }
                else if (who == "confidentiality"){
                    // Read back by the privacies getter. Because it is written through add, it is
                    // applied together with anything addAndCommitAfter has staged.
                    add("privacyTxt", response!!.page!!.body!!)
                }
                else{
                    HCNXLog.e(TAG, "dont know $who")
                }
            }

            // The throwable is not passed to the log. Nothing is stored here, and this callback
            // makes no further attempt.
            override fun onError(t: Throwable?) {
                HCNXLog.e(TAG, "onError while get $who")
            }
        })
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background.
     */
    fun add(key: String, value: String) {
        // translate and both static-page callbacks store values through this method. Each of their
        // entries is therefore applied on its own rather than in one batch.
        editor.putString(key, value).apply()
    }

    /**
     * Returns null for an absent key. The getters below check contains first and only then use the
     * result with !!.
     */
    operator fun get(key: String): String? {
        // Returns the stored text as it is, with no resource fallback and no placeholder
        // replacement. The operator form lets callers write helper[key].
        return preferences.getString(key)
    }

    /**
     * Stages the value only. It is persisted by commit, or by the next add, since both go through
     * the same editor.
     */
    fun addAndCommitAfter(key: String, value: String) {
        // Several calls can be staged in a row and then written together by a single commit. An
        // apply from add would write them too.
        editor.putString(key, value)
    }

    /**
     * Synchronous write on the calling thread. The boolean result is discarded.
     */
    fun commit() {
        // commit writes synchronously on the calling thread. The same editor object is kept
        // afterwards, so later calls to add, addAndCommitAfter and commit keep staging into it.
        editor.commit()
    }

    /**
     * Stores every key of the object as a string, each applied separately through add. asString
     * throws on a JSON null or object value, which stops the loop with the earlier keys already
     * written. Empty values are skipped, so a previously stored string for that key survives.
     */
    fun translate(json: JsonObject) {
        // The keys are stored in iteration order. When asString throws partway through, only the
        // keys before the failing one have been written.
        val allKeys = json.keySet()
        for (key in allKeys) {
            // key comes from keySet, so json[key] is present. asString turns a JSON number or
            // boolean into its text form, for example 3 into "3".
            var value = json[key].asString
            if (value.contains(TO_REPLACE)) {
                // Only the "%sitename%" token is replaced, and at storage time. For example,
                // "Welcome to %sitename%" with confName "Demo" is stored as "Welcome to Demo", and
                // getters return the substituted text.
                value = value.replace(TO_REPLACE, preferences.confName)
            }
            // The emptiness check runs after replacement. A value that is only "%sitename%"
            // becomes the site name and is stored. If confName is empty, the same value becomes
            // empty and is skipped.
            if (!TextUtils.isEmpty(value)) {
                // value is already a String here, so toString passes the same text to add.
                add(key, value.toString())
            }
        }
    }

    /**
     * Nullable, with no resource fallback. Callers see null until some add call has written
     * cgusTxt, for example the terms callback of callStaticPage.
     */
    val cgus : String?
        get(){
            return preferences.getString("cgusTxt")
        }

    val privacies : String
        get(){
            // toString is called on a nullable value, so an absent key yields the text "null"
            // rather than an empty string.
            return preferences.getString("privacyTxt").toString()
        }

    val login : String
        get(){
            // Pattern for the getters below: a stored key wins, even when its stored value is
            // empty, and the bundled resource is only a fallback. Any key written by translate can
            // therefore override these strings.
            return if (preferences.contains("login")) get("login")!! else context.getString(R.string.login)
        }

    /**
     * get is the operator defined above, so get(key) is the same lookup as preferences.getString.
     * The !! relies on contains having just reported a string entry for that key.
     */
    val identifier : String
        get(){
            return if (preferences.contains("form_register_email")) get("form_register_email")!! else context.getString(R.string.account_email_address)
        }

    val register : String
        get(){
            // The server key and the resource name differ here (login_subscribe_btn and
            // onboarding_register). When tracing a label from the server, search by the key, not
            // by the resource name.
            return if (preferences.contains("login_subscribe_btn")) get("login_subscribe_btn")!! else context.getString(R.string.onboarding_register)
        }

    val signIn : String
        get(){
            // Shares the "login" key with login; only the fallback resource differs.
            return if (preferences.contains("login")) get("login")!! else  context.getString(R.string.sign_in)
        }
    val signUpNow : String
        get(){
            return if (preferences.contains("prospect_time_i_subscribe")) get("prospect_time_i_subscribe")!! else  context.getString(R.string.sign_up_now)
        }
    val subscribe : String
        get(){
            return if (preferences.contains("subscribe_catalog")) get("subscribe_catalog")!! else context.getString(R.string.subscription_subscribe)
        }

    val accountSubperiod : String
        get(){
            return if (preferences.contains("app_account_subs_period")) get("app_account_subs_period")!! else  context.getString(R.string.account_subs_period)
        }
    val noAccount :  String
        get(){
            return if (preferences.contains("auth_title_register")) get("auth_title_register")!! else  context.getString(R.string.onboarding_no_account)
        }
    val alreadyRegister :  String
        get(){
            return if (preferences.contains("register_connection")) get("register_connection")!! else  context.getString(R.string.onboarding_already)
        }
    val yearly : String
        get(){
            // Falls back to offer_yearly_btn, the same resource that yearlyBtn uses. The two
            // getters read different keys, so their texts can differ once either key is stored.
            return if (preferences.contains("annually_offer_title")) get("annually_offer_title")!! else  context.getString(R.string.offer_yearly_btn)
        }

    val monthly : String
        get(){
            return if (preferences.contains("basic_offer_title")) get("basic_offer_title")!! else  context.getString(R.string.offer_monthly)
        }

    val yearlyplan : String
        get(){
            return if (preferences.contains("offer_yearly")) get("offer_yearly")!! else  context.getString(R.string.offer_yearly)
        }

    val monthlyBaseline : String
        get(){
            return if (preferences.contains("app_offer_monthly_baseline")) get("app_offer_monthly_baseline")!! else  context.getString(R.string.offer_monthly_baseline)
        }
    val yearlyBaseline : String
        get(){
            return if (preferences.contains("app_offer_yearly_baseline")) get("app_offer_yearly_baseline")!! else  context.getString(R.string.offer_yearly_baseline)
        }

    val withoutEngagement : String
        get(){
            return if (preferences.contains("subscribe_picto_text1")) get("subscribe_picto_text1")!! else  context.getString(R.string.offer_no_engagement)
        }

    val clickingEngagement : String
        get(){
            return if (preferences.contains("app_choose_offer_general_conditions")) get("app_choose_offer_general_conditions")!! else  context.getString(R.string.choose_offer_general_conditions)
        }

    val submitOffer : String
        get(){
            return if (preferences.contains("app_submit_offer")) get("app_submit_offer")!! else  context.getString(R.string.app_submit_offer)
        }

    val baseline : String
        get(){
            return if (preferences.contains("app_offer_main_baseline")) get("app_offer_main_baseline")!! else  context.getString(R.string.offer_main_baseline)
        }

    val subBaseline : String
        get(){
            return if (preferences.contains("app_offer_sub_baseline")) get("app_offer_sub_baseline")!! else  context.getString(R.string.offer_sub_baseline)
        }

    val logout : String
        get(){
            return if (preferences.contains("my_account_logout")) get("my_account_logout")!! else  context.getString(R.string.account_logout)
        }

    val logoutMsg : String
        get(){
            return if (preferences.contains("app_account_logout_confirm")) get("app_account_logout_confirm")!! else  context.getString(R.string.account_logout_confirm)
        }

    val forgot :  String
        get(){
            return if (preferences.contains("password_forgot")) get("password_forgot")!! else  context.getString(R.string.onboarding_password_forgotten)
        }

    /**
     * A URL is resolved the same way as any label. A stored app_auth_forgotten_URL replaces the
     * bundled link and is returned unchecked.
     */
    val authForgottenURL : String
        get(){
            return if (preferences.contains("app_auth_forgotten_URL")) get("app_auth_forgotten_URL")!! else  context.getString(R.string.auth_forgottent_url_app)
        }


    val password : String
        get(){
            return if (preferences.contains("password")) get("password")!! else  context.getString(R.string.onboarding_password)
        }

    /**
     * Shares the onboarding_discover fallback with discover but reads pre_cta. The two labels
     * match only while neither key is stored.
     */
    val discoverCta : String
        get(){
            return if (preferences.contains("pre_cta")) get("pre_cta")!! else  context.getString(R.string.onboarding_discover)
        }

    val discover : String
        get(){
            // Uses a null check instead of contains; for a stored string both give the same
            // result.
            val discover = this.preferences.getString("discover")
            return discover ?: context.getString(R.string.onboarding_discover)
        }

    val seeMore : String
        get(){
            return if (preferences.contains("see_all")) get("see_all")!! else context.getString(R.string.see_more)
        }

    val myAccount : String
        get(){
            return if (preferences.contains("my_account")) get("my_account")!! else context.getString(R.string.account_my_account)
        }

    val myAccountLogin : String
        get(){
            return if (preferences.contains("my_account_login")) get("my_account_login")!! else context.getString(R.string.account_identifier)
        }
    val mySubscriptions : String
        get(){
            return if (preferences.contains("subscriptions")) get("subscriptions")!! else context.getString(R.string.subscriptions)
        }

    val subscription : String
        get(){
            return if (preferences.contains("subscription")) get("subscription")!! else context.getString(R.string.settings_subs)
        }
    val subscriptiondetails : String
        get(){
            return if (preferences.contains("see_details")) get("see_details")!! else context.getString(R.string.setting_subs_page)
        }

    val settingsInfos: String
        get(){
            return if (preferences.contains("app_settings_infos")) get("app_settings_infos")!! else context.getString(R.string.settings_infos)
        }
    val contact: String
        get(){
            // The fallback resource is formatted with the configured site name. The stored text is
            // returned unformatted.
            return if (preferences.contains("contact_title")) get("contact_title")!! else context.getString(R.string.account_contact_us, ProjectPreferences.getInstance(context).confName)
        }
    val cgusTitle: String
        get(){
            return if (preferences.contains("cgu_title")) get("cgu_title")!! else context.getString(R.string.cgu)
        }

    val accountTitle: String
        get(){
            return if (preferences.contains("my_account")) get("my_account")!! else context.getString(R.string.myaccount)
        }

    val subscriptionsSubscribed: String
        get(){
            // Four format specifiers are appended to the server text, and they consume four
            // arguments in order. %1s, %2s and %3s set minimum widths; they are not argument
            // positions. For example, formatting with "Plus", "4", "€", "mo" appends " Plus 4 €/
            // mo", because "€" is padded to 2 characters and "mo" to 3.
            return if (preferences.contains("my_account_status1")) get("my_account_status1")!! + " %s %1s%2s/%3s" else context.getString(R.string.subscription_subscribed_more)
        }

    /**
     * Uses the same fallback resource as forgot, onboarding_password_forgotten, but reads
     * forg_psw_title instead of password_forgot.
     */
    val forgotTitle: String
        get(){
            return if (preferences.contains("forg_psw_title")) get("forg_psw_title")!! else context.getString(R.string.onboarding_password_forgotten)
        }

    val forgotMsg: String
        get(){
            return if (preferences.contains("forg_psw_instructions")) get("forg_psw_instructions")!! else context.getString(R.string.onboarding_password_forgotten_dialog)
        }

    val forgotMsgGoHere: String
        get(){
            return if (preferences.contains("app_auth_forgotten")) get("app_auth_forgotten")!! else context.getString(R.string.auth_forgotten)
        }

    /**
     * playback_playlist_title is also read by resume further down, which falls back to the loading
     * resource instead of home_user_videos.
     */
    val userVideosTitle: String
        get(){
            return if (preferences.contains("playback_playlist_title")) get("playback_playlist_title")!! else context.getString(R.string.home_user_videos)
        }

    val home: String
        get(){
            return if (preferences.contains("home")) get("home")!! else context.getString(R.string.home_home)
        }

    val error: String
        get(){
            return if (preferences.contains("main_error_message")) get("main_error_message")!! else context.getString(R.string.main_error_message)
        }

    /**
     * The key and the resource name are the same string here. Matching is exact, so a key spelled
     * any other way is not found.
     */
    val downloadError: String
        get(){
            return if (preferences.contains("app_downnload_setting")) get("app_downnload_setting")!! else context.getString(R.string.app_downnload_setting)
        }
    val ok: String
        get(){
            return if (preferences.contains("main_ok")) get("main_ok")!! else context.getString(R.string.main_ok)
        }

    val cancel: String
        get(){
            return if (preferences.contains("main_cancel")) get("main_cancel")!! else context.getString(R.string.main_cancel)
        }

    val quitApp: String
        get(){
            // The stored text uses a literal "$siteName" token, unlike the "%sitename%" that
            // translate replaces. For example, "Leave $siteName?" with confName "Demo" gives
            // "Leave Demo?".
            return if (preferences.contains("app_quit")) get("app_quit")!!.replace("\$siteName", preferences.confName) else context.getString(R.string.quitt_app, preferences.confName)
        }

    val play: String
        get(){
            return if (preferences.contains("app_play")) get("app_play")!! else context.getString(R.string.app_play)
        }
    val favoritesTitle: String
        get(){
            return if (preferences.contains("app_favorites_title")) get("app_favorites_title")!! else context.getString(R.string.favorites_title)
        }
    val addFavorites: String
        get(){
            // No bundled fallback, so an absent key gives an empty string. The same holds for
            // every getter below that ends with the elvis operator and "".
            return preferences.getString("add_to_favorites") ?: ""
        }

    /**
     * No resource fallback. Like addFavorites, it returns an empty string until
     * remove_to_favorites is stored.
     */
    val removeFavorites: String
        get(){
            return preferences.getString("remove_to_favorites") ?: ""
        }

    val favoritesSignUp: String
        get(){
            return if (preferences.contains("favorites_sign_up")) get("favorites_sign_up")!! else context.getString(R.string.favorites_sign_up)
        }
    val myPlaylist: String
        get(){
            return if (preferences.contains("app_my_playlist")) get("app_my_playlist")!! else context.getString(R.string.my_playlist)
        }
    val freeVersion: String
        get(){
            return if (preferences.contains("app_account_free_version")) get("app_account_free_version")!! else context.getString(R.string.account_free_version)
        }
    val emptyList: String
        get(){
            return if (preferences.contains("app_empty_list")) get("app_empty_list")!! else context.getString(R.string.empty_list)
        }
    val emptyBrowse: String
        get(){
            return if (preferences.contains("app_empty_browse")) get("app_empty_browse")!! else context.getString(R.string.empty_browse)
        }
    /**
     * offerAdvantages1 to offerAdvantages3 read keys numbered 1 to 3, and each falls back to its
     * own numbered resource.
     */
    val offerAdvantages1: String
        get(){
            return if (preferences.contains("app_offer_advantages_1")) get("app_offer_advantages_1")!! else context.getString(R.string.offer_advantages_1)
        }
    val offerAdvantages2: String
        get(){
            return if (preferences.contains("app_offer_advantages_2")) get("app_offer_advantages_2")!! else context.getString(R.string.offer_advantages_2)
        }
    val offerAdvantages3: String
        get(){
            return if (preferences.contains("app_offer_advantages_3")) get("app_offer_advantages_3")!! else context.getString(R.string.offer_advantages_3)
        }
    /**
     * The monthlyAdvantages getters read the app_choose_offer_advantages keys. These are a
     * different set from the app_offer_advantages keys above, though both sets are numbered 1 to
     * 3.
     */
    val monthlyAdvantages1: String
        get(){
            return if (preferences.contains("app_choose_offer_advantages_1")) get("app_choose_offer_advantages_1")!! else context.getString(R.string.offer_monthly_advantage_1)
        }
    val monthlyAdvantages2: String
        get(){
            return if (preferences.contains("app_choose_offer_advantages_2")) get("app_choose_offer_advantages_2")!! else context.getString(R.string.offer_monthly_advantage_2)
        }
    val monthlyAdvantages3: String
        get(){
            return if (preferences.contains("app_choose_offer_advantages_3")) get("app_choose_offer_advantages_3")!! else context.getString(R.string.offer_monthly_advantage_3)
        }
    val monthlyPrice: String
        get(){
            return if (preferences.contains("app_choose_offer_monthly_price")) get("app_choose_offer_monthly_price")!! else context.getString(R.string.offer_monthly_price)
        }
    val monthlyBtn: String
        get(){
            return if (preferences.contains("app_offer_monthly_btn")) get("app_offer_monthly_btn")!! else context.getString(R.string.offer_monthly_btn)
        }
    val yearlyPrice: String
        get(){
            return if (preferences.contains("app_choose_offer_yearly_price")) get("app_choose_offer_yearly_price")!! else context.getString(R.string.offer_yearly_price)
        }
    /**
     * Shares the offer_yearly_btn fallback with yearly, as noted there.
     */
    val yearlyBtn: String
        get(){
            return if (preferences.contains("app_choose_offer_yearly_btn")) get("app_choose_offer_yearly_btn")!! else context.getString(R.string.offer_yearly_btn)
        }
    /**
     * Reads the same key and the same resource as clickingEngagement.
     */
    val offerConditions: String
        get(){
            return if (preferences.contains("app_choose_offer_general_conditions")) get("app_choose_offer_general_conditions")!! else context.getString(R.string.choose_offer_general_conditions)
        }
    /**
     * The key connection falls back to auth_title. No other getter here reads that resource.
     */
    val connection: String
        get(){
            return if (preferences.contains("connection")) get("connection")!! else context.getString(R.string.auth_title)
        }
    val authPass: String
        get(){
            return if (preferences.contains("auth_pass")) get("auth_pass")!! else context.getString(R.string.auth_pass)
        }
    val accountSubscription: String
        get(){
            return if (preferences.contains("setting_subs_page")) get("setting_subs_page")!! else context.getString(R.string.account_subscription)
        }
    val createAccount: String
        get(){
            return if (preferences.contains("create_account")) get("create_account")!! else context.getString(R.string.create_account)
        }
    /**
     * Falls back to main_continue, the same resource as mainContinue, but reads pre_login. The two
     * labels are equal only while neither key is stored.
     */
    val authSubmit: String
        get(){
            return if (preferences.contains("pre_login")) get("pre_login")!! else context.getString(R.string.main_continue)
        }
    val mainContinue: String
        get(){
            return if (preferences.contains("main_continue")) get("main_continue")!! else context.getString(R.string.main_continue)
        }
    val authError: String
        get(){
            return if (preferences.contains("auth_error")) get("auth_error")!! else context.getString(R.string.auth_error)
        }
    /**
     * Reads the same key as formRegisterErrorEmailFormat further down. When the key is absent,
     * this one returns the auth_error resource and that one returns an empty string.
     */
    val loginFormatError: String
        get(){
            return if (preferences.contains("form_register_error_email_format")) get("form_register_error_email_format")!! else context.getString(R.string.auth_error)
        }
    val signUpProblem: String
        get(){
            return if (preferences.contains("sign_up_problem")) get("sign_up_problem")!! else context.getString(R.string.sign_up_problem)
        }
    val errorInvalidEmail: String
        get(){
            return if (preferences.contains("error_invalid_email")) get("error_invalid_email")!! else context.getString(R.string.error_invalid_email)
        }
    /**
     * Reads the password-length key for the login form. The register form's length key is read
     * separately by formRegisterErrorPasswordLength, which has no fallback.
     */
    val errorInvalidPassword: String
        get(){
            return if (preferences.contains("form_login_error_password_length")) get("form_login_error_password_length")!! else context.getString(R.string.error_invalid_password)
        }

    val errorInvalidAuth: String
        get(){
            return if (preferences.contains("error_invalid_auth")) get("error_invalid_auth")!! else context.getString(R.string.error_invalid_auth)
        }

    val consultPolicies: String
        get(){
            return if (preferences.contains("consultpolicies")) get("consultpolicies")!! else context.getString(R.string.consultpolicies)
        }

    val acceptcgustitle: String
        get(){
            return if (preferences.contains("app_accept_cgus_title")) get("app_accept_cgus_title")!! else context.getString(R.string.accept_cgus_title)
        }

    val acceptcgustext: String
        get(){
            return if (preferences.contains("accept_cgus_text")) get("accept_cgus_text")!! else context.getString(R.string.accept_cgus_text)
        }

    val acceptcgubutton: String
        get(){
            return if (preferences.contains("app_accept_cgus_btn")) get("app_accept_cgus_btn")!! else context.getString(R.string.accept_cgus_button)
        }

    val signuperrortitle: String
        get(){
            return if (preferences.contains("app_signup_error_title")) get("app_signup_error_title")!! else context.getString(R.string.signup_error_title)
        }

    val signuperrortext: String
        get(){
            return if (preferences.contains("app_signup_error_txt")) get("app_signup_error_txt")!! else context.getString(R.string.signup_error_text)
        }

    val signuperrorbutton: String
        get(){
            return if (preferences.contains("app_signup_error_btn")) get("app_signup_error_btn")!! else context.getString(R.string.signup_error_button)
        }

    val createPassword: String
        get(){
            return if (preferences.contains("create_your_password")) get("create_your_password")!! else context.getString(R.string.createyourpassword)
        }

    val settingsTitle: String
        get(){
            return if (preferences.contains("app_settings_title")) get("app_settings_title")!! else context.getString(R.string.main_settings)
        }

    val settingsAll : String
        get(){
            // Shares "app_settings_title" with settingsTitle; only the fallback differs.
            return if (preferences.contains("app_settings_title")) get("app_settings_title")!! else context.getString(R.string.settings_title)
        }

    val settingsSubs : String
        get(){
            return if (preferences.contains("app_settings_subs")) get("app_settings_subs")!! else context.getString(R.string.settings_subs)
        }

    val settingsHelp : String
        get(){
            return if (preferences.contains("app_settings_help")) get("app_settings_help")!! else context.getString(R.string.settings_help)
        }

    /**
     * app_settings_legal is also read by legals, whose fallback is the legals resource instead of
     * settings_legal.
     */
    val settingsLegal : String
        get(){
            return if (preferences.contains("app_settings_legal")) get("app_settings_legal")!! else context.getString(R.string.settings_legal)
        }

    val settingsTerm : String
        get(){
            return if (preferences.contains("app_settings_term")) get("app_settings_term")!! else context.getString(R.string.settings_term)
        }

    /**
     * Shares app_terms_consult with aboutlegalstermsofuse. Only the fallback resource differs.
     */
    val termsConsult : String
        get(){
            return if (preferences.contains("app_terms_consult")) get("app_terms_consult")!! else context.getString(R.string.terms_consult)
        }

    val settingsPrivacies : String
        get(){
            return if (preferences.contains("app_settings_privacies")) get("app_settings_privacies")!! else context.getString(R.string.settings_privacies)
        }

    val privaciesConsult : String
        get(){
            return if (preferences.contains("app_privacies_consult")) get("app_privacies_consult")!! else context.getString(R.string.privacies_consult)
        }

    val privacyPolicy : String
        get(){
            // Shares "app_settings_privacies" with settingsPrivacies; only the fallback differs.
            return if (preferences.contains("app_settings_privacies")) get("app_settings_privacies")!! else context.getString(R.string.privacy_policy)
        }

    val settingsCookie : String
        get(){
            return if (preferences.contains("app_settings_cookies")) get("app_settings_cookies")!! else context.getString(R.string.settings_cookies)
        }

    /**
     * Has no resource, unlike the other settings labels around it, so an absent consent key gives
     * an empty string.
     */
    val settingsConsent : String
        get(){
            return preferences.getString("app_settings_consent")?: ""
        }

    val cookiesConsult : String
        get(){
            return if (preferences.contains("app_cookie_policy_consult")) get("app_cookie_policy_consult")!! else context.getString(R.string.cookie_policy_consult)
        }

    val cookiePolicy : String
        get(){
            return if (preferences.contains("app_cookie_policy")) get("app_cookie_policy")!! else context.getString(R.string.cookie_policy)
        }

    val cookiesStrictly : String
        get(){
            return if (preferences.contains("cookie_strictly")) get("cookie_strictly")!! else context.getString(R.string.cookie_strictly)
        }

    val cookiesEssential : String
        get(){
            return if (preferences.contains("cookie_essential")) get("cookie_essential")!! else context.getString(R.string.cookie_essential)
        }

    val cookiesAudience : String
        get(){
            return if (preferences.contains("cookie_audience")) get("cookie_audience")!! else context.getString(R.string.cookie_audience)
        }

    val cookiesHelpus : String
        get(){
            return if (preferences.contains("cookie_helpus")) get("cookie_helpus")!! else context.getString(R.string.cookie_helpus)
        }

    val cookiesPreferences : String
        get(){
            return if (preferences.contains("cookies_preferences")) get("cookies_preferences")!! else context.getString(R.string.cookies_preferences)
        }


    val cookiesMarket : String
        get(){
            return if (preferences.contains("cookies_market")) get("cookies_market")!! else context.getString(R.string.cookies_market)
        }

    val cookiesInformations : String
        get(){
            return if (preferences.contains("cookes_informations")) get("cookes_informations")!! else context.getString(R.string.cookes_informations)
        }

    /**
     * The server key rgpd_register falls back to the auth_confidentiality resource. The stored
     * privacy page text under privacyTxt is unrelated to it.
     */
    val rgpdTxt : String
        get(){
            return if (preferences.contains("rgpd_register")) get("rgpd_register")!! else context.getString(R.string.auth_confidentiality)
        }

    val passwordManage : String
        get(){
            return if (preferences.contains("app_manage_password")) get("app_manage_password")!! else context.getString(R.string.manage_password)
        }

    val subManage : String
        get(){
            return if (preferences.contains("app_manage_subs")) get("app_manage_subs")!! else context.getString(R.string.manage_subs)
        }

    val subscribedTo : String
        get(){
            // Same key as subscriptionsSubscribed, but without the appended format specifiers.
            return if (preferences.contains("my_account_status1")) get("my_account_status1")!! else context.getString(R.string.account_subscribed)
        }

    val googlePlay : String
        get(){
            return if (preferences.contains("googleplay")) get("googleplay")!! else context.getString(R.string.googleplay)
        }

    val country : String
        get(){
            return if (preferences.contains("app_country_title")) get("app_country_title")!! else context.getString(R.string.country)
        }

    val countryCode : String
        get(){
            // Reads the stored "country_code" string. The URLs and locale choices in this class
            // use preferences.countryCode instead.
            return if (preferences.contains("country_code")) get("country_code")!! else context.getString(R.string.country_code)
        }

    val subscribeNow : String
        get(){
            return if (preferences.contains("app_settings_sub_cta")) get("app_settings_sub_cta")!! else context.getString(R.string.subscribe_now)
        }

    val helpCenter : String
        get(){
            return if (preferences.contains("app_help")) get("app_help")!! else context.getString(R.string.help_center)
        }

    /**
     * A stored link replaces the bundled one. helpLink further down builds its address from
     * domainUrl and the country code, and this key does not affect it.
     */
    val helpCenterLink : String
        get(){
            return if (preferences.contains("help_center_link")) get("help_center_link")!! else context.getString(R.string.help_center_link)
        }

    val helpTxt : String
        get(){
            return if (preferences.contains("app_help_consult")) get("app_help_consult")!! else context.getString(R.string.help_consult)
        }

    /**
     * Shares contact_title with contact. When the key is absent, this one returns the
     * contact_title resource without the site-name formatting that contact applies.
     */
    val contactTitle : String
        get(){
            return if (preferences.contains("contact_title")) get("contact_title")!! else context.getString(R.string.contact_title)
        }

    val settingContactTitle: String
        get(){
            return if (preferences.contains("setting_contact_title")) get("setting_contact_title")!! else context.getString(R.string.setting_contact_title)
        }

    val contactTxt : String
        get(){
            return if (preferences.contains("app_contact_txt")) get("app_contact_txt")!! else context.getString(R.string.contact_txt)
        }

    /**
     * Separate from the lazy contactUrl, which is built from the domain and country code. This
     * getter returns whatever app_contact_url holds, otherwise the resource.
     */
    val appcontactUrlhelper :String
        get(){
            return if (preferences.contains("app_contact_url")) get("app_contact_url")!! else context.getString(R.string.appcontact_url)
        }

    val skipStep : String
        get(){
            return if (preferences.contains("app_choose_offer_skip_step")) get("app_choose_offer_skip_step")!! else context.getString(R.string.skip_step)
        }

    val version : String
        get(){
            return if (preferences.contains("app_version")) get("app_version")!! else context.getString(R.string.app_version)
        }
    /**
     * Shares the app_version fallback with version but reads app_version_title. The two stay equal
     * only while neither key is stored.
     */
    val aboutlegalsversion : String
        get(){
            return if (preferences.contains("app_version_title")) get("app_version_title")!! else context.getString(R.string.app_version)
        }

    val versionTxt : String
        get(){
            return if (preferences.contains("tvp_version")) get("tvp_version")!! else context.getString(R.string.tvp_version)
        }

    val versionTxtApp : String
        get(){
            return if (preferences.contains("tvp_version_app")) get("tvp_version_app")!! else context.getString(R.string.tvp_version_app)
        }

    val appPreferencesSetting : String
        get(){
            return if (preferences.contains("app_preferences_setting")) get("app_preferences_setting")!! else context.getString(R.string.app_preferences_setting)
        }

    val searchHint : String
        get(){
            return if (preferences.contains("search_hint")) get("search_hint")!! else context.getString(R.string.search_hint)
        }

    val searchSuggest : String
        get(){
            return if (preferences.contains("search_popular")) get("search_popular")!! else context.getString(R.string.search_suggest)
        }

    val searchWhat : String
        get(){
            return if (preferences.contains("search_what")) get("search_what")!! else context.getString(R.string.search_text_1)
        }


    val searchKeyboard : String
        get(){
            return if (preferences.contains("app_search_use_keyboard")) get("app_search_use_keyboard")!! else context.getString(R.string.search_use_keyboard)
        }

    val searchNoResult : String
        get(){
            return if (preferences.contains("app_search_noresult1")) get("app_search_noresult1")!! else context.getString(R.string.search_text_no_result)
        }

    /**
     * Unlike searchNoResult above, there is no bundled text, so an absent app_search_noresult2
     * gives an empty string.
     */
    val searchNoResult2 : String
        get(){
            return preferences.getString("app_search_noresult2") ?: ""
        }

    val clearSearch : String
        get(){
            return if (preferences.contains("search_clear")) get("search_clear")!! else context.getString(R.string.search_clear)
        }

    /**
     * Reads search_title with no fallback. searchTitle further down reads app_search and has a
     * resource fallback, so the two can show different headings.
     */
    val searchResult : String
        get(){
            return preferences.getString("search_title") ?: ""
        }
    val chooseOfferMainBaseline : String
        get(){
            return if (preferences.contains("app_choose_offer_main_baseline")) get("app_choose_offer_main_baseline")!! else  context.getString(R.string.choose_offer_main_baseline)
        }

    val downloadsTitle : String
        get(){
            return if (preferences.contains("app_downloads")) get("app_downloads")!! else context.getString(R.string.account_my_downloads)
        }

    val downloadPreferences : String
        get(){
            return if (preferences.contains("download_preferences")) get("download_preferences")!! else context.getString(R.string.download_preferences)
        }

    val onlyWifi : String
        get(){
            return if (preferences.contains("only_wifi")) get("only_wifi")!! else context.getString(R.string.only_wifi)
        }

    val deleteDownload : String
        get(){
            return if (preferences.contains("app_delete_download")) get("app_delete_download")!! else context.getString(R.string.delete_download)
        }

    val deleteDownloads : String
        get(){
            return if (preferences.contains("app_delete_downloads")) get("app_delete_downloads")!! else context.getString(R.string.delete_downloads)
        }

    val download : String
        get(){
            return if (preferences.contains("download_title")) get("download_title")!! else context.getString(R.string.download_title)
        }

    val downloading : String
        get(){
            return if (preferences.contains("app_downloading")) get("app_downloading")!! else context.getString(R.string.downloading)
        }

    val downloaded : String
        get(){
            return if (preferences.contains("app_downloaded")) get("app_downloaded")!! else context.getString(R.string.downloaded)
        }
    val downloadFailed: String
        get(){
            return if (preferences.contains("app_download_fail")) get("app_download_fail")!! else context.getString(R.string.download_failed)
        }

    /**
     * Falls back to download_title like download, but reads app_download instead of
     * download_title.
     */
    val appDownload : String
        get(){
            return if (preferences.contains("app_download")) get("app_download")!! else context.getString(R.string.download_title)
        }

    val appDownloadMore : String
        get(){
            return if (preferences.contains("app_download_more")) get("app_download_more")!! else context.getString(R.string.offline_zone_empty_more)
        }

    val clientId : String
        get(){
            // Comes from the same store as the labels, so a "client_id" key delivered through
            // translate replaces the bundled value.
            return if (preferences.contains("client_id")) get("client_id")!! else context.getString(R.string.client_id)
        }

    val emailAdd : String
        get(){
            return if (preferences.contains("auth_mail")) get("auth_mail")!! else context.getString(R.string.auth_mail)
        }

    /**
     * Falls back to auth_mail like emailAdd but reads unsubscribe_email_input. Both show the same
     * text until one of the keys is stored.
     */
    val emailAddress : String
        get(){
            return if (preferences.contains("unsubscribe_email_input")) get("unsubscribe_email_input")!! else context.getString(R.string.auth_mail)
        }

    val notifTitle : String
        get(){
            return if (preferences.contains("app_notification")) get("app_notification")!! else context.getString(R.string.notif_title)
        }

    val nativNotif : String
        get(){
            return if (preferences.contains("nativ_notif")) get("nativ_notif")!! else context.getString(R.string.nativ_notif)
        }

    val emailNotif : String
        get(){
            return if (preferences.contains("email_notif")) get("email_notif")!! else context.getString(R.string.email_notif)
        }

    val notifPreferences : String
        get(){
            return if (preferences.contains("notif_preferences")) get("notif_preferences")!! else context.getString(R.string.notif_preferences)
        }

    val manageAcc : String
        get(){
            return if (preferences.contains("manage_acc")) get("manage_acc")!! else context.getString(R.string.manage_acc)
        }

    /**
     * manage_acc, app_manage_acc and the eager manageAccount field read three distinct keys. Each
     * of the two getters has its own fallback resource.
     */
    val appmanageAcc : String
        get(){
            return if (preferences.contains("app_manage_acc")) get("app_manage_acc")!! else context.getString(R.string.app_manage_acc)
        }

    /**
     * Reads the rate_app label. The store address itself is built by playStoreLink.
     */
    val playStore : String
        get(){
            return if (preferences.contains("rate_app")) get("rate_app")!! else context.getString(R.string.rate_app)
        }
    /**
     * Shares "my_account" with myAccount and accountTitle.
     */
    val myAccountsetting : String
        get() = if (preferences.contains("my_account")) get("my_account")!! else context.getString(R.string.my_account)

    /**
     * The expression-bodied form behaves the same as the block-bodied getters: contains first,
     * then the stored text or the resource.
     */
    val support: String
        get() = if (preferences.contains("support")) get("support")!! else context.getString(R.string.support)

    val shareApp : String
        get(){
            return if (preferences.contains("video_share")) get("video_share")!! else context.getString(R.string.share_app)
        }

    /**
     * Shares app_settings_legal with settingsLegal. Only the fallback resource differs.
     */
    val legals: String
        get() = if (preferences.contains("app_settings_legal")) get("app_settings_legal")!! else context.getString(R.string.legals)

    val aboutlegalstitletemrs : String
        get(){
            return if (preferences.contains("app_terms_title")) get("app_terms_title")!! else context.getString(R.string.aboutlegals_title)
        }

    val aboutlegalstermsofuse : String
        get(){
            return if (preferences.contains("app_terms_consult")) get("app_terms_consult")!! else context.getString(R.string.aboutlegals_terme_of_use)
        }

    /**
     * Reads privacy_policy. This is a different key from the app_settings_privacies key that
     * privacyPolicy and settingsPrivacies read.
     */
    val aboutlegalsprivacytitle : String
        get(){
            return if (preferences.contains("privacy_policy")) get("privacy_policy")!! else context.getString(R.string.privacies_title)
        }

    /**
     * These developer strings always come from resources; no stored key can override them.
     */
    val debug : String
        get() = context.getString(R.string.debug)

    val developer : String
        get() = context.getString(R.string.developer)

    val developerSettingsSiteIdTitle : String
        get() = context.getString(R.string.developer_site_id_title)

    val developerSettingsSiteIdBtn : String
        get() = context.getString(R.string.developer_site_id_btn)

    /**
     * Shares my_account_logout with logout. Only the fallback, settingslogout, differs.
     */
    val logOut : String
        get(){
            return if (preferences.contains("my_account_logout")) get("my_account_logout")!! else context.getString(R.string.settingslogout)
        }

    val resume : String
        get(){
            return if (preferences.contains("playback_playlist_title")) get("playback_playlist_title")!! else context.getString(R.string.loading)
        }

    val tvplayerSAS: String
        get(){
            return if (preferences.contains("tvplayerSAS")) get("tvplayerSAS")!! else context.getString(R.string.tvplayerSAS)
        }

    // Reads numbered FAQ entries until the first missing question key
    val faqs : ArrayList<Faq>
        get(){
            // Numbering starts at 1 and stops at the first missing question. For example, stored
            // questions 1, 2 and 4 yield only two entries. A missing answer is passed on as null.
            // The list is rebuilt on every access, and the error log fires on every call, even
            // when the list ends normally.
            var i = 1
            var comeOn = true
            val faqs = ArrayList<Faq>()
            // The loop ends only through the else branch. Each access runs one contains check per
            // stored question plus one final miss.
            while(comeOn){
                val key1 = "faq_question$i"
                val key2 = "faq_answer$i"
                if (preferences.contains(key1)){
                    // i is passed as the entry's number, so each Faq's number equals the suffix of
                    // its keys.
                    faqs.add(Faq(i, preferences.getString(key1), preferences.getString(key2)))
                }
                else{
                    comeOn = false
                    HCNXLog.e(TAG, "Faq: $key1 doesnt exist")
                }
                i++
            }
            return faqs
        }

    val playlists: String
        get(){
            return if (preferences.contains("app_playlists")) get("app_playlists")!! else context.getString(R.string.playlists_title)
        }

    val allPlaylists: String
        get() = preferences.getString("app_all_playlists") ?: ""

    val addPlaylist: String
        get(){
            // Falls back to my_playlist, the same resource that myPlaylist uses, but reads
            // app_add_playlist.
            return if (preferences.contains("app_add_playlist")) get("app_add_playlist")!! else context.getString(R.string.my_playlist)
        }

    val searchTitle: String
        get(){
            return if (preferences.contains("app_search")) get("app_search")!! else context.getString(R.string.search)
        }

    val noVideo : String
        get(){
            // The key app_account_playlist_tittle falls back to novideo. Its subtitle and CTA
            // below have no fallback.
            return if (preferences.contains("app_account_playlist_tittle")) get("app_account_playlist_tittle")!! else context.getString(R.string.novideo)
        }

    val noVideoSubtitle : String
        get(){
            return preferences.getString("app_account_playlist_subtittle") ?: ""
        }

    val accountPlaylistCta : String
        get(){
            return preferences.getString("app_account_playlist_cta") ?: ""
        }

    val browseBtn : String
        get(){
            return if (preferences.contains("app_browse_button")) get("app_browse_button")!! else context.getString(R.string.browse_butt)
        }

    val needSubscribe : String
        get(){
            return if (preferences.contains("app_need_subscribe")) get("app_need_subscribe")!! else context.getString(R.string.no_subscription)
        }

    val billingErrorMsg : String
        get(){
            return if (preferences.contains("main_purchase_failure")) get("main_purchase_failure")!! else context.getString(R.string.main_purchase_failure)
        }

    val retry : String
        get(){
            return if (preferences.contains("app_retry_now")) get("app_retry_now")!! else context.getString(R.string.retry_now)
        }

    val back : String
        get(){
            return if (preferences.contains("back")) get("back")!! else context.getString(R.string.back)
        }

    // Market images: first available size (sm, md, xl), then the configured default
    val marketTop : String
        get(){
            // Only a null lookup moves on to the next size; a stored empty string is returned as
            // it is.
            preferences.getString("home_market-top_sm")?.let {
                return it
            }
            // md is tried only when no sm value is stored at all.
            preferences.getString("home_market-top_md")?.let {
                return it
            }
            preferences.getString("home_market-top_xl")?.let {
                return it
            }
            // This default comes from ProjectPreferences itself, not from the stored strings.
            return preferences.marketTop ?: ""
        }

    val marketBottom : String
        get(){
            preferences.getString("home_market-bottom_sm")?.let {
                return it
            }
            preferences.getString("home_market-bottom_md")?.let {
                return it
            }
            preferences.getString("home_market-bottom_xl")?.let {
                return it
            }
            // The same sm, md, xl chain as marketTop, ending with the marketBottom default from
            // ProjectPreferences.
            return preferences.marketBottom ?: ""
        }

    val marketMiddle1 : String
        get(){
            preferences.getString("home_carousel-market-1_sm")?.let {
                return it
            }
            // Each carousel slot has its own numbered key chain. The slots share only their final
            // default.
            preferences.getString("home_carousel-market-1_md")?.let {
                return it
            }
            preferences.getString("home_carousel-market-1_xl")?.let {
                return it
            }
            // The three carousel slots share the same marketMid default.
            return preferences.marketMid ?: ""
        }

    val marketMiddle2 : String
        get(){
            preferences.getString("home_carousel-market-2_sm")?.let {
                return it
            }
            preferences.getString("home_carousel-market-2_md")?.let {
                return it
            }
            preferences.getString("home_carousel-market-2_xl")?.let {
                return it
            }
            return preferences.marketMid ?: ""
        }

    val marketMiddle3 : String
        get(){
            preferences.getString("home_carousel-market-3_sm")?.let {
                return it
            }
            preferences.getString("home_carousel-market-3_md")?.let {
                return it
            }
            preferences.getString("home_carousel-market-3_xl")?.let {
                return it
            }
            return preferences.marketMid ?: ""
        }

    /**
     * CTA texts have no size variants and no default. The three carousel slots share the single
     * carousel_market_cta key.
     */
    val marketTopCta : String
        get() = preferences.getString("home_cta_market_top") ?: ""

    val marketMiddleCta : String
        get() = preferences.getString("carousel_market_cta") ?: ""

    val marketBottomCta : String
        get() = preferences.getString("home_cta_market_bottom") ?: ""

    /**
     * The TV variants read one key each and fall straight to an empty string. They never use the
     * size chain or the marketTop, marketMid and marketBottom defaults above.
     */
    val marketTopTv : String
        get() = preferences.getString("home_market-top_firetv") ?: ""

    val marketMiddle1Tv : String
        get() = preferences.getString("home_carousel-market-1_firetv") ?: ""

    val marketMiddle2Tv : String
        get() = preferences.getString("home_carousel-market-2_firetv") ?: ""

    val marketMiddle3Tv : String
        get() = preferences.getString("home_carousel-market-3_firetv") ?: ""

    val marketBottomTv : String
        get() = preferences.getString("home_market-bottom_firetv") ?: ""

    val appPopupTitle : String
        get() = preferences.getString("app_popup_title") ?: ""

    val appPopupSubTitle : String
        get() = preferences.getString("app_popup_subtitle") ?: ""

    val appPopupCta : String
        get() = preferences.getString("app_popup_cta") ?: ""

    val unsubscribeCancelCta : String
        get() = preferences.getString("unsubscribe_cancel_cta") ?: ""

    val drmInfo1 : String
        get() = preferences.getString("app_drm1") ?: ""

    val drmInfo2 : String
        get() = preferences.getString("app_drm2") ?: ""

    val authentError2 : String
        get() = preferences.getString("authentication_error2") ?: ""

    /**
     * Same kind of key as errorInvalidPassword reads, but for the register form. With no fallback,
     * an absent key gives an empty string.
     */
    val formRegisterErrorPasswordLength : String
        get() = preferences.getString("form_register_error_password_length") ?: ""

    val readMore : String
        get() = preferences.getString("read_more") ?: ""

    val readLess : String
        get() = preferences.getString("read_less") ?: ""

    /**
     * Empty when the key is absent, whereas loginFormatError reads the same key and falls back to
     * auth_error.
     */
    val formRegisterErrorEmailFormat : String
        get() = preferences.getString("form_register_error_email_format") ?: ""

    val formRegisterErrorEmailEmpty : String
        get() = preferences.getString("form_register_error_email_empty") ?: ""

    val modify : String
        get() = preferences.getString("playback_cta") ?: ""

    val modifyActive : String
        get() = preferences.getString("playback_cta_active") ?: ""

    /**
     * The country code is lowercased before matching, so FR and fr pick the same branch. fr gives
     * the support-fr subdomain of domainUrl with path /hc/fr/requests/new. gb uses support-uk with
     * en-gb. Any other code, including an empty one, yields an empty string.
     */
    val helpLink : String
        get() = when(preferences.countryCode.lowercase()){
            "fr" -> {
                "https://support-fr.$domainUrl/hc/fr/requests/new"
            }
            "gb" -> {
                "https://support-uk.$domainUrl/hc/en-gb/requests/new"
            }
            "us" -> {
                "https://support-us.$domainUrl/hc/en-us/requests/new"
            }
            "es" -> {
                "https://support-es.$domainUrl/hc/es/requests/new"
            }
            else -> {
                ""
            }
        }

    val alreadySeen : String
        get() = preferences.getString("already_seen") ?: ""

    /**
     * appId is inserted as it is. For appId x and country es the result is the details link for x
     * with &hl=es_ES appended.
     */
    fun playStoreLink(appId: String) : String {
        val link = "https://play.google.com/store/apps/details?id=$appId"
        // Lowercased like helpLink. For a code outside fr, gb, us and es, the method returns an
        // empty string, not the plain link built above.
        return when(preferences.countryCode.lowercase()){
            "fr" -> {
                "$link&hl=fr_FR"
            }
            "gb" -> {
                "$link&hl=en_GB"
            }
            "us" -> {
                "$link&hl=en_US"
            }
            "es" -> {
                "$link&hl=es_ES"
            }
            else -> {
                ""
            }
        }
    }

    val domainUrl by lazy {  preferences.config.domains[0].removePrefix("www.") }

    companion object {

        /**
         * Also reassigned by every constructor, through the init block.
         */
        private var instance: StringHelper? = null
        /**
         * JvmStatic lets Java callers write StringHelper.getInstance(context) without going
         * through Companion.
         */
        @JvmStatic
        fun getInstance(context: Context): StringHelper {
            // The context of the call that creates the instance is kept for the instance's life;
            // the contexts of later calls are ignored.
            if (instance == null) {
                // The constructor's init block has already set instance to the new object, so this
                // assignment stores the same object again.
                instance = StringHelper(context)
            }
            // instance is a mutable property, so Kotlin cannot smart-cast it. The !! stands where
            // the cast would be, after the null branch above has filled it.
            return instance!!
        }

        /**
         * A compile-time constant, so Kotlin inlines its value at each use site.
         */
        const val TVP_URL ="https://zalvilin.com"
    }
}
