/*
 * Sends a registration request and reports it through two LiveData values: loading, which is true
 * while a request runs, and authStatus, which carries the outcome. Both callbacks switch loading
 * off before posting the status. A failure is turned into an unsuccessful AuthStatusSS that
 * carries the error message, so observers only handle one type.
 */
package com.welmeren.presentation.register;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.welmeren.common.data.AuthStatusSS;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.welmeren.common.di.AppComponent;
import com.welmeren.common.presentation.base.BaseViewModel;

/**
 * Registration against the auth API.
 */
public class RegisterViewModel extends BaseViewModel {

    private final MutableLiveData<AuthStatusSS> authStatus = new MutableLiveData<>();
    /**
     * Starts at false, so observers get a value before any request is made.
     */
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);

    public RegisterViewModel(AppComponent appComponent) {
        super(appComponent);
    }

    public void register(String email, String phone, String password, boolean marketing) {
        // Set before the request starts. Calling again while a request runs starts a second
        // request.
        loading.setValue(true);
        disposables.add(appComponent.contentRepository().register(email, phone, password, marketing)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(status -> {
                    loading.setValue(false);
                    // Analytics records only successful registrations.
                    if (status.isSuccess()) {
                        getAnalyticsManager().trackRegistration(email);
                    }
                    authStatus.setValue(status);
                }, throwable -> {
                    loading.setValue(false);
                    // The error becomes a status value, so authStatus is the only outcome
                    // observers need to watch. Its message is the throwable's and may be null.
                    authStatus.setValue(new AuthStatusSS(false, false, throwable.getMessage()));
                }));
    }

    public LiveData<AuthStatusSS> getAuthStatus() {
        return authStatus;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    /**
     * Read from the current client config on every call and not cached.
     */
    public String getTermsUrl() {
        return appComponent.clientConfigDataSource().getConfig().termsUrl;
    }

    public String getPrivacyPolicyUrl() {
        return appComponent.clientConfigDataSource().getConfig().privacyPolicyUrl;
    }
}
