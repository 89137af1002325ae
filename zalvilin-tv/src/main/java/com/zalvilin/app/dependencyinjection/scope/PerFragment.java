/*
 * Declares a javax.inject scope annotation that is kept at runtime and documented; the component
 * carrying it decides how long its bindings live.
 */
package com.zalvilin.app.dependencyinjection.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Documented
@Retention(value=RetentionPolicy.RUNTIME)
public @interface PerFragment {
}
