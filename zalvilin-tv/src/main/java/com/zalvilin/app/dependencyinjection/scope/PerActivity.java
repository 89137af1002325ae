package com.zalvilin.app.dependencyinjection.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Use this scope annotation to bind variables to an Activity's lifespan
 */
@Scope
@Documented
@Retention(value=RetentionPolicy.RUNTIME)
public @interface PerActivity {
}
