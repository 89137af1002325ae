/*
 * Sets the fragment's package-private presenter and bus fields directly; each method assigns one
 * field and performs no checks.
 */
package com.zalvilin.presentation.fragments.recordings.pagetinstance;

import com.squareup.otto.Bus;

public final class RecordingsPagerInstanceFragment_MembersInjector {
   public static void injectPresenter(RecordingsPagerInstanceFragment instance, RecordingsPagerInstanceFragmentContract.RecordingsPagerInstanceFragmentPresenter presenter) {
      instance.presenter = presenter;
   }

   public static void injectBus(RecordingsPagerInstanceFragment instance, Bus bus2) {
      instance.bus = bus2;
   }
}
