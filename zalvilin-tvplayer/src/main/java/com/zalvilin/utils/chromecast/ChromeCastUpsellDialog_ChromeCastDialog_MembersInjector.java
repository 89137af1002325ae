/*
 * Sets the auth repository and the Firebase reporter on a ChromeCastUpsellDialog.ChromeCastDialog
 * by writing its fields directly, which requires them to be visible within this package; null
 * values are assigned as given.
 */
package com.zalvilin.utils.chromecast;

import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.utils.FirebaseReporter;

public final class ChromeCastUpsellDialog_ChromeCastDialog_MembersInjector {
    public static void injectAuthRepository(ChromeCastUpsellDialog.ChromeCastDialog instance, AuthRepository authRepository) {
        instance.authRepository = authRepository;
    }

    public static void injectFirebaseReporter(ChromeCastUpsellDialog.ChromeCastDialog instance, FirebaseReporter firebaseReporter) {
        instance.firebaseReporter = firebaseReporter;
    }
}
