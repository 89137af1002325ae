/*
 * Sets the auth repository and the Firebase reporter on a ChromeCastUpsellDialogFactory by
 * assigning its fields directly, so those fields must be visible within this package; nothing here
 * checks for null.
 */
package com.zalvilin.utils.chromecast;

import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.utils.FirebaseReporter;

public final class ChromeCastUpsellDialogFactory_MembersInjector {
    public static void injectAuthRepository(ChromeCastUpsellDialogFactory instance, AuthRepository authRepository) {
        instance.authRepository = authRepository;
    }

    public static void injectFirebaseReporter(ChromeCastUpsellDialogFactory instance, FirebaseReporter firebaseReporter) {
        instance.firebaseReporter = firebaseReporter;
    }
}
