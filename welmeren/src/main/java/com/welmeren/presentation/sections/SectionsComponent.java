package com.welmeren.presentation.sections;

import com.welmeren.common.di.AppComponent;
import com.welmeren.common.di.component.SSActivityComponent;
import com.welmeren.common.data.datasources.FeatureFlagDataSource;
import com.welmeren.common.utils.ResourceProvider;

import dagger.Component;

/**
 * Screen component: takes the app component and injects the screen's fields.
 */
@Component(dependencies = AppComponent.class)
public interface SectionsComponent extends SSActivityComponent {

    void inject(OverflowItemsFragment target);
}
