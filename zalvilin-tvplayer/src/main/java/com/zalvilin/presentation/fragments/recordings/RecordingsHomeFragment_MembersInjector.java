/*
 * Stores the presenter in RecordingsHomeFragment's package-visible field, which the fragment uses
 * from onActivityCreated onward.
 */
package com.zalvilin.presentation.fragments.recordings;

public final class RecordingsHomeFragment_MembersInjector {
  public static void injectPresenter(RecordingsHomeFragment instance,
      RecordingsFragmentContract.RecordingsFragmentPresenter presenter) {
    instance.presenter = presenter;
  }
}
