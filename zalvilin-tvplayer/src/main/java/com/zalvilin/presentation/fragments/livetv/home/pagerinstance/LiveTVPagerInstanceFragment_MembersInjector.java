/*
 * Writes the fragment's package-private presenter field directly, which works only because this
 * class is in the same package.
 */
package com.zalvilin.presentation.fragments.livetv.home.pagerinstance;

public final class LiveTVPagerInstanceFragment_MembersInjector {
  public static void injectPresenter(LiveTVPagerInstanceFragment instance,
      LiveTVPagerInstanceFragmentContract.LiveTVPagerInstanceFragmentPresenter presenter) {
    instance.presenter = presenter;
  }
}
