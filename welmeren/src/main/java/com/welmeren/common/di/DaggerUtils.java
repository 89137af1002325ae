/*
 * Casts the activity to HasComponent and returns the first of its component getters whose result
 * has the requested type. An activity that is not a host, or whose getters yield no such
 * component, gets an IllegalStateException.
 */
package com.welmeren.common.di;

import android.app.Activity;

/**
 * Finds the component a host activity exposes. Hosts name their getter in one of four ways; each
 * is tried in turn.
 */
public final class DaggerUtils {

    private DaggerUtils() {
    }

    /**
     * Every getter defaults to null, so a host overrides only the one it uses.
     */
    public interface HasComponent<C> {

        default C getComponent() {
            return null;
        }

        default C getInjectedComponent() {
            return null;
        }

        default C getActivityComponent() {
            return null;
        }

        default C getComponentObject() {
            return null;
        }
    }

    public static <C> C getComponent(Activity activity, Class<C> componentType) {
        if (!(activity instanceof HasComponent)) {
            throw new IllegalStateException(activity + " does not expose a component");
        }
        HasComponent<?> host = (HasComponent<?>) activity;
        // The array calls all four getters up front, even when an early one already matches; a
        // null result never passes isInstance.
        for (Object candidate : new Object[]{host.getComponent(), host.getInjectedComponent(),
                host.getActivityComponent(), host.getComponentObject()}) {
            if (componentType.isInstance(candidate)) {
                return componentType.cast(candidate);
            }
        }
        throw new IllegalStateException(activity + " has no " + componentType.getSimpleName());
    }
}
