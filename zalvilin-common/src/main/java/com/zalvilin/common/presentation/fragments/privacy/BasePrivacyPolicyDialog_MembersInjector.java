/*
 * Static setters that write the dialog's privacyRepository and firebaseReporter fields directly,
 * so those fields must be visible to this class, not private.
 */
package com.zalvilin.common.presentation.fragments.privacy;

import com.zalvilin.common.data.repositories.PrivacyRepository;
import com.zalvilin.common.utils.FirebaseReporter;

public final class BasePrivacyPolicyDialog_MembersInjector {
  public static void injectPrivacyRepository(BasePrivacyPolicyDialog instance,
      PrivacyRepository privacyRepository) {
    instance.privacyRepository = privacyRepository;
  }

  public static void injectFirebaseReporter(BasePrivacyPolicyDialog instance,
      FirebaseReporter firebaseReporter) {
    instance.firebaseReporter = firebaseReporter;
  }
}
