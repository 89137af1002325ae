/*
 * Subclasses are built with the app component and reach shared objects through it. The feature
 * flags are fetched once in the constructor; every other getter asks the component again, which
 * hands back the module's cached instance.
 */
package com.welmeren.common.presentation.base;

import androidx.lifecycle.ViewModel;

import com.welmeren.common.analytics.AnalyticsManager;
import com.welmeren.common.data.AccountManager;
import com.welmeren.common.data.datasources.FeatureFlagDataSource;
import com.welmeren.common.di.AppComponent;
import com.welmeren.common.utils.ResourceProvider;

import io.reactivex.disposables.CompositeDisposable;

/**
 * What every view model offers: resources, flags, the session and analytics. Subscriptions made
 * while it lives are disposed when it is cleared.
 */
public class BaseViewModel extends ViewModel {

    /**
     * Told when the user's subscriptions have been (re)loaded, e.g. after a login.
     */
    public interface OnApiSubscriptionsFetchedListener {
        void onApiSubscriptionFetched();
    }

    protected final AppComponent appComponent;
    /**
     * Subclasses add their subscriptions here; once this is disposed in onCleared, any
     * subscription added later is disposed at once.
     */
    protected final CompositeDisposable disposables = new CompositeDisposable();
    public final FeatureFlagDataSource featureFlags;

    public BaseViewModel(AppComponent appComponent) {
        this.appComponent = appComponent;
        this.featureFlags = appComponent.featureFlagDataSource();
    }

    public ResourceProvider getResourceProvider() {
        return appComponent.resourceProvider();
    }

    public AccountManager getAccountManager() {
        return appComponent.accountManager();
    }

    public AnalyticsManager getAnalyticsManager() {
        return appComponent.analyticsManager();
    }

    public boolean isLoggedOut() {
        return !appComponent.accountManager().isLoggedIn();
    }

    /**
     * Same result as isLoggedOut: any user who is not logged in counts as a guest.
     */
    public boolean isGuest() {
        return isLoggedOut();
    }

    public void trackEvent(String category, String action) {
        appComponent.analyticsManager().trackEvent(category, action);
    }

    public void trackScreen(String screenName) {
        appComponent.analyticsManager().trackScreen(screenName);
    }

    @Override
    protected void onCleared() {
        // Disposing here stops pending callbacks from reaching a view model that has been cleared.
        disposables.dispose();
    }
}
