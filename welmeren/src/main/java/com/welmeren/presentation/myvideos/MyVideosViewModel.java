/*
 * Takes the feature flags and the resource provider from the app component once, at construction,
 * and exposes them as public fields for the My Videos screen to read directly.
 */
package com.welmeren.presentation.myvideos;

import com.welmeren.common.data.datasources.FeatureFlagDataSource;
import com.welmeren.common.utils.ResourceProvider;

import com.welmeren.common.di.AppComponent;
import com.welmeren.common.presentation.base.BaseViewModel;

/**
 * The My Videos tab: which of its tabs (downloads, watchlist) the build shows.
 */
public class MyVideosViewModel extends BaseViewModel {

    public final FeatureFlagDataSource featureFlagDataSource;
    public final ResourceProvider resourceProvider;

    public MyVideosViewModel(AppComponent appComponent) {
        super(appComponent);
        featureFlagDataSource = appComponent.featureFlagDataSource();
        resourceProvider = appComponent.resourceProvider();
    }
}
