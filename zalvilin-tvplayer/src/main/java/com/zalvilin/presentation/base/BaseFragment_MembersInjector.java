/*
 * Sets the package-private firebaseReporter field of a BaseFragment from outside the class.
 */
package com.zalvilin.presentation.base;

import com.zalvilin.common.utils.FirebaseReporter;

public final class BaseFragment_MembersInjector {
  public static void injectFirebaseReporter(BaseFragment instance,
      FirebaseReporter firebaseReporter) {
    instance.firebaseReporter = firebaseReporter;
  }
}
