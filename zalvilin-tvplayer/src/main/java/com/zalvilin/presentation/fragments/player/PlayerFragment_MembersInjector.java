/*
 * Stores the presenter in PlayerFragment's package-visible field, so injection can fill it without
 * a setter.
 */
package com.zalvilin.presentation.fragments.player;

public final class PlayerFragment_MembersInjector {
  public static void injectPresenter(PlayerFragment instance,
      PlayerFragmentContract.PlayerFragmentPresenter presenter) {
    instance.presenter = presenter;
  }
}
