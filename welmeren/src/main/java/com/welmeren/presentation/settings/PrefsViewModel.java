/*
 * Backs the settings list with values from the app component: the stored email, the client config,
 * and the country of the device's default locale. handleSettingClick turns a request code from
 * SettingsActivity into a URL, either a policy link from the config or the API base URL plus a
 * path. It then opens WebViewActivity with that URL in the extra ENDPOINT, for a result under the
 * same code.
 */
package com.welmeren.presentation.settings;

import android.app.Activity;

import com.welmeren.common.data.models.ClientConfigDataSource;
import com.welmeren.common.data.models.api.models.startup.PolicyLinks;
import android.content.Intent;

import com.welmeren.presentation.webview.WebViewActivity;

import java.util.Locale;

import com.welmeren.common.di.AppComponent;
import com.welmeren.common.presentation.base.BaseViewModel;

/**
 * The settings list: account state, the config's menu rows and the pages its rows open.
 */
public class PrefsViewModel extends BaseViewModel {

    public PrefsViewModel(AppComponent appComponent) {
        super(appComponent);
    }

    public String getEmail() {
        return appComponent.sharedPrefDataSource().getEmail();
    }

    public ClientConfigDataSource getSettings() {
        return appComponent.clientConfigDataSource();
    }

    /**
     * Opens the page a settings row stands for (policies, account, TV pairing), for a result.
     */
    public void handleSettingClick(Activity activity, int requestCode, OnApiSubscriptionsFetchedListener listener) {
        // May be null when the config has no policies, in which case all three policy cases give a
        // null URL.
        PolicyLinks policies = getSettings().getPolicies();
        String url;
        switch (requestCode) {
            case SettingsActivity.TERMS_REQUEST_CODE:
                url = policies == null ? null : policies.getTerms();
                break;
            case SettingsActivity.PRIVACY_REQUEST_CODE:
                url = policies == null ? null : policies.getPrivacy();
                break;
            case SettingsActivity.COOKIES_REQUEST_CODE:
                url = policies == null ? null : policies.getCookie();
                break;
            case SettingsActivity.PAIR_TV_REQUEST_CODE:
                // The path is appended with no separator, so the base URL's own ending decides the
                // final form.
                url = getSettings().getApiBaseUrl() + "pair";
                break;
            // ACCOUNT_REQUEST_CODE lands here, and so does any code not listed above.
            default:
                url = getSettings().getApiBaseUrl() + "account";
                break;
        }
        // A null URL opens nothing, so a click on a policy row without a link does nothing.
        if (url != null) {
            activity.startActivityForResult(new Intent(activity, WebViewActivity.class).putExtra("ENDPOINT", url), requestCode);
        }
    }

    /**
     * Empty when the default locale names no country.
     */
    public String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public String getCountryName() {
        return Locale.getDefault().getDisplayCountry();
    }
}
