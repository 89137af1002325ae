package com.zalvilin.common.dagger;

import android.app.Activity;

public class DaggerUtils {

    public interface HasComponent<C> {
        C getComponent();
    }

    /**
     * Throws ClassCastException unless the activity implements HasComponent and its component is
     * an instance of componentType.
     */
    public static <C> C getComponent(Activity Application, Class<C> componentType) {
        return componentType.cast(((HasComponent<C>) Application).getComponent());
    }
}
