/*
 * Runs email login for the login screen and exposes progress and outcome as LiveData. login() sets
 * loading, subscribes to the repository call on the main thread, and each result or error clears
 * loading and posts an AuthStatusSS.
 */
package com.welmeren.presentation.login;

import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.welmeren.common.data.AuthStatusSS;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.welmeren.common.di.AppComponent;
import com.welmeren.common.presentation.base.BaseViewModel;

/**
 * Email login against the auth API.
 */
public class LoginViewModel extends BaseViewModel {

    private final MutableLiveData<AuthStatusSS> authStatus = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);

    public LoginViewModel(AppComponent appComponent) {
        super(appComponent);
    }

    public String getStoredEmail() {
        String email = appComponent.sharedPrefDataSource().getEmail();
        // A missing email becomes "" so callers can put it straight into a text field.
        return email == null ? "" : email;
    }

    public void login(String email, String password) {
        loading.setValue(true);
        // The subscription goes into the disposables held by BaseViewModel. observeOn keeps both
        // callbacks on the main thread, which LiveData.setValue requires.
        disposables.add(appComponent.contentRepository().login(email, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(status -> {
                    loading.setValue(false);
                    if (status.isSuccess()) {
                        getAnalyticsManager().trackLogin();
                    }
                    authStatus.setValue(status);
                }, throwable -> {
                    loading.setValue(false);
                    // A failure becomes a failed status carrying the throwable's message, so
                    // observers see errors and rejections through one LiveData.
                    authStatus.setValue(new AuthStatusSS(false, false, throwable.getMessage()));
                }));
    }

    public LiveData<AuthStatusSS> getAuthStatus() {
        return authStatus;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public Uri getForgotPasswordUri() {
        String url = appComponent.clientConfigDataSource().getConfig().forgotPasswordUrl;
        // A missing URL is parsed as an empty string instead of passing null to Uri.parse.
        return Uri.parse(url == null ? "" : url);
    }
}
