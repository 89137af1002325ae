/*
 * Runs the app's startup chain from a splash screen, where each network step starts the next one
 * from its success or error callback. On resume, a logged-in user gets a device check and then a
 * token refresh. Anyone else gets the config, device check, multichannel config, translations, app
 * token, visit token and theme images, in that order, ending in goToLoginOrHomepage. State is kept
 * in ProjectPreferences and in userLocale, and later steps read what earlier steps stored there.
 * Subclasses supply navigation, error display and background through the open hooks, whose
 * defaults only log.
 */
package com.fentatix.commons.app

import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.fentatix.commons.R
import com.fentatix.commons.analytics.AnalyticsManager
import com.fentatix.commons.model.AppSession
import com.fentatix.commons.model.Config
import com.fentatix.commons.model.Info
import com.fentatix.commons.model.conf.ChannelStyles
import com.fentatix.commons.model.conf.ConfTranslations
import com.fentatix.commons.model.conf.Consent
import com.fentatix.commons.model.user.User
import com.fentatix.commons.network.RequestCallback
import com.fentatix.commons.network.RequestHelper
import com.fentatix.commons.preferences.ProjectPreferences
import com.fentatix.commons.utils.Constants
import com.fentatix.commons.utils.HCNXLog
import com.fentatix.commons.utils.NetworkManager
import com.fentatix.commons.utils.StringHelper
import com.fentatix.commons.utils.Utils
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Open base class whose chain ends in the protected hooks; subclasses override them to navigate or
 * show errors.
 */
open class SplashBaseActivity : FragmentActivity() {

    companion object {
        const val TAG = "SplashBaseActivity"
    }

    /**
     * Assigned in onCreate; onResume and every callback read it, so it must not be touched before
     * onCreate runs.
     */
    lateinit var preferences: ProjectPreferences
    lateinit var firebase: FirebaseAnalytics

    /**
     * Counts failures of the app token and visit token steps; it is incremented and logged, never
     * reset.
     */
    private var errors = 0
    /**
     * Starts as the device's first locale language from checkLocale, and loadTranslations
     * overwrites it with the stored country code when that is non-empty.
     */
    var userLocale: String? = null

    /**
     * preferences and firebase are set here so they exist before onResume starts the chain;
     * checkLocale runs first so userLocale is ready for loadTranslations.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        HCNXLog.i(TAG, "onCreate")
        preferences = ProjectPreferences.getInstance(this)
        firebase = FirebaseAnalytics.getInstance(this@SplashBaseActivity)
        checkLocale()
        updateBackground()
    }

    override fun onResume() {
        super.onResume()

        HCNXLog.i(TAG, "onResume ${preferences.isUserLogged} ${preferences.login}")

        if (preferences.isUserLogged) {
            // The country passed to this callback is ignored; analytics gets the stored
            // countryCode, and the check only refreshes the stored IP and carrier before the token
            // refresh.
            checkDevice {
                AnalyticsManager.updateCountryCode(preferences.countryCode)
                refreshToken()
            }
        } else {
            // Anonymous users start from the root site id, which getConfig matches against each
            // config's defaultSiteId.
            getConfig(preferences.rootSiteId)
        }
    }

    /**
     * When offline it skips the request and calls onRefreshed(null), so overrides of onRefreshed
     * must handle a null session.
     */
    protected open fun refreshToken() {
        HCNXLog.w(TAG, "RefreshToken.. ")
        val isOnline = NetworkManager.isNetworkAvailable(this)

        HCNXLog.i(TAG, "RefreshToken.. have network: $isOnline")
        if (!isOnline) {
            onRefreshed(null)
            return
        }
        RequestHelper.getInstance(this@SplashBaseActivity).refreshToken(object :
            RequestCallback<User.Session> {
            override fun onNext(t: User.Session?) {
                HCNXLog.i(TAG, "RefreshToken succes")
                onRefreshed(t)
            }

            override fun onError(t: Throwable) {
                HCNXLog.e(TAG, "onError while trying to Refresh User's Token...")
                // A failed refresh goes to onNetworkError, whose default falls back to the
                // anonymous getConfig path.
                onNetworkError(t)
            }
        })
    }

    protected open fun onRefreshed(session: User.Session?) {
        HCNXLog.i(TAG, "onRefreshed ${session?.identityId} ")
    }

