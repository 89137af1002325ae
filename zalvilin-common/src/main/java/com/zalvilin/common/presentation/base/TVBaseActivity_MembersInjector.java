/*
 * Sets the activity's protected reporter field to the given instance, overwriting any earlier
 * value.
 */
package com.zalvilin.common.presentation.base;

import com.zalvilin.common.utils.FirebaseReporter;

public final class TVBaseActivity_MembersInjector {
    public static void injectFirebaseReporter(TVBaseActivity instance, FirebaseReporter firebaseReporter) {
        instance.firebaseReporter = firebaseReporter;
    }
}
