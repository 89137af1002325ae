// Stand-in for Square's Otto (not served here): a synchronous event bus. register() finds the
// object's @Subscribe methods (one parameter each); post() calls, on the posting thread, every
// registered method whose parameter type accepts the event.
package com.squareup.otto;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Bus {

    private final Map<Object, List<Method>> subscribers = new LinkedHashMap<>();

    public synchronized void register(Object object) {
        if (subscribers.containsKey(object)) {
            throw new IllegalArgumentException("Object already registered: " + object);
        }
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                // Methods with another parameter count are skipped silently, whereas Otto throws
                // IllegalArgumentException for them and for non-public ones.
                if (m.isAnnotationPresent(Subscribe.class) && m.getParameterTypes().length == 1) {
                    m.setAccessible(true);
                    methods.add(m);
                }
            }
        }
        subscribers.put(object, methods);
    }

    public synchronized void unregister(Object object) {
        if (subscribers.remove(object) == null) {
            throw new IllegalArgumentException("Missing event handler for an annotated method. Is " + object + " registered?");
        }
    }

    public void post(Object event) {
        List<Map.Entry<Object, Method>> targets = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<Object, List<Method>> e : subscribers.entrySet()) {
                for (Method m : e.getValue()) {
                    if (m.getParameterTypes()[0].isInstance(event)) {
                        targets.add(new java.util.AbstractMap.SimpleEntry<>(e.getKey(), m));
                    }
                }
            }
        }
        for (Map.Entry<Object, Method> t : targets) {
            try {
                t.getValue().invoke(t.getKey(), event);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                // Otto wraps a subscriber's exception in a new RuntimeException, whereas this stub
                // rethrows the cause itself.
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new RuntimeException(cause);
            }
        }
    }
}
