/*
 * Wraps a single Matomo tracker that the whole app shares. initTracker builds the tracker and
 * updateConsent switches opt-out on or off. Every track call does nothing while no tracker exists.
 * Screen and click paths are prefixed with the stored country code, so updateCountryCode should be
 * called before tracking.
 */
package com.fentatix.commons.analytics

import android.content.Context
import org.matomo.sdk.Matomo
import org.matomo.sdk.Tracker
import org.matomo.sdk.TrackerBuilder
import org.matomo.sdk.extra.TrackHelper
import java.net.MalformedURLException
import java.net.URL

object AnalyticsManager {

    private var matomoTracker: Tracker? = null

    private var countryCode: String = ""

    fun initTracker(context: Context) {
        // A site id of -1 means tracking is disabled
        val siteId = (-1).takeIf { it != -1 }
        siteId?.let {
            matomoTracker = TrackerBuilder.createDefault("https://analytics.example/matomo.php", it)
                    .build(Matomo.getInstance(context))
        }
    }

    fun updateConsent(isConsent: Boolean) {
        // Opt-out is the inverse of consent. Before a tracker exists this call has no effect, and
        // the value is not kept.
        matomoTracker?.isOptOut = !isConsent
    }

    fun updateCountryCode(countryCode: String) {
        this.countryCode = countryCode
    }

    fun trackScreenEvent(screenPath: String, screenName: String) {
        matomoTracker?.let {
            // Strips one leading slash so the country code joins cleanly: country "fr" and path
            // "/home" give "fr/home".
            val screenPathWithoutSlash = screenPath.removePrefix("/")
            TrackHelper.track().screen("$countryCode/$screenPathWithoutSlash").title(screenName).with(it)
        }
    }

    fun trackClickButtonEvent(screenPath: String, actionName: String) {
        matomoTracker?.let {
            val screenPathWithoutSlash = screenPath.removePrefix("/")
            TrackHelper.track().event("Clic", "Bouton").path("$countryCode/$screenPathWithoutSlash").name(actionName).with(it)
        }
    }

    fun trackSearchEvent(searchedText: String) {
        matomoTracker?.let {
            TrackHelper.track().search(searchedText).with(it)
        }
    }

    @Throws(MalformedURLException::class)
    fun trackOutLinkEvent(link: String) {
        matomoTracker?.let {
            // URL(link) throws MalformedURLException for a link it cannot parse, and the exception
            // reaches the caller, but only when a tracker exists.
            TrackHelper.track().outlink(URL(link)).with(it)
        }
    }

}
