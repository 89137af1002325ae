package com.welmeren.presentation.register;

import com.welmeren.common.di.AppComponent;
import com.welmeren.common.di.component.SSActivityComponent;

import dagger.Component;

/**
 * Screen component: takes the app component and injects the screen's fields.
 */
@Component(dependencies = AppComponent.class)
public interface RegisterActivityComponent extends SSActivityComponent {

    void inject(RegisterFragment target);
}
