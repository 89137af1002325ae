/*
 * Answers feature-switch questions for the rest of the app, such as whether downloads, watchlist,
 * ads, login or subscriptions are on. Each getter wraps one boolean resource lookup on the
 * Resources given at construction, except isAlwaysEnabled, which returns a constant. The getters
 * share no state beyond that Resources and can be called in any order.
 */
package com.welmeren.common.data.datasources;

import android.content.res.Resources;

import com.welmeren.common.R;

/**
 * Each flag is read from a boolean resource on every call, with no caching. The value therefore
 * comes from whichever resource set the build and the device configuration resolve for the
 * Resources passed in. Switching a flag for a build means overriding its resource, not this code.
 */
public class FeatureFlagDataSource {

    /**
     * Set once and never replaced, so every flag resolves against this single Resources object.
     */
    private final Resources resources;

    /**
     * No null check here; a null Resources only fails at the first flag read, with a
     * NullPointerException.
     */
    public FeatureFlagDataSource(Resources resources) {
        this.resources = resources;
    }

    public boolean isResumePlayEnabled() {
        // If the id cannot be resolved, getBoolean throws Resources.NotFoundException rather than
        // returning false; the same holds for every resource-backed getter below.
        return resources.getBoolean(R.bool.is_resume_play_enabled);
    }

    public boolean areDownloadsEnabled() {
        // Independent of canDownloadWithoutSignup; neither getter reads the other's resource, so
        // callers must combine the two themselves.
        return resources.getBoolean(R.bool.enable_downloads);
    }

    public boolean supportsVideoSubtitles() {
        return resources.getBoolean(R.bool.supports_video_subtitles);
    }

    public boolean isChromeCastEnabled() {
        return resources.getBoolean(R.bool.enable_chrome_cast);
    }

    public boolean showRegistration() {
        return resources.getBoolean(R.bool.show_registration);
    }

    public boolean showMoreText() {
        return resources.getBoolean(R.bool.show_more_text);
    }

    public boolean allowWatchingWithoutSignup() {
        // Reads only its own resource; it does not consult show_registration or supports_login.
        return resources.getBoolean(R.bool.allow_watching_without_signup);
    }

    public boolean disableFreeTags() {
        return resources.getBoolean(R.bool.disable_free_tags);
    }

    public boolean isEpgLive() {
        return resources.getBoolean(R.bool.is_epg_live);
    }

    public boolean supportsLogin() {
        return resources.getBoolean(R.bool.supports_login);
    }

    public boolean showGoogleAds() {
        // Reads the show_goodle_ads resource. The three ad getters use separate resources, so
        // nothing here stops more than one ad source from being true at once.
        return resources.getBoolean(R.bool.show_goodle_ads);
    }

    public boolean showFreewheelAds() {
        return resources.getBoolean(R.bool.show_freewheel_ads);
    }

    public boolean showAwesomeAds() {
        return resources.getBoolean(R.bool.show_awesome_ads);
    }

    public boolean isEpisodeCountBadgeEnabled() {
        return resources.getBoolean(R.bool.is_episode_count_badge_enabled);
    }

    public boolean isEpisodeNumberEnabled() {
        return resources.getBoolean(R.bool.is_episode_number_enabled);
    }

    public boolean showLoginOnStartup() {
        return resources.getBoolean(R.bool.show_login_on_startup);
    }

    public boolean showCustomSignUp() {
        return resources.getBoolean(R.bool.show_custom_sign_up);
    }

    public boolean showChildLock() {
        return resources.getBoolean(R.bool.show_child_lock);
    }

    /**
     * Constant true with no resource behind it, so no build or resource override can turn it off.
     */
    public boolean isAlwaysEnabled() {
        return true;
    }

    public boolean isWatchlistEnabled() {
        return resources.getBoolean(R.bool.enable_watchlist);
    }

    public boolean showFreeSignUpButton() {
        return resources.getBoolean(R.bool.show_free_sign_up_button);
    }

    public boolean isMigrationEnabled() {
        return resources.getBoolean(R.bool.is_migration_enabled);
    }

    public boolean useMmAuthTvDeviceFlow() {
        // Backed by the mm_auth_tv_use_device_flow resource, whose name differs from the getter's.
        return resources.getBoolean(R.bool.mm_auth_tv_use_device_flow);
    }

    public boolean showPurchasesApiErrors() {
        return resources.getBoolean(R.bool.show_purchases_api_errors);
    }

    public boolean showEpgCatchupDetails() {
        return resources.getBoolean(R.bool.epg_catchup_show_details);
    }

    public boolean showNowNextDetails() {
        return resources.getBoolean(R.bool.now_next_show_details);
    }

    public boolean usesWebviewForPurchases() {
        return resources.getBoolean(R.bool.uses_webview_for_purchases);
    }

    public boolean useBbcIplayer() {
        return resources.getBoolean(R.bool.use_bbc_iplayer);
    }

    public boolean hasSaasquatchIntegration() {
        return resources.getBoolean(R.bool.has_saasquatch_integration);
    }

    public boolean canDownloadWithoutSignup() {
        return resources.getBoolean(R.bool.can_download_without_signup);
    }

    public boolean isOfflineModeEnabled() {
        return resources.getBoolean(R.bool.is_offline_mode_enabled);
    }

    public boolean isMyVideosEnabled() {
        return resources.getBoolean(R.bool.is_my_videos_enabled);
    }

    public boolean isSubscriptionsEnabled() {
        // Separate from usesWebviewForPurchases and showPurchasesApiErrors; turning subscriptions
        // off does not change what those two return.
        return resources.getBoolean(R.bool.is_subscriptions_enabled);
    }
}
