/*
 * Sets the package-private firebaseReporter field of a PrefFragment from outside the class.
 */
package com.zalvilin.presentation.fragments.about;

import com.zalvilin.common.utils.FirebaseReporter;

public final class PrefFragment_MembersInjector {
  public static void injectFirebaseReporter(PrefFragment instance,
      FirebaseReporter firebaseReporter) {
    instance.firebaseReporter = firebaseReporter;
  }
}
