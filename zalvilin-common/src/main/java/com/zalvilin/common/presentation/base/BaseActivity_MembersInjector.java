/*
 * Member injector for BaseActivity: injectMembers passes the activity's firebaseReporter field to
 * the static setter.
 */
package com.zalvilin.common.presentation.base;

import com.zalvilin.common.utils.FirebaseReporter;

import dagger.MembersInjector;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {

    @Override
    public void injectMembers(BaseActivity instance) {
        injectFirebaseReporter(instance, instance.firebaseReporter);
    }

    /**
     * Writes the protected field directly, which compiles because this class shares BaseActivity's
     * package.
     */
    public static void injectFirebaseReporter(BaseActivity instance, FirebaseReporter firebaseReporter) {
        instance.firebaseReporter = firebaseReporter;
    }
}
