/*
 * Declares the component for NewSeriesActivity, which lives in the sections package;
 * DaggerNewSeriesActivityComponent implements it and sets the activity's resource provider and
 * feature-flag source.
 */
package com.welmeren.presentation.details.series;

import com.welmeren.common.di.AppComponent;
import com.welmeren.common.di.component.SSActivityComponent;
import com.welmeren.common.data.datasources.FeatureFlagDataSource;
import com.welmeren.common.utils.ResourceProvider;
import com.welmeren.presentation.sections.NewSeriesActivity;

import dagger.Component;

/**
 * Screen component: takes the app component and injects the screen's fields.
 */
@Component(dependencies = AppComponent.class)
public interface NewSeriesActivityComponent extends SSActivityComponent {

    void inject(NewSeriesActivity target);
}
