package com.welmeren;

import com.welmeren.common.di.AppComponent;
import com.welmeren.common.di.AppModule;

import dagger.Component;

/**
 * The handset app's graph: the app graph built from the application's AppModule.
 */
@Component(modules = AppModule.class)
public interface HandsetAppComponent extends AppComponent {
}
