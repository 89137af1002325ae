package com.welmeren.presentation.search;

import com.welmeren.common.di.AppComponent;
import com.welmeren.common.di.component.SSActivityComponent;

import dagger.Component;

/**
 * Screen component: takes the app component and injects the screen's fields.
 */
@Component(dependencies = AppComponent.class)
public interface SearchActivityComponent extends SSActivityComponent {

    void inject(SearchActivity target);
}
