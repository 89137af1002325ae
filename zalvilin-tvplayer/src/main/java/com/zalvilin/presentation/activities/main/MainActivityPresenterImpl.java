/*
 * Implements the main-screen presenter on top of repositories. Account and subscription queries
 * delegate to AuthRepository, and logout clears the session and memory cache before re-evaluating
 * adverts. Deep links are matched against catch-up videos or guide channels, and each match is
 * passed to the view to open and logged. Detaching also asks the cache to clear itself if
 * evictable.
 */
package com.zalvilin.presentation.activities.main;

import android.annotation.SuppressLint;
import android.net.Uri;

import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.common.data.datasources.remote.models.Video;
import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.data.repositories.CacheRepository;
import com.zalvilin.common.data.repositories.CatchUpRepository;
import com.zalvilin.common.data.repositories.EPGuideRepository;
import com.zalvilin.common.data.repositories.ExoPlayerRepository;
import com.zalvilin.common.data.repositories.PrivacyRepository;
import com.zalvilin.common.presentation.base.BasePresenter;
import com.zalvilin.common.utils.FabricAnalytics;
import com.zalvilin.common.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class MainActivityPresenterImpl extends BasePresenter<MainActivityContract.MainActivityView> implements MainActivityContract.MainActivityPresenter {
    private final AuthRepository authRepository;
    private final CacheRepository cacheRepository;
    private final EPGuideRepository epGuideRepository;
    private final CatchUpRepository catchUpRepository;
    private final ExoPlayerRepository exoPlayerRepository;
    private final PrivacyRepository privacyRepository;

    public MainActivityPresenterImpl(AuthRepository authRepository, CacheRepository cacheRepository, EPGuideRepository epGuideRepository, CatchUpRepository catchUpRepository, ExoPlayerRepository exoPlayerRepository, PrivacyRepository privacyRepository) {
        this.authRepository = authRepository;

        this.cacheRepository = cacheRepository;
        this.epGuideRepository = epGuideRepository;
        this.catchUpRepository = catchUpRepository;
        this.exoPlayerRepository = exoPlayerRepository;
        this.privacyRepository = privacyRepository;
    }

    @Override
    public boolean isLoggedIn() {
        return authRepository.isLoggedIn();
    }

    @Override
    public boolean hasSubscription() {
        return authRepository.hasPaidPack();
    }

    @Override
    public void logout() {
        authRepository.clearSession();
        cacheRepository.clearMemoryCache();
        updateAdvertVisibility();
    }

    @Override
    public void updateAdvertVisibility() {
        // Paid users never see adverts; for everyone else the view still checks the startup banner
        // flag, so this needs an attached view.
        if (authRepository.hasPaidPack()) {
            getView().hideAdvert();
        } else {
            getView().showAdvert();
        }
    }


    @Override
    public String getAccountName() {
        return authRepository.getEmail();
    }

    @Override
    @SuppressLint("CheckResult")
    public void openDeepLink(Uri intentData, String extraDeepLink) {
        // The string extra takes precedence over the intent's own URI.
        if (extraDeepLink != null)
            intentData = Uri.parse(extraDeepLink);
        // Only URIs containing one of the two markers are deep links; anything else, including
        // null, falls through to the privacy check, so the privacy dialog is never shown for a
        // recognised deep link.
        if (intentData != null && (intentData.toString().contains("media.example") || intentData.toString().contains("mediaapp://"))) {

            // A numeric last segment is a video id, anything else a channel name; for example
            // ".../1234" looks up video 1234.
            String data = intentData.getLastPathSegment();
            if (Utils.isNumericString(data)) {

                // Every video whose id matches is opened on the main thread, because the view is
                // touched; if none matches, nothing opens.
                catchUpRepository.getVideos()
                        .filter(video -> matchesVideoId(data, video))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(video -> openVideoDeepLink(data, video));
            } else {
                // The channel list is flattened so each channel is tested on its own.
                epGuideRepository.getAllChannels()
                        .flatMap(Observable::fromIterable)
                        .filter(channel -> matchesChannelName(data, channel))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(channel -> openChannelDeepLink(data, channel));
            }
            // The received event is logged with the truncated URI at once, before any lookup
            // finishes, whether or not a match is found.
            FabricAnalytics.INSTANCE.logCustomEventWithInfo("Deep link received", FabricAnalytics.INSTANCE.truncateText(intentData.toString()));
        } else if( privacyRepository.needsPrivacyUpdate()) {
            getView().showPrivacyPolicy();
        }
    }

    private static boolean matchesVideoId(String data, Video video) throws Exception {
        return video.id() == Integer.parseInt(data);
    }

    private void openVideoDeepLink(String data, Video video) throws Exception {
        getView().openVideo(video);
        FabricAnalytics.INSTANCE.logCustomEventWithInfo("Deep link opened", FabricAnalytics.INSTANCE.truncateText(data));
    }

    private static boolean matchesChannelName(String data, Channel channel) throws Exception {
        // Example: a segment "newschannel" matches a channel named "News Channel", since the name
        // loses all whitespace and both sides are lowercased; the segment itself is not stripped,
        // and a null name compares as "".
        return data.toLowerCase().equals(channel.name() != null ? channel.name().replaceAll("\\s+", "").toLowerCase() : "");
    }

    private void openChannelDeepLink(String data, Channel channel) throws Exception {
        getView().openChannel(channel);
        FabricAnalytics.INSTANCE.logCustomEventWithInfo("Deep link opened", FabricAnalytics.INSTANCE.truncateText(data));
    }

    @Override
    public boolean shouldShowCast() {
        // Cast is offered exactly when the device check in Utils returns false; the menu's cast
        // button and the selector built in onResume both depend on this.
        return !Utils.isAmazonDevice();
    }

    @Override
    public void enableCastSession() {
        exoPlayerRepository.enableCastSession();
    }


    @Override
    public void detachView() {
        // The view is released first, then the cache may clear itself.
        super.detachView();
        cacheRepository.clearIfEvictable();
    }

}
