package com.welmeren.presentation.details.competition;

import com.welmeren.common.di.AppComponent;
import com.welmeren.common.di.component.SSActivityComponent;

import dagger.Component;

/**
 * Screen component: takes the app component and injects the screen's fields.
 */
@Component(dependencies = AppComponent.class)
public interface CompetitionActivityComponent extends SSActivityComponent {

    void inject(CompetitionActivity target);
}
