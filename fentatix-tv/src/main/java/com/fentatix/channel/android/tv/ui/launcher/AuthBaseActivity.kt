/*
 * Loads the remote app configuration and then the translations, as one chain of network callbacks
 * that leads to goNext. getMultiChannel stores these values in preferences: the multi-channel
 * flag, the completion marker, the site name, a site id chosen by country and device type, payment
 * offers and consents. It then moves on to getConfTranslations whether its request succeeds or
 * fails. The translation step picks a URL from the country field, applies the public translations
 * and then the root site's. Each onError in the chain skips ahead to the next step or to goNext.
 * loadUser runs beside the chain and only logs its result.
 */
package com.fentatix.channel.android.tv.ui.launcher

import android.os.Build
import com.fentatix.channel.android.tv.ui.BaseActivity
import com.fentatix.commons.model.conf.ConfTranslations
import com.fentatix.commons.model.conf.Consent
import com.fentatix.commons.model.user.User
import com.fentatix.commons.network.RequestCallback
import com.fentatix.commons.network.RequestHelper
import com.fentatix.commons.utils.Constants
import com.fentatix.commons.utils.HCNXLog
import com.fentatix.commons.utils.StringHelper
import com.fentatix.commons.utils.Utils
import com.google.gson.JsonElement
import com.google.gson.JsonObject

open class AuthBaseActivity: BaseActivity() {

    companion object {
        const val TAG = "AuthBase"
    }

    /**
     * Read by loadTranslations and by the logs. getMultiChannel's parameter of the same name
     * shadows this field and never assigns it, so the field has to be set separately; while it is
     * null, the fr translations are picked.
     */
    protected var country: String? = null

