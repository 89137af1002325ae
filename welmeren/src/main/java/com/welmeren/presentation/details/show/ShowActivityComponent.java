package com.welmeren.presentation.details.show;

import com.welmeren.common.di.AppComponent;
import com.welmeren.common.di.component.SSActivityComponent;
import com.welmeren.presentation.details.DetailsInfoFragment;

import dagger.Component;

/**
 * Screen component: takes the app component and injects the screen's fields.
 */
@Component(dependencies = AppComponent.class)
public interface ShowActivityComponent extends SSActivityComponent {

    void inject(ShowActivity target);

    void inject(DetailsInfoFragment target);
}
