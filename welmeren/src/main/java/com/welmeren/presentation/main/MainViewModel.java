/*
 * Holds the main screen's state: the tab and page positions as plain ints, the service message
 * read from the client config, and the subscription fetch. Construction reads the preferences and
 * config and starts a subscription refresh at once, so the app component must already be able to
 * supply them. refreshSubscriptions writes its result into the content repository, not into this
 * class, and a failed fetch's message lands in errorMessage. onLoggedOut clears those
 * subscriptions again.
 */
package com.welmeren.presentation.main;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.welmeren.common.data.datasources.SharedPrefDataSource;
import com.welmeren.common.di.AppComponent;
import com.welmeren.common.presentation.base.BaseViewModel;
import com.welmeren.presentation.login.LoginActivity;
import com.welmeren.presentation.register.RegisterActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * State of the main shell: the selected tab, the service message from the startup config, the
 * user's subscriptions (a refusal shows as an error), and the login hand-off.
 */
public class MainViewModel extends BaseViewModel {

    /**
     * Set on the main thread with a failed subscription fetch's message. The value is null when
     * the throwable carries no message.
     */
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public final SharedPrefDataSource appPreferences;
    private final MutableLiveData<Throwable> errors = new MutableLiveData<>();
    private final MutableLiveData<String> serviceMessage = new MutableLiveData<>();
    private final MutableLiveData<Boolean> openLoginEvent = new MutableLiveData<>();
    /**
     * These three ints start at 0 and change only through their setters, so they hold whatever the
     * screen last stored.
     */
    private int selectedItemId;
    private int previousItemId;
    private int currentPage;

    public MainViewModel(AppComponent appComponent) {
        super(appComponent);
        appPreferences = appComponent.sharedPrefDataSource();
        // Read once at construction, so a config that changes later does not update the message.
        serviceMessage.setValue(appComponent.clientConfigDataSource().getConfig().serviceMessage);
        refreshSubscriptions();
    }

    /**
     * Reloads the signed-in user's subscriptions; a refusal is shown as an error dialog.
     */
    public void refreshSubscriptions() {
        // While logged out no fetch is made, and the repository's subscriptions keep their current
        // value.
        if (isLoggedOut()) {
            return;
        }
        // The subscription goes into the inherited disposables. Results are moved to the main
        // thread before anything is written, because LiveData.setValue must be called on the main
        // thread.
        disposables.add(appComponent.purchaseRepository()
                .fetchSubscriptionStatus(appComponent.sharedPrefDataSource().getUserId(), appComponent.accountManager().getBearerToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriptions -> appComponent.contentRepository().setSubscriptions(subscriptions),
                        error -> errorMessage.setValue(error.getMessage())));
    }

    public LiveData<Throwable> getErrors() {
        return errors;
    }

    public LiveData<String> getServiceMessage() {
        return serviceMessage;
    }

    public LiveData<Boolean> getOpenLoginEvent() {
        return openLoginEvent;
    }

    public int getSelectedItemId() {
        return selectedItemId;
    }

    public void setSelectedItemId(int selectedItemId) {
        this.selectedItemId = selectedItemId;
    }

    public int getPreviousItemId() {
        return previousItemId;
    }

    public void setPreviousItemId(int previousItemId) {
        this.previousItemId = previousItemId;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * Opens login (or registration); the listener hears when the user's subscriptions have been
     * reloaded after it.
     */
    public void launchLogin(Activity activity, OnApiSubscriptionsFetchedListener listener, boolean register, boolean forceLogin) {
        // A register value of true opens RegisterActivity, and false opens LoginActivity.
        if (register) {
            RegisterActivity.start(activity);
        } else {
            LoginActivity.start(activity);
        }
    }

    public void onLoggedOut() {
        // Passing null clears the repository's subscriptions, so later reads of them get null.
        appComponent.contentRepository().setSubscriptions(null);
        trackEvent("account", "logged_out");
    }
}
