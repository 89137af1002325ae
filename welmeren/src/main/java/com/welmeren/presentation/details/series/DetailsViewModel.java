/*
 * Base for the series and show view models. It builds one EntitlementChecker from the repository
 * and account manager, and owns the loading and loginRequired LiveData that subclasses set and
 * expose. fetchApiSubscriptions either raises the login event for guests or reloads the user's
 * subscriptions into the content repository, switching loading on and off around the request.
 * canDownloadOnThisNetwork gates downloads on the Wi-Fi-only preference.
 */
package com.welmeren.presentation.details.series;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.welmeren.common.data.downloads.DownloadStore;
import com.welmeren.common.data.entitlements.EntitlementChecker;
import com.welmeren.common.data.models.api.ApiSubscription;
import com.welmeren.common.di.AppComponent;
import com.welmeren.common.presentation.base.BaseViewModel;
import com.welmeren.common.presentation.models.TileItemUiModel;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * What the series and show details screens share: entitlements, subscriptions after login,
 * watchlist and downloads (Wi-Fi only unless the user allows mobile data).
 */
public abstract class DetailsViewModel extends BaseViewModel {

    /**
     * Starts false so that observers get a value before any request.
     */
    protected final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    protected final MutableLiveData<Boolean> loginRequired = new MutableLiveData<>();
    private final EntitlementChecker entitlementChecker;

    public DetailsViewModel(AppComponent appComponent) {
        super(appComponent);
        entitlementChecker = new EntitlementChecker(appComponent.contentRepository(), appComponent.accountManager());
    }

    public EntitlementChecker getEntitlementChecker() {
        return entitlementChecker;
    }

    /**
     * Returns the same checker as getEntitlementChecker.
     */
    public EntitlementChecker getUpgradeChecker() {
        return entitlementChecker;
    }

    public DownloadStore getDownloadTracker() {
        return appComponent.downloadStore();
    }

    /**
     * Guests are sent to log in; signed-in users get their subscriptions reloaded, then the
     * listener is told.
     */
    public void fetchApiSubscriptions(Activity activity, OnApiSubscriptionsFetchedListener listener,
                                      boolean register, boolean forceLogin) {
        // A guest gets only the login event: no request is made, loading is untouched and the
        // listener is not called.
        if (isGuest()) {
            loginRequired.setValue(true);
            return;
        }
        loading.setValue(true);
        // The request uses the stored user id and the account's bearer token.
        disposables.add(appComponent.purchaseRepository()
                .fetchSubscriptionStatus(appComponent.sharedPrefDataSource().getUserId(), appComponent.accountManager().getBearerToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriptions -> onSubscriptions(subscriptions, listener), error -> {
                    // On failure loading is still cleared and the listener still called, so
                    // callers continue in both cases; the repository keeps its earlier
                    // subscriptions.
                    loading.setValue(false);
                    listener.onApiSubscriptionFetched();
                }));
    }

    private void onSubscriptions(List<ApiSubscription> subscriptions, OnApiSubscriptionsFetchedListener listener) {
        // Subscriptions are stored before the listener runs, so the listener sees the new list in
        // the repository.
        appComponent.contentRepository().setSubscriptions(subscriptions);
        loading.setValue(false);
        listener.onApiSubscriptionFetched();
    }

    public Observable<List<TileItemUiModel>> addToWatchlist(String id) {
        return appComponent.contentRepository().addToWatchlist(id);
    }

    public Observable<List<TileItemUiModel>> removeFromWatchlist(String id) {
        return appComponent.contentRepository().removeFromWatchlist(id);
    }

    /**
     * False (and the warning shown) when downloads are Wi-Fi only and the device is not on Wi-Fi.
     */
    protected boolean canDownloadOnThisNetwork(MutableLiveData<Boolean> warning) {
        if (appComponent.sharedPrefDataSource().isWifiOnly()) {
            // getActiveNetworkInfo is null when there is no active network, and that counts as not
            // on Wi-Fi. Example: with Wi-Fi only set and the device on mobile data, the warning
            // becomes true and false is returned; with the preference off, true is returned
            // without checking the network.
            ConnectivityManager manager = (ConnectivityManager) appComponent.application().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null || info.getType() != ConnectivityManager.TYPE_WIFI) {
                // setValue must run on the main thread, so callers must be on it.
                warning.setValue(true);
                return false;
            }
        }
        return true;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<Boolean> getLoginRequiredEvent() {
        return loginRequired;
    }
}
