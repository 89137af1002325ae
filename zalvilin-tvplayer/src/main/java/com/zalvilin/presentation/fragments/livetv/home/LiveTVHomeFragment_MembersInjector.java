/*
 * Assigns the injected presenter to the package-visible field of a LiveTVHomeFragment.
 */
package com.zalvilin.presentation.fragments.livetv.home;

public final class LiveTVHomeFragment_MembersInjector {
  public static void injectPresenter(LiveTVHomeFragment instance, LiveTVHomeFragmentContract.LiveTVHomeFragmentPresenter presenter) {
    instance.presenter = presenter;
  }
}
