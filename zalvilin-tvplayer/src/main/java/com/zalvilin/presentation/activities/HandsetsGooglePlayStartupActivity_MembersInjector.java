/*
 * Assigns the presenter directly into the activity's package-private field, with no null check
 * here.
 */
package com.zalvilin.presentation.activities;

public final class HandsetsGooglePlayStartupActivity_MembersInjector {

  public static void injectPresenter(HandsetsGooglePlayStartupActivity instance,
      StartupActivityContract.StartupActivityPresenter presenter) {
    instance.presenter = presenter;
  }
}
