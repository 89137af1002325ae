package com.welmeren.presentation.login.bfbs;

import android.net.Uri;

import androidx.lifecycle.MutableLiveData;

import com.welmeren.common.data.models.api.models.startup.StartupConfig;
import com.welmeren.common.di.AppComponent;
import com.welmeren.common.presentation.base.BaseViewModel;

/**
 * Gateway login: the account pages named by the startup config, and the finish of a login made
 * on the gateway's web page.
 */
public class BfbsLoginViewModel extends BaseViewModel {

    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);

    public BfbsLoginViewModel(AppComponent appComponent) {
        super(appComponent);
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public Uri getForgotPasswordUrl() {
        return Uri.parse(config().forgotPasswordUrl);
    }

    public Uri getRegisterUrl() {
        return Uri.parse(config().registerUrl);
    }

    public void completeLogin() {
        loading.setValue(false);
        trackEvent("account", "gateway_login");
    }

    private StartupConfig config() {
        return appComponent.clientConfigDataSource().getConfig();
    }
}
