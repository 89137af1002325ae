/*
 * Gets a typed component from an activity; an activity that does not implement HasComponent, or a
 * wrong component type, throws ClassCastException.
 */
package com.zalvilin.common.dagger;

import android.app.Activity;

public class DaggerUtils {

    public interface HasComponent<C> {
        C getComponent();
    }

    public static <C> C getComponent(Activity activity, Class<C> componentType) {
        return componentType.cast(((HasComponent<C>) activity).getComponent());
    }
}
