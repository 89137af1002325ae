/*
 * Reads the app component's ResourceProvider once, in the constructor, and exposes it as a public
 * final field so the web view screen can look up its texts.
 */
package com.welmeren.presentation.webview;

import com.welmeren.common.utils.ResourceProvider;

import com.welmeren.common.di.AppComponent;
import com.welmeren.common.presentation.base.BaseViewModel;

/**
 * The web view screen's texts.
 */
public class WebViewActivityViewModel extends BaseViewModel {

    public final ResourceProvider resourceProvider;

    public WebViewActivityViewModel(AppComponent appComponent) {
        super(appComponent);
        resourceProvider = appComponent.resourceProvider();
    }
}
