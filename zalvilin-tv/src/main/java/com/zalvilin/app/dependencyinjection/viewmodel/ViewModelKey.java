/*
 * Declares a Dagger map key that lets a provider method put a binding into a map keyed by a
 * ViewModel class; being package-private, only this package can use it.
 */
package com.zalvilin.app.dependencyinjection.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.MapKey;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@MapKey
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@interface ViewModelKey {
    Class<? extends ViewModel> value();
}
