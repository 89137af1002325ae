/*
 * Writes the related fragment's package-private presenter field directly from within the same
 * package.
 */
package com.zalvilin.presentation.fragments.livetv.related;

public final class LiveTVRelatedFragment_MembersInjector {
  public static void injectPresenter(LiveTVRelatedFragment instance,
      LiveTVRelatedFragmentContract.LiveTVRelatedFragmentPresenter presenter) {
    instance.presenter = presenter;
  }
}
