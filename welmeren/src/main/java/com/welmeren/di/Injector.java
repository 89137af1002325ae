package com.welmeren.di;

import com.welmeren.HandsetAppComponent;

/**
 * Holds the handset app's component for code that has no Context to reach it from.
 */
public final class Injector {

    private static final Injector INSTANCE = new Injector();

    private HandsetAppComponent component;

    private Injector() {
    }

    public static Injector getInstance() {
        return INSTANCE;
    }

    public void setComponent(HandsetAppComponent component) {
        this.component = component;
    }

    public HandsetAppComponent getComponent() {
        return component;
    }
}
