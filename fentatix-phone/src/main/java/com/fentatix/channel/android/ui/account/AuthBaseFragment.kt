/*
 * Runs a chain of network requests that sets the app up for a country and then loads its
 * translated strings. getMultiChannel fetches a channel config JSON and stores its flags, the
 * chosen site id, payment offers and consents in preferences. It then calls getConfTranslations
 * whether the request succeeds or fails. That step picks a translations URL for the country, loads
 * the public file and then the root-site file, and applies each through stringHelper before ending
 * in goNext, which subclasses override. The requests run one after another through callbacks, so
 * each step reads preferences written by the step before it.
 */
package com.fentatix.channel.android.ui.account

import android.os.Build
import com.fentatix.channel.android.ui.BaseFragment
import com.fentatix.commons.model.conf.ConfTranslations
import com.fentatix.commons.model.conf.Consent
import com.fentatix.commons.model.user.User
import com.fentatix.commons.network.RequestCallback
import com.fentatix.commons.network.RequestHelper
import com.fentatix.commons.utils.Constants
import com.fentatix.commons.utils.HCNXLog
import com.fentatix.commons.utils.Utils
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

open class AuthBaseFragment : BaseFragment() {

	companion object {
		const val TAG = "AuthBase"
	}
	
	/**
	 * Read by loadTranslations to pick a translation set, and null there means the French set.
	 * getMultiChannel uses its own parameter, not this field.
	 */
	protected var country: String? = null
	
	open fun getMultiChannel(country: String) {
		HCNXLog.i(TAG, "getMultiChannel $country conf: ${preferences.confFile}")
		
		// For example, rootSiteId 12 and confFile "x.json" give ".../v2/12/config/app/x.json".
		val url = "https://site-api.example/v2/{siteId}/config/app/multichannels.json"
			.replace("{siteId}", preferences.rootSiteId.toString())
			.replace("multichannels.json", preferences.confFile)
		firebase.setUserProperty("Language", country)
		
		// Captured before the request so that onNext can compare it with the newly chosen id.
		val siteId = preferences.siteId
		
		RequestHelper.getInstance(activity).getJsonObject(url, object : RequestCallback<JsonElement> {
			override fun onNext(jsonObject: JsonElement?) {
				HCNXLog.i("SplashBaseActivity", "onNext getJsonObject")
				
				val jsonObjectEl = jsonObject?.asJsonObject
				val multiChannel = jsonObjectEl?.get("multiChannel")?.asBoolean
				
				// A missing or null multiChannel value is stored as false.
				preferences.setMulti(multiChannel == true)
				
				preferences.setPercentCompletedMarker(jsonObjectEl?.get("percentCompletedMarker")?.asInt ?: Constants.DEFAULT_PERCENT_COMPLETED_MARKER)
				
				val defaultLocale = jsonObjectEl?.get("default_locale")
				val apiArticleLang = defaultLocale
				val siteName = jsonObjectEl?.get("siteName")
				val apiSiteName = siteName
				
				preferences.setName(siteName?.asString)
				
				val siteIdByCountryObj = jsonObjectEl?.get("siteIdByCountry")?.asJsonObject
				// Stays the root site id when the country has no entry.
				var apiSiteId = preferences.rootSiteId
				
				val siteIdObject = siteIdByCountryObj?.get(country)
				
				// A country entry is either an object of per-platform ids or a plain number. In an
				// object, googletv overrides googlemobile on TV, and firetv overrides both on
				// Amazon-brand devices. For example, {"googlemobile":5,"firetv":7} on an Amazon
				// device gives 7.
				if (siteIdByCountryObj != null && siteIdObject != null && siteIdObject.isJsonObject) {
					
					val apiSiteObject = siteIdByCountryObj.get(country)?.asJsonObject
					
					if (apiSiteObject?.has("googlemobile") == true) {
						apiSiteId = apiSiteObject.get("googlemobile").asInt
					}
					
					if (activity?.let { Utils.isTv(it) } == true && apiSiteObject?.has("googletv") == true) {
						apiSiteId = apiSiteObject.get("googletv").asInt
					}
					if (Build.BRAND.equals("amazon", true) && apiSiteObject?.has("firetv") == true) {
						apiSiteId = apiSiteObject.get("firetv").asInt
					}
				} else if (siteIdByCountryObj != null && siteIdObject != null) {
					// The entry is a plain number rather than an object.
					apiSiteId = siteIdByCountryObj.get(country).asInt
				}
				
				preferences.setSiteId(apiSiteId)
				// Later requests made through RequestHelper use this site id.
				RequestHelper.getInstance(activity).setSiteId(apiSiteId.toString())
				
				// The user is fetched again only when the site id changed, and the result is only
				// logged.
				if (siteId != apiSiteId) {
					getUser()
				}
				
				val paymentsObj = jsonObjectEl?.get("payment")?.asJsonObject
				
				// Offers are looked up under the chosen site id. The monthly and yearly offers are
				// each stored only when present.
				if (paymentsObj?.has(apiSiteId.toString()) == true && paymentsObj.get(apiSiteId.toString()).isJsonObject) {
					
					val offerObject = paymentsObj.get(apiSiteId.toString())?.asJsonObject
					
					val monthly = offerObject?.get("monthly")?.asJsonObject
					
					val yearly = offerObject?.get("yearly")?.asJsonObject
					
					if (monthly != null) {
						preferences.setMonthlyId(monthly.get("offerId").asInt)
						preferences.setMonthlyOffer(monthly.get("offerName").asString)
					}
					if (yearly != null) {
						preferences.setYearlyId(yearly.get("offerId").asInt)
						preferences.setYearlyOffer(yearly.get("offerName").asString)
					}
					
					HCNXLog.i(TAG, "onNext MultiChannels monthly $monthly")
					HCNXLog.i(TAG, "onNext MultiChannels annually $yearly")
				}
				
				val consentConfig = jsonObjectEl?.get("consentsConfig")?.asJsonObject
				if (consentConfig != null) {
					// With no array for this site, the list is empty and no consents are stored.
					val siteIdCGUs =
						consentConfig.getAsJsonArray(apiSiteId.toString()) ?: JsonArray()
					
					val consents = ArrayList<Consent>()
					
					for (needed in siteIdCGUs) {
						val neededJson = needed.asJsonObject
						val id = neededJson.get("id").asInt
						val required =
							if (neededJson.has("required")) neededJson.get("required").asBoolean else false
						val consent = Consent(id, required)
						
						HCNXLog.i("SplashBaseActivity", "Config consent loop $consent")
						
						consents.add(consent)
						preferences.setConsentCGUs(consent)
					}
					
					if (consents.isNotEmpty()) {
						preferences.addConsents(consents)
					}
					
					HCNXLog.i(TAG, "Config consent s")
				}
				
				preferences.setCountry(country)
				HCNXLog.i(
					TAG,
					"onNext MultiChannels $country $apiArticleLang $apiSiteName $apiSiteId multi: $multiChannel "
				)
				
				getConfTranslations() // ConfTranslationsUrl
			}
			
			override fun onError(throwable: Throwable?) {
				throwable?.printStackTrace()
				HCNXLog.e("SplashBaseActivity", "onError getMultiChannel ")
				// A failed config request still continues to translations, so the chain is not
				// stalled.
				getConfTranslations() // ConfTranslationsUrl
			}
		})
	}
	
