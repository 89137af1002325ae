/*
 * Builds on the shared details model for one show. loadShow sets loading, pairs the show details
 * with its watchlist flag, fills in tile type and channel, works out which buttons and which
 * download state to show, and remembers the result as lastShow. downloadShow turns the show into a
 * download entry. The child-lock pair, getPendingRequest and continueAfterChildLock, opens
 * subscriptions for lastShow.
 */
package com.welmeren.presentation.details.series;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.welmeren.common.data.mappers.enums.TileType;
import com.welmeren.common.data.models.base.ShowPayload;
import com.welmeren.common.di.AppComponent;
import com.welmeren.common.presentation.models.ShowUiModel;
import com.welmeren.common.presentation.models.TileItemUiModel;
import com.welmeren.common.utils.Utils;
import com.welmeren.presentation.register.RegisterActivity;
import com.welmeren.presentation.subscribe.SubscriptionsActivity;

import java.util.List;

import io.reactivex.Observable;

/**
 * The show screen: loads the show with the buttons the user gets (play, log in, subscribe), its
 * watchlist and download state.
 */
public class NewShowViewModel extends DetailsViewModel {

    public final MutableLiveData<Boolean> wifiErrorEvent = new MutableLiveData<>();
    private ShowUiModel lastShow;

    public NewShowViewModel(AppComponent appComponent) {
        super(appComponent);
    }

    public Observable<ShowUiModel> loadShow(String showId, String channelId, TileType tileType) {
        // setValue here needs the main thread; the zip function and the error path use postValue
        // because they may run on another thread.
        loading.setValue(true);
        return Observable.zip(appComponent.contentRepository().getShowDetails(showId),
                appComponent.contentRepository().isInWatchlist(showId),
                (show, inWatchlist) -> {
                    show.inWatchlist = inWatchlist;
                    // A tile type given by the caller overrides the server's; the channel id only
                    // fills a gap left by the details.
                    if (tileType != null) {
                        show.tileType = tileType;
                    }
                    if (show.channelId == null) {
                        show.channelId = channelId;
                    }
                    applyAccess(show);
                    lastShow = show;
                    loading.postValue(false);
                    return show;
                }).doOnError(error -> loading.postValue(false));
    }

    /**
     * Example: a guest with access to free content sees play only when watching without signup is
     * allowed, and otherwise a login button if login is supported. A signed-in user with access
     * sees play. Without access the subscribe button shows, and content is blocked when login is
     * not supported.
     */
    private void applyAccess(ShowUiModel show) {
        boolean free = Utils.hasFreeEntitlement(show.getEntitlements());
        boolean guest = isGuest();
        boolean access = getEntitlementChecker().hasAccess(show.getEntitlements());
        show.showPlayButton = access && (!guest || !free || featureFlags.allowWatchingWithoutSignup());
        show.showLoginButton = guest && !show.showPlayButton && featureFlags.supportsLogin();
        show.showSubscribeButton = !access;
        show.showAlternativeLogin = false;
        show.contentBlocked = !access && !featureFlags.supportsLogin();
        // 2 is the same value downloadShow sets after adding the show to the store; otherwise the
        // state is -1.
        show.downloadState.state = getDownloadTracker().isDownloaded(show.getDownloadId()) ? 2 : -1;
    }

    public LiveData<Boolean> getLoadingState() {
        return loading;
    }

    public LiveData<Boolean> getLoginEvent() {
        return loginRequired;
    }

    public void startLogin(Activity activity, OnApiSubscriptionsFetchedListener listener, boolean register, boolean forceLogin) {
        // register opens registration; otherwise the subscription reload runs with register passed
        // as false.
        if (register) {
            RegisterActivity.start(activity);
        } else {
            fetchApiSubscriptions(activity, listener, false, forceLogin);
        }
    }

    public Observable<List<TileItemUiModel>> addToWatchlist(ShowUiModel show) {
        return addToWatchlist(show.getId());
    }

    public boolean isFreeToStream(ShowUiModel show) {
        return Utils.hasFreeEntitlement(show.getEntitlements());
    }

    public void downloadShow(ShowUiModel show) {
        if (canDownloadOnThisNetwork(wifiErrorEvent)) {
            // The show is copied into a new tile, with its stream URL in metadata, and stored
            // under the show title; the state is set to 2 right after the store add.
            TileItemUiModel episode = new TileItemUiModel();
            episode.id = show.getId();
            episode.title = show.getTitle();
            episode.type = show.getTileType();
            episode.imageUrl = show.getImageUrl();
            episode.metadata = show.streamUrl;
            appComponent.downloadStore().add(show.getTitle(), episode);
            show.downloadState.state = 2;
            appComponent.analyticsManager().trackEvent("download", show.getId());
        }
    }

    /**
     * What waited for the child lock: subscribing to the show last loaded.
     */
    public ShowPayload getPendingRequest() {
        // Null until a load has succeeded; otherwise a new payload is built from lastShow on each
        // call.
        return lastShow == null ? null : new ShowPayload(lastShow);
    }

    public void continueAfterChildLock(ShowPayload pendingRequest) {
        if (pendingRequest != null) {
            // Started from the application rather than from an activity; a null request does
            // nothing.
            SubscriptionsActivity.start(appComponent.application(), pendingRequest);
        }
    }
}
