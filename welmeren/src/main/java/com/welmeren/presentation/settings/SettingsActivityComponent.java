/*
 * Dagger component that SettingsActivity builds from the app component in setupComponent and hands
 * out through getComponent and getComponentObject. Its one declared method injects PrefsFragment.
 */
package com.welmeren.presentation.settings;

import com.welmeren.common.di.AppComponent;
import com.welmeren.common.di.component.SSActivityComponent;
import com.welmeren.common.data.datasources.FeatureFlagDataSource;
import com.welmeren.common.data.datasources.SharedPrefDataSource;
import com.welmeren.common.data.models.ClientConfigDataSource;

import dagger.Component;

/**
 * Screen component: takes the app component and injects the screen's fields.
 */
@Component(dependencies = AppComponent.class)
public interface SettingsActivityComponent extends SSActivityComponent {

    void inject(PrefsFragment target);
}
