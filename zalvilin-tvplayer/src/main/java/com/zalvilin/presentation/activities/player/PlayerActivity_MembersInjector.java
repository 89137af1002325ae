/*
 * Writes the presenter and Startup straight into PlayerActivity's fields; DaggerPlayerComponent
 * calls both setters during activity injection.
 */
package com.zalvilin.presentation.activities.player;

import com.zalvilin.common.data.datasources.remote.models.Startup;

public final class PlayerActivity_MembersInjector {
  public static void setPresenter(
      final PlayerActivity instance,
      final PlayerActivityContract.PlayerActivityPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void setStartup(final PlayerActivity instance, final Startup startup) {
    instance.startup = startup;
  }
}
