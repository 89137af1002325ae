/*
 * Holds the startup configuration read from JSON, which gives the endpoint URLs, cache, ad,
 * banner, promotion and privacy settings, and picks promo-logo image URLs suited to the current
 * device. A caller asks for a logo URL. The code then chooses a candidate list by form factor (TV,
 * 10-inch tablet, 7-inch tablet or phone) and returns the first URL whose path contains the
 * device's density bucket. If no URL matches, it falls back to the last entry of placeholders. The
 * result for the no-promo logo is cached on the instance after the first call.
 */
package com.zalvilin.common.data.datasources.remote.models

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.zalvilin.common.utils.Utils

/**
 * Each property is bound to a JSON key through Gson's SerializedName. Properties typed as nullable
 * lists may be absent from the payload. Gson sets fields by reflection, so a missing key can still
 * leave a non-null-typed property null or zero.
 */
data class Startup(
        @SerializedName("is_offer") val isOffer: Boolean,
        @SerializedName("url_auth") val urlAuth: String,

        @SerializedName("url_account_get") val urlAccountGet: String,
        @SerializedName("url_subscription_list") val urlSubscriptionList: String,
        @SerializedName("url_account_update") val urlAccountUpdate: String,
        @SerializedName("url_account_create") val urlAccountCreate: String,
        @SerializedName("url_receipt_validation") val urlReceiptValidation: String,

        @SerializedName("url_catchup") val urlCatchup: String,
        @SerializedName("url_epg") val urlEpg: String,
        @SerializedName("url_stream_live") val urlStreamLive: String,
        @SerializedName("url_stream_catchup") val urlStreamCatchup: String,
        @SerializedName("url_stream_recording") val urlStreamRecording: String,
        @SerializedName("url_recording") val urlRecording: String,
        @SerializedName("url_record_episode") val urlRecordEpisode: String,
        @SerializedName("url_cancel_record_episode") val urlCancelRecordedEpisode: String,

        @SerializedName("url_channels") val urlChannels: String,
        @SerializedName("url_featured_tiles") val urlFeaturedTiles: String,

        @SerializedName("url_packs") val urlPacks: String,
        @SerializedName("url_token_refresh") val urlTokenRefresh: String,
        @SerializedName("url_packs_config_google") val urlPacksConfigGoogle: String,
        @SerializedName("url_packs_config_amazon") val urlPacksConfigAmazon: String,

        @SerializedName("cache_http_evictable_on_exit") val cacheHttpEvictable: Boolean,
        @SerializedName("cache_time_clear_memory_after_exit_seconds") val cacheTimeClearMemory: Int,
        @SerializedName("inactive_hours_limit_stream") val inactiveTimeHours: Int,

        @SerializedName("url_buy_packs_info") val buyPacksInfoUrl: String,
        @SerializedName("placeholders") val placeholders: List<String>,

        @SerializedName("amazon_spotx_id") val amazonSpotXID: Int,
        @SerializedName("google_spotx_id") val googleSpotXID: Int,
        @SerializedName("wurl_spotx_id") val wurlSpotXID: Int,
        @SerializedName("channels_plus_kids") val channelsPlusKids: List<Int>,
        @SerializedName("three_months_trial_models") val threeMonthTrialModels: List<String>,
        @SerializedName("iplayer_channelsid_values") val iplayerChannelsIdValues: List<IPlayerChannel>?,
        @SerializedName("tv_promo_logos") val promoLogosTV: List<String>?,
        @SerializedName("tv_promo_logos_intent") val promoLogoIntentTV: List<String>?,
        @SerializedName("promo_logos_10inch") val promoLogos10inch: List<String>?,
        @SerializedName("promo_logos_7inch") val promoLogos7inch: List<String>?,
        @SerializedName("promo_logos_mobile") val promoLogosMobile: List<String>?,
        @SerializedName("no_promo_logos") val noPromoSquareTransp: List<String>?,
        @SerializedName("banners_allowed") val bannersAllowed: Boolean,
        @SerializedName("interstitials_allowed") val interstitialAllowed: Boolean,
        @SerializedName("open_with_bbc_iplayer") val shouldOpenWithBBCiPlayer: Boolean,
        @SerializedName("limit_spotx_ads") val limitSpotxAds: Boolean,
        @SerializedName("time_spotx_ads_to_not_show_min") val timeSpotxAdsNotAllowed: Int,
        @SerializedName("spotx_pod_size") val spotXPodSize: Int,
        @SerializedName("spotx_pod_duration") val spotXPodDuration: Int,
        @SerializedName("spotx_vpaid") val spotxVPAID: Boolean?,
        @SerializedName("url_security_heartbeat") val urlHeartbeat: String,
        @SerializedName("security_heartbeat_freq_seconds") val heartbeatFrequency: Int,
        @SerializedName("tv_upgrade_account_banner_lite_monthly") val premiumMonthly: String,
        @SerializedName("tv_upgrade_account_banner_max_monthly") val premiumplusMonthly: String,
        @SerializedName("tv_upgrade_account_banner_lite_yearly") val premiumYearly: String,
        @SerializedName("tv_upgrade_account_banner_max_yearly") val premiumplusYearly: String,
        @SerializedName("tv_upgrade_promo_banner_premium_yearly") val premiumPromoYearly: String,
        @SerializedName("tv_upgrade_promo_banner_premiumplus_yearly") val premiumplusPromoYearly: String,
        @SerializedName("promotion_button_text") val promotionButton: String,
        @SerializedName("promotion_info_1") val promotionInfo1: String,
        @SerializedName("promotion_info_2") val promotionInfo2: String,
        @SerializedName("upsell_banner_rotation_time_min") val upsellBannerRotationTime: Int,
        @SerializedName("upsell_banner_display_time_sec") val upsellBannerDisplayTime: Int,
        @SerializedName("upsell_banner_enabled") val upsellBannerEnabled: Boolean,
        @SerializedName("upsell_banner_title") val upsellBannerTitle: String,
        @SerializedName("upsell_banner_desc") val upsellBannerDesc: String,
        @SerializedName("upsell_banner_cta") val upsellBannerCTA: String,
        @SerializedName("tv_upgrade_account_banner") val tvUpgradeAccountBanner: List<String>,
        @SerializedName("dravoza_enabled") val dravoZaEnabled: Boolean,
        @SerializedName("dravoza_latency") val dravoZaLatency: Int,
        @SerializedName("dravoza_channels") val dravozaChannels: List<Int>,
        @SerializedName("privacy_policy_version") val privacyPolicyVersion: Int,
        @SerializedName("url_privacy_policy") val privacyPolicyUrl: String,
        @SerializedName("privacy_policy_dialog_title") val privacyPolicyDialogTitle: String,
        @SerializedName("privacy_policy_dialog_message") val privacyPolicyDialogMessage: String,
        @SerializedName("no_youbora_channels") val noYouboraChannels: List<Int>
) {

    // Cache for the no-promo logo URL. It is declared in the class body, so Kotlin leaves it out
    // of the data class's equals, hashCode, toString and copy.
    private var mNoPromoLogosDensityUrl: String? = null
    private var mPromoLogosDensityUrl: String? = null

    // Returns the density-matched no-promo logo URL, computing it once per instance.
    fun getNoPromoSquareTranspForDeviceAndDensity(context: Context): String {
        if (mNoPromoLogosDensityUrl != null) {
            return mNoPromoLogosDensityUrl!!
        }
        // The !! means a null noPromoSquareTransp list throws NullPointerException here instead of
        // falling through to the placeholder.
        mNoPromoLogosDensityUrl = getUrlForDeviceDensity(context, noPromoSquareTransp!!)
        return mNoPromoLogosDensityUrl!!
    }

    // Generates Java overloads for the default arguments, so Java callers can pass just a context,
    // or a context plus one or more leading flags.
    @JvmOverloads
    fun getPromoLogosForDeviceAndDensity(context: Context, isTv: Boolean = false, isIntent: Boolean = false,
                                         isUpgrade: Boolean = false): String {
        // The result is nullable because all chosen lists except tvUpgradeAccountBanner are
        // nullable. The !! on the next line turns a missing list into a NullPointerException.
        val promoLogosUrls = selectPromoLogosUrls(context, isTv, isIntent, isUpgrade)
        // This is recomputed on every call and overwrites the previous value. Unlike the no-promo
        // logo, the result is not served from this field.
        mPromoLogosDensityUrl = getUrlForDeviceDensity(context, promoLogosUrls!!)
        return mPromoLogosDensityUrl!!
    }

    // Chooses the candidate list only. It does no density matching.
    private fun selectPromoLogosUrls(context: Context, isTv: Boolean,
                                     isIntent: Boolean, isUpgrade: Boolean): List<String>? {
        return if (isTv) {
            // On TV, isUpgrade takes priority over isIntent. With both true,
            // tvUpgradeAccountBanner is returned.
            if (isUpgrade) tvUpgradeAccountBanner else if (isIntent) promoLogoIntentTV else promoLogosTV
        } else if (Utils.isTablet(context)) {
            // The tablet check comes before the phone case. Off TV, isIntent and isUpgrade have no
            // effect.
            if (Utils.is10Inch(context)) promoLogos10inch else promoLogos7inch
        } else {
            promoLogosMobile
        }
    }

    // Returns the first URL containing the density bucket as a whole path segment, or else the
    // last placeholder.
    private fun getUrlForDeviceDensity(context: Context, urls: List<String>): String {
        val densityBucket = Utils.getDensityBucket(context)
        // Matching needs the surrounding slashes, so a bucket name that only appears inside a file
        // name does not count. List order decides which URL wins when several match.
        urls.forEach { url ->
            if (url.contains("/$densityBucket/")) return url
        }
        // Example: with three placeholders, this returns placeholders[2]. An empty placeholders
        // list makes size - 1 equal -1, which throws IndexOutOfBoundsException.
        return placeholders[placeholders.size - 1]
    }

    // The two string literals never compare equal, so this always returns urlPacksConfigGoogle.
    fun getUrlPacksConfig(): String {
        // The sales channel of this build ("google") is fixed at compile time
        return if ("google" == "amazon") urlPacksConfigAmazon else urlPacksConfigGoogle
    }
}
