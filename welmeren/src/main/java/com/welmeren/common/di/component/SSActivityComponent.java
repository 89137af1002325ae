package com.welmeren.common.di.component;

import com.welmeren.common.di.AppComponent;

/**
 * Supertype of the screen components: each hands on the app component it was built from, which
 * the view models are made from.
 */
public interface SSActivityComponent {

    AppComponent appComponent();
}