    /**
     * Default recovery: restart the chain as if no user were logged in.
     */
    protected open fun onNetworkError(t: Throwable) {
        HCNXLog.e(TAG, "onNetworkError  ")
        getConfig(preferences.rootSiteId)
    }

    protected open fun displayError() {
        HCNXLog.e(TAG, "displayError")
    }

    /**
     * Fetches the list of configs, stores the first one whose defaultSiteId equals siteId, then
     * runs checkDevice and getMultiChannel with the detected country.
     */
    private fun getConfig(siteId: Int) {
        HCNXLog.w(TAG, "getConfig.. $siteId")
        RequestHelper.getInstance(this).getConfig(object : RequestCallback<List<Config>> {
            override fun onNext(t: List<Config>?) {
                HCNXLog.w(TAG, "onNext getConfig ${t?.size}")
                // A null list does nothing, the same as a list with no match.
                t?.forEach {
                    if (siteId == it.defaultSiteId) {
                        HCNXLog.e(TAG, "OK, found ${it.configName} for ${it.defaultSiteId}")
                        preferences.setConfig(it)
                        checkDevice { country ->
                            getMultiChannel(country)
                        }
                        // This return leaves onNext, not just the inline forEach lambda, so only
                        // the first config matching siteId is used. With no match nothing further
                        // runs and the splash chain stops; an error shows a toast and displayError.
                        return
                    }
                }
            }

            override fun onError(t: Throwable?) {
                HCNXLog.e(TAG, "onError while getConfig")
                t?.printStackTrace()
                // Failure shows the generic error toast and stops the chain at displayError.
                Toast.makeText(this@SplashBaseActivity, R.string.main_error_message, Toast.LENGTH_LONG).show()
                displayError()
            }
        })
    }