    /**
     * Get the Multi Channel Json file
     *
     */
    open fun getMultiChannel(country: String?) {
        HCNXLog.i(TAG, "getMultiChannel $country conf: ${preferences.confFile}")
        // Builds the config address in two steps: the root site id goes into the {siteId}
        // placeholder, and the default file name is swapped for preferences.confFile.
        val confUserInfo = "https://site-api.example/v2/{siteId}/config/app/multichannels.json".replace(
            "{siteId}",
            preferences.rootSiteId.toString()
        ).replace("multichannels.json", preferences.confFile)

        firebase.setUserProperty("Language", country)

        // Captured before the request so the callback can tell whether resolving the site id
        // changed it.
        val previousSiteId = preferences.siteId
        RequestHelper.getInstance(this)
            .getJsonObject(confUserInfo, object : RequestCallback<JsonElement?> {
                override fun onNext(jsonElement: JsonElement?) {
                    HCNXLog.i(TAG, "onNext getJsonObject")
                    val jsonObject = jsonElement?.asJsonObject

                    val isMultiChannel = jsonObject?.get("multiChannel")?.asBoolean
                    // A missing key or a null response gives null, which is stored as false.
                    preferences.setMulti(isMultiChannel == true)

                    val percentCompletedMarker = jsonObject?.get("percentCompletedMarker")?.asInt ?: Constants.DEFAULT_PERCENT_COMPLETED_MARKER
                    preferences.percentCompletedMarker = percentCompletedMarker

                    val locale = jsonObject?.get("default_locale")
                    val siteName = jsonObject?.get("siteName")
                    preferences.setName(siteName?.asString)

                    val siteIdByCountry = jsonObject?.get("siteIdByCountry")?.asJsonObject
                    // The site id starts at the root and is narrowed by country. For example, with
                    // "de": {"googlemobile": 10, "googletv": 11}, a TV resolves to 11 and any
                    // other device to 10. With "fr": 5 the result is 5. A country missing from the
                    // map keeps the root id.
                    var currentSiteId = preferences.rootSiteId
                    siteIdByCountry?.let { siteIds ->
                        if ((siteIds.get(country)?.isJsonObject) == true) {
                            val siteIdsOfChannels = siteIds.get(country)?.asJsonObject

                            siteIdsOfChannels?.let {
                                // An object entry without googlemobile leaves the root id in place
                                // unless a later key applies.
                                currentSiteId = if (it.has("googlemobile")) it.get("googlemobile").asInt else currentSiteId
                                if (Utils.isTv(applicationContext) && it.has("googletv"))
                                    currentSiteId = it.get("googletv").asInt
                                // Checked last, so on a device whose Build.BRAND matches, the
                                // firetv id wins over googletv.
                                if (Build.BRAND.equals("amazon", true) && it.has("firetv"))
                                    currentSiteId = it.get("firetv").asInt
                            }
                        } else
                            currentSiteId = siteIds.get(country)?.asInt ?: currentSiteId
                    }
                    preferences.siteId = currentSiteId
                    // Copied into RequestHelper so it holds the same id before loadUser and the
                    // translation requests are issued.
                    RequestHelper.getInstance(applicationContext).siteId = currentSiteId.toString()

                    // The user is fetched again only when the resolved site differs from the one
                    // stored before this request.
                    if (previousSiteId != currentSiteId) {
                        loadUser()
                    }

                    val payment = jsonObject?.get("payment")?.asJsonObject
                    // Offers are keyed by the resolved site id as a string; site 11 reads
                    // payment["11"]. Its monthly and yearly objects each store offerId and
                    // offerName. An entry that is not an object is ignored.
                    if (payment?.has(currentSiteId.toString()) == true) {
                        val paymentElt = payment.get(currentSiteId.toString())
                        if(paymentElt != null && paymentElt.isJsonObject) {
                            val paymentSiteId = payment.get(currentSiteId.toString())?.asJsonObject
                            val monthly = paymentSiteId?.get("monthly")?.asJsonObject
                            val yearly = paymentSiteId?.get("yearly")?.asJsonObject
                            monthly?.let {
                                preferences.monthlyId = monthly.get("offerId").asInt
                                preferences.monthlyOffer = monthly.get("offerName").asString
                            }
                            yearly?.let {
                                preferences.yearlyId = yearly.get("offerId").asInt
                                preferences.yearlyOffer = yearly.get("offerName").asString
                            }
                            HCNXLog.i(TAG, "onNext MultiChannels $monthly")
                            HCNXLog.i(TAG, "onNext MultiChannels $yearly")
                        }
                    }

                    val consentsS = jsonObject?.get("consentsConfig")?.asJsonObject
                    consentsS?.let { consentsConfig ->
                        val tabConsent = consentsConfig.getAsJsonArray(currentSiteId.toString())
                        val consents = mutableListOf<Consent>()
                        tabConsent?.forEach { elt ->
                            val cons = elt.asJsonObject
                            val idCons = cons.get("id").asInt
                            val req = if (cons.has("required")) cons.get("required").asBoolean else false
                            val consent = Consent(idCons, req)
                            HCNXLog.i("SplashBaseActivity", "Config consent loop $consent")
                            consents.add(consent)
                            preferences.consentCGUs = consent
                        }
                        if (consents.isNotEmpty()) {
                            preferences.addConsents(consents)
                        }
                        HCNXLog.i(TAG, "Config consent s" )
                    }


                    // The country is saved only on this success path, after the whole config has
                    // been handled.
                    preferences.setCountry(country)
                    HCNXLog.i(
                        TAG,
                        "onNext MultiChannels $country $locale $siteName $currentSiteId multi: $isMultiChannel "
                    )
                    getConfTranslations()
                }

                override fun onError(throwable: Throwable?) {
                    throwable?.printStackTrace()
                    HCNXLog.e(TAG, "onError getMultiChannel ")
                    // On failure, startup still continues to translations, using whatever the
                    // preferences already hold.
                    getConfTranslations()
                }
            })
    }

    /**
     * Runs alongside the config chain without being waited on. Success and failure are only
     * logged, and nothing is stored here.
     */
    private fun loadUser() {
        RequestHelper.getInstance(this)
            .getUser(preferences.userToken, object : RequestCallback<User?> {
                override fun onNext(user: User?) {
                    HCNXLog.i(TAG, "onNext getUser $user  ${user?.customerAccess}")
                }

                override fun onError(throwable: Throwable?) {
                    throwable?.printStackTrace()
                    HCNXLog.e(TAG, "onError getUser")
                }
            })
    }