	private fun getUser() {
		RequestHelper.getInstance(requireContext())
			.getUser(preferences.userToken, object : RequestCallback<User> {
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
	 * A successful response with null conf stops the chain without goNext, while an error jumps
	 * straight to goNext.
	 */
	private fun getConfTranslations() {
		RequestHelper.getInstance(activity)
			.getConfTranslations(object : RequestCallback<ConfTranslations> {
				override fun onNext(conf: ConfTranslations?) {
					HCNXLog.w(TAG, "onNext getConfTranslations")
					
					if (conf != null) {
						loadTranslations(conf)
					}
				}
				
				override fun onError(throwable: Throwable?) {
					HCNXLog.e(TAG, "onError while getConfTranslations ${throwable?.message}")
					throwable?.printStackTrace()
					goNext()
				}
			})
	}
	
	private fun loadTranslations(conf: ConfTranslations) {
		var translations = conf.fr
		
		country?.let {
			
			// The comparison is case-insensitive: "GB" and "en" both give conf.gb, and any
			// unlisted code gives conf.fr.
			translations = when {
				it.equals("at", true) -> conf.at
				country.equals("be", true) -> conf.be
				country.equals("de", true) -> conf.de
				country.equals("es", true) -> conf.es
				country.equals("en", true) || country.equals("gb", true) -> conf.gb
				else -> conf.fr
			}
		}
		
		HCNXLog.w(TAG, "loadTranslations $translations")
		preferences.setConfTranslationUrl(translations)
		
		loadPublicTranslations()
	}
	
	/**
	 * Success and failure both lead on to the root-site translations. On success, the public
	 * strings are applied first.
	 */
	private fun loadPublicTranslations() {
		val confTranslationUrl = preferences.confTranslationUrl
		
		RequestHelper.getInstance(activity)
			.getJsonObject(confTranslationUrl, object : RequestCallback<JsonElement> {
				override fun onNext(element: JsonElement?) {
					HCNXLog.w(TAG, "onNext Translations..")
					translateBase(element!!.asJsonObject)
				}
				
				override fun onError(throwable: Throwable?) {
					HCNXLog.e(TAG, "onError while getTranslations..")
					throwable?.printStackTrace()
					loadTranslationsSiteId()
				}
			})
	}
	
	private fun loadTranslationsSiteId() {
		// For example, ".../public/t.json" with rootSiteId 12 becomes ".../12/t.json". A URL
		// without "/public/" is fetched unchanged.
		val url = preferences.confTranslationUrl.replace("/public/", "/" + preferences.rootSiteId + "/")
		
		RequestHelper.getInstance(activity)
			.getJsonObject(url, object : RequestCallback<JsonElement> {
				override fun onNext(element: JsonElement?) {
					HCNXLog.w("SplashBaseActivity", "onNext Translations..")
					translate(element!!.asJsonObject)
				}
				
				override fun onError(throwable: Throwable?) {
					HCNXLog.e("SplashBaseActivity", "onError while getTranslations..")
					throwable?.printStackTrace()
					goNext()
				}
			})
	}
	
	/**
	 * Applies the public strings, then requests the root-site file so that its strings are applied
	 * afterwards.
	 */
	private fun translateBase(json: JsonObject) {
		HCNXLog.w(TAG, "translateBase ")
		stringHelper.translate(json)
		loadTranslationsSiteId()
	}
	
	private fun translate(json: JsonObject) {
		HCNXLog.w("SplashBaseActivity", "translate ")
		stringHelper.translate(json)
		goNext()
	}
	
	/**
	 * The base version only logs. Subclasses override it to act once the chain finishes.
	 */
	protected open fun goNext() {
		HCNXLog.w(TAG, "goNext ")
	}
}
