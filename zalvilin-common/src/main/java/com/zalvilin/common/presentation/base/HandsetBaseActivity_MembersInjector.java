/*
 * Writes the given reporter straight into the activity's package-visible injected field.
 */
package com.zalvilin.common.presentation.base;

import com.zalvilin.common.utils.FirebaseReporter;

public final class HandsetBaseActivity_MembersInjector {
    public static void injectFirebaseReporter(HandsetBaseActivity instance, FirebaseReporter firebaseReporter) {
        instance.firebaseReporter = firebaseReporter;
    }
}
