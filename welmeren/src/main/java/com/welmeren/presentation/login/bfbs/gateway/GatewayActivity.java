package com.welmeren.presentation.login.bfbs.gateway;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welmeren.common.SSApplication;
import com.welmeren.common.data.models.api.ApiAuthResponse;
import com.welmeren.presentation.base.BaseActivity;

/**
 * The gateway's web login page. The gateway ends a login by redirecting to
 * {@value #CALLBACK_SCHEME}://done with the session in the query; that session is kept and the
 * screen returns RESULT_OK.
 */
public class GatewayActivity extends BaseActivity {

    public static final String CALLBACK_SCHEME = "welmeren-gateway";

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, GatewayActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleRedirect(request.getUrl());
            }
        });
        setContentView(webView);
        webView.loadUrl(SSApplication.getAppComponent(this).clientConfigDataSource().getConfig().gatewayLoginUrl);
    }

    /**
     * Takes the session from the gateway's final redirect; other URLs load in the page.
     */
    public boolean handleRedirect(Uri url) {
        if (!CALLBACK_SCHEME.equals(url.getScheme())) {
            return false;
        }
        String token = url.getQueryParameter("token");
        if (token == null) {
            setResult(RESULT_CANCELED);
        } else {
            ApiAuthResponse session = new ApiAuthResponse();
            session.token = token;
            session.userId = url.getQueryParameter("userId");
            session.email = url.getQueryParameter("email");
            session.displayName = url.getQueryParameter("name");
            SSApplication.getAppComponent(this).accountManager().startSession(session);
            setResult(RESULT_OK);
        }
        finish();
        return true;
    }
}