    /**
     * Get the Translations Json Url
     *
     */
    private fun getConfTranslations() {
        RequestHelper.getInstance(this)
            .getConfTranslations(object : RequestCallback<ConfTranslations?> {
                override fun onNext(confs: ConfTranslations?) {
                    HCNXLog.w(TAG, "onNext getConfTranslations $country")
                    confs?.let { loadTranslations(it) }
                }

                override fun onError(throwable: Throwable?) {
                    HCNXLog.e(TAG, "onError while getConfTranslations ${throwable?.message}")
                    throwable?.printStackTrace()
                    // When the translation config cannot be fetched, both translation loads are
                    // skipped and the chain ends.
                    goNext()
                }
            })
    }

    /**
     * Pick the Translations Url matching the country and load it
     *
     * @param confs: Translations Json Object
     */
    private fun loadTranslations(confs: ConfTranslations) {
        // Maps the country field to a translation URL, ignoring case. "en" and "gb" both select
        // gb, and any other value or null selects fr. For example, "DE" selects confs.de.
        var url = confs.fr
        country?.let {
            url = when {
                it.equals("at", true) -> confs.at
                it.equals("be", true) -> confs.be
                it.equals("de", true) -> confs.de
                it.equals("es", true) -> confs.es
                it.equals("en", true) -> confs.gb
                it.equals("gb", true) -> confs.gb
                else -> confs.fr
            }
        }
        HCNXLog.w(TAG, "loadTranslations $url $country")
        preferences.confTranslationUrl = url
        loadPublicTranslations()
    }

    /**
     * Load the public Translations, via a network request
     *
     */
    private fun loadPublicTranslations() {
        // Reads the URL that loadTranslations just saved. If this fails, the chain still tries the
        // root site's translations.
        val translations = preferences.confTranslationUrl
        RequestHelper.getInstance(this)
            .getJsonObject(translations, object : RequestCallback<JsonElement?> {
                override fun onNext(jsonElement: JsonElement?) {
                    HCNXLog.w(TAG, "onNext Translations..")
                    translateBase(jsonElement!!.asJsonObject)
                }

                override fun onError(throwable: Throwable?) {
                    HCNXLog.e(TAG, "onError while getTranslations..")
                    throwable?.printStackTrace()
                    loadTranslationsSiteId()
                }
            })
    }

    /**
     * Load the Translations of the root site, via a network request
     *
     */
    private fun loadTranslationsSiteId() {
        // Derives the root site's file by swapping the "/public/" path segment for the root site
        // id. For example, with root id 3, ".../public/fr.json" becomes ".../3/fr.json".
        val translations = preferences.confTranslationUrl.replace("/public/", "/${preferences.rootSiteId}/")
        RequestHelper.getInstance(this)
            .getJsonObject(translations, object : RequestCallback<JsonElement?> {
                override fun onNext(jsonElement: JsonElement?) {
                    HCNXLog.w("SplashBaseActivity", "onNext Translations..")
                    translate(jsonElement!!.asJsonObject)
                }

                override fun onError(throwable: Throwable?) {
                    HCNXLog.e("SplashBaseActivity", "onError while getTranslations..")
                    throwable?.printStackTrace()
                    goNext()
                }
            })
    }

    /**
     * Translate given Object (Translation Json)
     *
     * @param json: Translation Json object
     */
    private fun translateBase(json: JsonObject) {
        HCNXLog.w(TAG, "translateBase ")
        StringHelper.getInstance(this).translate(json)
        // Loads the root site translations next, so they are applied after the public ones.
        loadTranslationsSiteId()
    }

    /**
     * Translate given Object (Translation Json)
     *
     * @param json: Translation Json object
     */
    private fun translate(json: JsonObject) {
        HCNXLog.w("SplashBaseActivity", "translate ")
        StringHelper.getInstance(this).translate(json)
        // The root site translations are the last load, so the chain ends here on success.
        goNext()
    }

    /**
     * The final step of the chain, reached on success or after a failed translation load. Here it
     * only hides the progress indicator and logs.
     */
    override fun goNext() {
        hideProgress()
        HCNXLog.w(TAG, "goNext ")
    }
}
