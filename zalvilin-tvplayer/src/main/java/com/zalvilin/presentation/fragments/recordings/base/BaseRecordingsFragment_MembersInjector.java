/*
 * Assigns the event bus to the fragment's package-private bus field, which the subscribe button
 * later posts purchase events to.
 */
package com.zalvilin.presentation.fragments.recordings.base;

import com.squareup.otto.Bus;

public final class BaseRecordingsFragment_MembersInjector {
  public static void injectBus(BaseRecordingsFragment instance, Bus bus) {
    instance.bus = bus;
  }
}
