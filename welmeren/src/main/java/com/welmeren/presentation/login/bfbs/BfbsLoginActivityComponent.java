package com.welmeren.presentation.login.bfbs;

import com.welmeren.common.di.AppComponent;
import com.welmeren.common.di.component.SSActivityComponent;
import com.welmeren.common.data.datasources.SharedPrefDataSource;

import dagger.Component;

/**
 * Screen component: takes the app component and injects the screen's fields.
 */
@Component(dependencies = AppComponent.class)
public interface BfbsLoginActivityComponent extends SSActivityComponent {

    void inject(BfbsLoginFragment target);
}