    /**
     * The IP lookup runs in a coroutine on Dispatchers.IO; the info request is then observed on
     * the main thread, so callback always runs on the UI thread.
     */
    protected fun checkDevice(callback: (String) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            var ip = NetworkManager.getExternalIpAddress()
            HCNXLog.w(TAG, "checkDevice ext: $ip")
            // Falls back to the device's own address when no external IP is returned, and stores
            // whichever was found.
            if (ip == null) {
                ip = NetworkManager.getdeviceIpAddress()
            }
            preferences.setCurrentIp(ip)
            HCNXLog.w(TAG, "checkDevice $ip ")
            RequestHelper.getInstance(this@SplashBaseActivity).getAlefAPI()
                .getInfosByIp(preferences.siteId.toString(), ip)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Info> {
                    override fun onComplete() {}

                    override fun onNext(t: Info) {
                        HCNXLog.i(TAG, "onNext checkDevice ${t.country} ${t.carrier}")
                        // The carrier is stored before the callback, so later steps can read it
                        // from preferences.
                        preferences.setCurrentCarrier(t.carrier)
                        callback(t.country)
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        HCNXLog.e(TAG, "onError while checkDevice")
                        // On failure the callback still runs, with "FR" as the country, so the
                        // chain goes on.
                        callback("FR")
                    }

                    override fun onSubscribe(d: Disposable) {}
                })
        }
    }

    /**
     * Loads the multichannel JSON and derives from it the multi flag, completion marker, site
     * name, resolved site id, payment offers and consents, then starts translations and colors.
     */
    internal fun getMultiChannel(country: String) {
        HCNXLog.i(TAG, "getMultiChannel $country conf: ${preferences.confFile}")

        // With rootSiteId 12 and confFile "app.json", the URL becomes
        // .../v2/12/config/app/app.json; the second replace swaps the file name for confFile.
        val mUrl = "https://channel-site-api.example/v2/{siteId}/config/app/multichannels.json"
            .replace("{siteId}", preferences.rootSiteId.toString())
            .replace("multichannels.json", preferences.confFile)

        firebase.setUserProperty("Language", country)

        RequestHelper.getInstance(this).getJsonObject(mUrl, object : RequestCallback<JsonElement> {
            override fun onNext(t: JsonElement?) {
                HCNXLog.i(TAG, "onNext getJsonObject")
                val jsonObject = t?.asJsonObject
                val multichannel = jsonObject?.get("multiChannel")?.asBoolean
                // Stored as true only when multiChannel is a JSON true; a missing key or false
                // stores false.
                preferences.setMulti(multichannel == true)
                preferences.setPercentCompletedMarker(
                    jsonObject?.get("percentCompletedMarker")?.asInt ?: Constants.DEFAULT_PERCENT_COMPLETED_MARKER)

                val langName = jsonObject?.get("default_locale")
                val siteName = jsonObject?.get("siteName")
                preferences.setName(siteName?.asString)

                val siteIds = jsonObject?.get("siteIdByCountry")?.asJsonObject
                // The root site id is kept if no entry in siteIdByCountry applies.
                var toReturn = preferences.rootSiteId

                // Site id per platform for the country, else the GB entry, else a plain id for the country
                if (siteIds == null || siteIds[country] == null || !siteIds[country].isJsonObject) {
                    // When the country's entry is not an object but GB's is, GB's platform ids are
                    // used even if the country maps to a plain number.
                    if (siteIds == null || siteIds["GB"] == null || !siteIds["GB"].isJsonObject) {
                        if (siteIds != null) {
                            // Plain-number case: siteIdByCountry {"DE": 55} with country "DE"
                            // gives 55; a missing country keeps the root site id.
                            toReturn = siteIds[country]?.asInt ?: toReturn
                        }
                    } else {
                        val ids = siteIds["GB"].asJsonObject
                        if (ids != null && ids.has("googlemobile")) {
                            toReturn = ids["googlemobile"].asInt
                        }
                        // The checks run in order, so firetv overrides googletv, which overrides
                        // googlemobile; an Amazon TV with all three keys gets firetv.
                        if (Utils.isTv(applicationContext) && ids != null && ids.has("googletv")) {
                            toReturn = ids["googletv"].asInt
                        }
                        if (Build.BRAND.equals("amazon", true) && ids != null && ids.has("firetv")) {
                            toReturn = ids["firetv"].asInt
                        }
                    }
                } else {
                    val ids = siteIds[country].asJsonObject
                    // Example: {"DE": {"googlemobile": 101, "googletv": 102}} gives 102 on a TV
                    // and 101 elsewhere.
                    if (ids != null && ids.has("googlemobile")) {
                        toReturn = ids["googlemobile"].asInt
                    }
                    if (Utils.isTv(applicationContext) && ids != null && ids.has("googletv")) {
                        toReturn = ids["googletv"].asInt
                    }
                    if (Build.BRAND.equals("amazon", true) && ids != null && ids.has("firetv")) {
                        toReturn = ids["firetv"].asInt
                    }
                }
                // The resolved id is stored in both places, so later requests and getConfTheme use
                // it instead of the root id.
                preferences.setSiteId(toReturn)
                RequestHelper.getInstance(applicationContext).setSiteId(toReturn.toString())

                val payment = jsonObject?.get("payment")?.asJsonObject
                // Offers are keyed by the resolved site id as a string; for site 101 this reads
                // payment["101"], with optional monthly and yearly objects.
                if (payment != null && payment.has("$toReturn")) {
                    val isPayment = payment["$toReturn"]
                    if (isPayment != null && isPayment.isJsonObject) {
                        val data = payment["$toReturn"].asJsonObject
                        val yearly = data?.get("yearly")?.asJsonObject
                        val monthly = data?.get("monthly")?.asJsonObject
                        if (monthly != null) {
                            preferences.setMonthlyId(monthly["offerId"].asInt)
                            preferences.setMonthlyOffer(monthly["offerName"].asString)
                        }
                        if (yearly != null) {
                            preferences.setYearlyId(yearly["offerId"].asInt)
                            preferences.setYearlyOffer(yearly["offerName"].asString)
                        }
                        HCNXLog.i(TAG, "onNext MultiChannels monthly $monthly")
                        HCNXLog.i(TAG, "onNext MultiChannels annually $yearly")
                    }
                }

                val consents = jsonObject?.get("consentsConfig")
                if (consents != null && consents.isJsonObject) {
                    val consentsConfig = jsonObject?.get("consentsConfig")?.asJsonObject
                    if (consentsConfig != null) {
                        // Consents are also keyed by the resolved site id; a missing array leaves
                        // confConsents empty and nothing is added.
                        val siteConsents = consentsConfig.getAsJsonArray("$toReturn")
                        val confConsents = mutableListOf<Consent>()
                        siteConsents?.forEach {
                            val consentJson = it.asJsonObject
                            val consent = Consent(
                                id = consentJson["id"].asInt,
                                required = if (consentJson.has("required")) consentJson["required"].asBoolean else false
                            )
                            HCNXLog.i(TAG, "Config consent loop $consent")
                            confConsents.add(consent)
                            // Each consent goes to setConsentCGUs one at a time, and the whole
                            // list is then added in one addConsents call.
                            preferences.setConsentCGUs(consent)
                        }

                        if (confConsents.isNotEmpty()) {
                            preferences.addConsents(confConsents)
                        }
                        HCNXLog.i(TAG, "Config consent s")
                    }
                }
                // The country is saved only on success; the error path does not store it.
                preferences.setCountry(country)
                HCNXLog.i(
                    TAG,
                    "onNext MultiChannels $country $langName $siteName $toReturn multi: $multichannel "
                )
                // Translations continue the chain, while callColors runs beside it and never
                // blocks or ends the chain.
                getConfTranslations()
                callColors(preferences.confFile)
            }

            override fun onError(t: Throwable?) {
                t?.printStackTrace()
                HCNXLog.e(TAG, "onError getMultiChannel ")
                // On failure, site id, payment and consent parsing are skipped, but translations
                // still run, so the chain reaches the token steps.
                getConfTranslations()
            }
        })
    }

    /**
     * Fetches the per-language translation URLs; a null result with no error calls nothing
     * further.
     */
    private fun getConfTranslations() {
        RequestHelper.getInstance(this).getConfTranslations(object : RequestCallback<ConfTranslations> {
            override fun onNext(t: ConfTranslations?) {
                HCNXLog.w(TAG, "onNext getConfTranslations")
                if (t != null) {
                    loadTranslations(t)
                }
            }

            override fun onError(t: Throwable?) {
                HCNXLog.e(TAG, "onError while getConfTranslations ${t?.message}")
                t?.printStackTrace()
                // Without translation URLs, translation is skipped and the chain goes straight to
                // the app token.
                appToken()
            }
        })
    }

    /**
     * Chooses which translation URL to store, with fr as the default; a stored country code takes
     * precedence over the device locale.
     */
    private fun loadTranslations(confs: ConfTranslations) {
        var toLoad = confs.fr
        if (preferences.countryCode != null && preferences.countryCode.isNotEmpty()) {
            userLocale = preferences.countryCode
        }

        if (userLocale != null) {
            // Case-insensitive match: "en" and "gb" both select gb, while an unlisted value such
            // as "it" keeps fr.
            when {
                userLocale.equals("at", true) -> toLoad = confs.at
                userLocale.equals("be", true) -> toLoad = confs.be
                userLocale.equals("de", true) -> toLoad = confs.de
                userLocale.equals("es", true) -> toLoad = confs.es
                userLocale.equals("en", true) -> toLoad = confs.gb
                userLocale.equals("gb", true) -> toLoad = confs.gb
            }
        }
        HCNXLog.w(TAG, "loadTranslations $toLoad")
        preferences.setConfTranslationUrl(toLoad)
        loadPublicTranslations()
    }

    /**
     * Public translations are applied first; if they fail, the site-specific ones are still tried.
     */
    private fun loadPublicTranslations() {
        val url = preferences.confTranslationUrl
        RequestHelper.getInstance(this).getJsonObject(url, object : RequestCallback<JsonElement> {
            override fun onNext(t: JsonElement?) {
                HCNXLog.w(TAG, "onNext Translations..")
                translateBase(t?.asJsonObject!!)
            }

            override fun onError(t: Throwable?) {
                HCNXLog.e(TAG, "onError while getTranslations..")
                t?.printStackTrace()
                loadTranslationsSiteId()
            }
        })
    }

    private fun loadTranslationsSiteId() {
        var url = preferences.confTranslationUrl
        // Swaps the public segment for the root site id, e.g. .../public/fr.json becomes
        // .../12/fr.json.
        url = url.replace("/public/", "/${preferences.rootSiteId}/")

        RequestHelper.getInstance(this).getJsonObject(url, object : RequestCallback<JsonElement> {
            override fun onNext(t: JsonElement?) {
                HCNXLog.w(TAG, "onNext Translations..")
                translate(t?.asJsonObject!!)
            }

            override fun onError(t: Throwable?) {
                HCNXLog.e(TAG, "onError while getTranslations..")
                t?.printStackTrace()
                appToken()
            }
        })
    }

    /**
     * After the public strings are applied, the site-specific load runs, so its strings are
     * applied later.
     */
    private fun translateBase(json: JsonObject) {
        HCNXLog.w(TAG, "translateBase ")
        StringHelper.getInstance(this).translate(json)
        loadTranslationsSiteId()
    }

    /**
     * The last translation step; the chain then gets the app token.
     */
    private fun translate(json: JsonObject) {
        HCNXLog.w(TAG, "translate ")
        StringHelper.getInstance(this).translate(json)
        appToken()
    }

    private fun appToken() {
        HCNXLog.i(TAG, "getAppToken ")
        // A failed authentication drops the stored user, shows the toast and ends the chain at
        // displayError.
        RequestHelper.getInstance(this).authenticate(object : RequestCallback<AppSession> {
            override fun onNext(t: AppSession?) {
                HCNXLog.i(TAG, "on Next get Token")
                visitToken()
            }

            override fun onError(t: Throwable) {
                HCNXLog.e(TAG, "onError while getAppToken $errors")
                Toast.makeText(this@SplashBaseActivity, R.string.main_error_message, Toast.LENGTH_LONG).show()
                t.printStackTrace()
                preferences.dropUser()
                errors++
                displayError()
            }
        })
    }

    private fun visitToken() {
        // A failed visit token shows a toast and counts an error, but calls neither displayError
        // nor any later step.
        RequestHelper.getInstance(this).getVisitToken(object : RequestCallback<String> {
            override fun onNext(t: String?) {
                HCNXLog.i(TAG, "onNext get VisitToken")
                getConfTheme()
            }

            override fun onError(t: Throwable) {
                HCNXLog.e(TAG, "onError while get VisitToken")
                Toast.makeText(this@SplashBaseActivity, R.string.main_error_message, Toast.LENGTH_LONG)
                    .show()
                t.printStackTrace()
                errors++
            }
        })
    }

    /**
     * Loads theme images for the resolved siteId, not the root id, and applies them through
     * StringHelper.
     */
    private fun getConfTheme() {
        val mUrl = "https://channel-site-api.example/v2/{siteId}/config/channel-images/images.json"
            .replace("{siteId}", preferences.siteId.toString())
        HCNXLog.i(TAG, "confTheme $mUrl")

        RequestHelper.getInstance(this).getJsonObject(mUrl, object : RequestCallback<JsonElement> {
            override fun onNext(response: JsonElement?) {
                HCNXLog.i(TAG, "onNext conf $response")
                if (response != null) {
                    StringHelper(this@SplashBaseActivity).translate(response.asJsonObject)
                }
                // Success and failure both navigate, so a missing theme never blocks leaving the
                // splash.
                goToLoginOrHomepage()
            }

            override fun onError(t: Throwable) {
                t.printStackTrace()
                HCNXLog.e(TAG, "onError while get conf")
                goToLoginOrHomepage()
            }
        })
    }

    /**
     * Stores the colors of the given conf file; a null style stores null, and an error only logs.
     */
    fun callColors(file: String) {
        HCNXLog.w(TAG, "callColors $file")
        RequestHelper.getInstance(this).getConfColors(file, object : RequestCallback<ChannelStyles> {
            override fun onNext(style: ChannelStyles?) {
                HCNXLog.w(TAG, "callColors onNext for Colors")
                preferences.setConfColors(style?.colors)
            }

            override fun onError(t: Throwable?) {
                HCNXLog.e(TAG, "Error for callColors ${t?.message}")
                t?.printStackTrace()
            }
        })
    }

    /**
     * Hook for subclasses; the default only logs and nothing here calls it.
     */
    protected open fun goToHome() {
        HCNXLog.e(TAG, "goToHome TODO!")
    }

    /**
     * End of the startup chain; subclasses must override it to leave the splash.
     */
    protected open fun goToLoginOrHomepage() {
        HCNXLog.e(TAG, "goToLoginOrHomepage TODO!")
    }

    /**
     * Below API 24 userLocale is left null here, and only a stored country code can set it later.
     */
    private fun checkLocale() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val locales: LocaleList = resources.configuration.locales
            userLocale = locales.get(0).language
        }
    }

    /**
     * Hook called at the end of onCreate; the default does nothing.
     */
    protected open fun updateBackground() {
        
    }
}
